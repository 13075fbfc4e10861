/*
 * Shows an electricity cost calculator as a local HTML form inside a WebView, under a collapsing
 * toolbar title. onCreateView inflates the binding, styles the toolbar, sets up the WebView and
 * loads an inline page whose JavaScript turns power, hours of use and unit price into daily,
 * monthly and yearly cost. It then reads the ad-free purchase flag from shared preferences and
 * starts the ad timer. onPause and onResume pass through to the WebView, while onDestroyView and
 * onDestroy cancel the timer and tear the WebView down. The fields are public, and the back-press
 * callback and the timer are each given this fragment.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * Fragment that owns one binding, one WebView reference and the current ad timer, each replaced
 * whenever onCreateView runs again.
 */
public final class ElectricityCalcFragment extends Fragment {

    /**
     * Set from the binding in onCreateView and read by every lifecycle method, each of which
     * checks it for null first. onDestroyView does not clear it, so onDestroy reaches the same
     * instance again.
     */
    public WebView webView;
    /**
     * Holds the inflated views from onCreateView until onDestroyView sets it to null, so it is
     * only valid between those two calls.
     */
    public CalcLayoutBinding binding;
    /**
     * Starts as true, but onCreateView replaces it with the stored preference, which reads false
     * when nothing has been saved.
     */
    public boolean purchased = true;
    /**
     * Set to false in onCreateView just before a new ad timer starts; nothing in this class sets
     * it to true.
     */
    public boolean timerFinished;
    /**
     * Kept so that onDestroyView and onDestroy can cancel the running timer; it stays null until
     * the first onCreateView.
     */
    public CountDownTimer adTimer;
    /**
     * Returns the current reference, which is null before onCreateView has run.
     */
    public final WebView getMyWebView()
    {
        return webView;
    }

    /**
     * Replaces the reference the lifecycle methods act on. A later onCreateView overwrites it with
     * the binding's WebView, and a null value makes those methods skip every WebView call.
     */
    public final void setMyWebView(WebView view)
    {
        webView=view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback receives this fragment so it can reach the public fields; the meaning of
        // the second argument lives in the callback class.
        BackPressCallback callback = new BackPressCallback(this, 13);
        // Passing the fragment as the LifecycleOwner makes the dispatcher enable the callback only
        // while the fragment is started and remove it when the fragment is destroyed, so nothing
        // has to unregister it by hand.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * The suppression covers the setJavaScriptEnabled(true) call below, which the inline page
     * needs because all of its calculation runs in script handlers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is created on every onCreateView, and its root is what this method returns
        // to the fragment manager.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // The expanded and collapsed states get different text colours, so the title colour
        // changes as the toolbar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(),R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(),R.color.text_color_lite));
        // The same font is set for both states so that the title keeps one typeface while the
        // toolbar collapses and expands.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title comes from a string resource, so translations follow the device locale.
        toolbar.setTitle(getString(R.string.stitle6));

        // The WebView is taken from the new binding, which replaces any reference left from an
        // earlier view or set through setMyWebView.
        webView = binding.webView;
        // Settings stay null when there is no WebView, and each setting call below is then skipped
        // instead of failing.
        WebSettings setting = null;
        if (webView != null) {setting = webView.getSettings();}
        // Script is needed for the form handlers. OnCountryChange uses the chosen country's index
        // to pick a currency symbol from clook and a unit index from dlook for the price selector.
        // The default, United States at index 8, gives '$' and unit 0, which matches the starting
        // value of c. OnSetPower ignores index 0 ("-- select --"), writes look[i - 1] into the
        // power field and switches the unit back to watts; for example, Clothes dryer at index 1
        // fills in 3000.
        if (setting != null) {setting.setJavaScriptEnabled(true);}
        // Image loading lets the page show the background image set on its body, which loads from
        // the assets folder.
        if (setting != null) {setting.setLoadsImagesAutomatically(true);}
        // Geolocation is turned off because the page has no use for location.
        if (setting != null) {setting.setGeolocationEnabled(false);}
        // With this set to false, a focus request on the WebView does not have to move focus onto
        // a node inside the page.
        if (setting != null) {setting.setNeedInitialFocus(false);}
        // The asset base URL lets the relative stylesheet href resolve inside the app's assets,
        // next to the absolute asset links. The page is passed as text/html in UTF-8 with no
        // history URL. OnReset only sets the currency symbol back to '$'. The form's own reset
        // restores the defaults, so the symbol and the selected country agree again after a reset.
        if (webView != null) {
            // OnCalcCost divides power by 1000 when the unit is watts. It treats price indexes 0
            // and 1 as hundredths and scales indexes above 1 by 100 first. A month is 365.25 / 12
            // = 30.4375 days. Example: 2000 W for 3 h/day at 12 cent gives 6 kWh and 6 × 12 / 100
            // = 0.72 per day, 21.915 per month and 262.98 per year. roundnum formats each with
            // toPrecision(6), so 0.72 becomes "0.720000", then strips trailing zeros and a bare
            // point, leaving "0.72". Text5 then shows "$0.72".
            webView.loadDataWithBaseURL("file:///android_asset/",
                    "<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "\n" +
                            "<head>\n" +
                            "\n" +
                            "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                            "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                            "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                            "\n" +
                            "<style type=\"text/css\">\n" +
                            "\n" +
                            "@font-face {\n" +
                            "font-family: 'myFontFace';\n" +
                            "src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\n" +
                            "font-weight: normal;\n" +
                            "font-style: normal;\n" +
                            "}\n" +
                            "\n" +
                            "a {\n" +
                            "font-family: 'myFontFace';\n" +
                            "}\n" +
                            "\n" +
                            "body {\n" +
                            "font-family: 'myFontFace';\n" +
                            "padding-left: 2vw;\n" +
                            "padding-right: 2vw;\n" +
                            "}\n" +
                            "\n" +
                            "input, select {\n" +
                            "font-family: 'myFontFace';\n" +
                            "background-color: #E0E0F8;\n" +
                            "}\n" +
                            "\n" +
                            "textarea{\n" +
                            "font-family: 'myFontFace';\n" +
                            "box-shadow:2px 3px 1px 1px #c1c1c1;\n" +
                            "}\n" +
                            "table{\n" +
                            "font-family: 'myFontFace';\n" +
                            "}\n" +
                            "select{\n" +
                            "font-family: 'myFontFace';\n" +
                            "}\n" +
                            "tr{\n" +
                            "font-family: 'myFontFace';\n" +
                            "}\n" +
                            "td{\n" +
                            "font-family: 'myFontFace';\n" +
                            "}\n" +
                            "\n" +
                            "</style>\n" +
                            "\n" +
                            "</head>\n" +
                            "\n" +
                            "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                            "<center>\n" +
                            "    <br>\n" +
                            "    <div id=\"wrapper\">\n" +
                            "\n" +
                            "\n" +
                            "        <form name=\"calcform\">\n" +
                            "            <table class=\"calc2\">\n" +
                            "                <tr>\n" +
                            "                    <td>Select country:</td>\n" +
                            "                    <td><select name=\"Select1\" onchange=\"OnCountryChange()\" autofocus>\n" +
                            "                            <option>Australia</option>\n" +
                            "                            <option>Canada</option>\n" +
                            "                            <option>France</option>\n" +
                            "                            <option>Germany</option>\n" +
                            "                            <option>India</option>\n" +
                            "                            <option>Phillipine</option>\n" +
                            "                            <option>Singapore</option>\n" +
                            "                            <option>United Kingdom</option>\n" +
                            "                            <option selected=\"selected\">United States</option>\n" +
                            "                            <option>Other country</option>\n" +
                            "                        </select></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Typical appliance:</td>\n" +
                            "                    <td colspan=\"2\">\n" +
                            "                        <select name=\"Select4\" onchange=\"OnSetPower()\">\n" +
                            "                            <option>-- select --</option>\n" +
                            "                            <option>Clothes dryer</option>\n" +
                            "                            <option>Clothes iron</option>\n" +
                            "                            <option>Dishwasher</option>\n" +
                            "                            <option>Electric kettle</option>\n" +
                            "                            <option>Fan</option>\n" +
                            "                            <option>Heater</option>\n" +
                            "                            <option>Microwave oven</option>\n" +
                            "                            <option>Desktop computer</option>\n" +
                            "                            <option>Laptop computer</option>\n" +
                            "                            <option>Refrigerator</option>\n" +
                            "                            <option>Stereo receiver</option>\n" +
                            "                            <option>Television</option>\n" +
                            "                            <option>Toaster oven</option>\n" +
                            "                            <option>Vacuum cleaner</option>\n" +
                            "                            <option>Washing machine</option>\n" +
                            "                            <option>Water heater</option>\n" +
                            "                        </select></td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Power consumption:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text1\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                            "                    <td><select name=\"Select2\">\n" +
                            "                            <option selected=\"selected\">watts (W)</option>\n" +
                            "                            <option>kilowatts (kW)</option>\n" +
                            "                        </select></td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Hours of use per day:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text2\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                            "                    <td class=\"mathsymbol\">h/day</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>1 kilowatt-hour (kWh) cost:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text3\" type=\"text\" class=\"intext\" value=\"12\" style=\"width:120px\"></td>\n" +
                            "                    <td><select name=\"Select3\">\n" +
                            "                            <option selected=\"selected\">cent</option>\n" +
                            "                            <option>pence</option>\n" +
                            "                            <option>rupee</option>\n" +
                            "                            <option>peso</option>\n" +
                            "                            <option> </option>\n" +
                            "                        </select></td>\n" +
                            "                </tr>\n" +
                            "    <br>\n" +
                            "                <tr>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                    <td colspan=\"2\"><input onclick=\"OnCalcCost()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"OnReset()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                            "                </tr>\n" +
                            "    <br>\n" +
                            "                <tr>\n" +
                            "                    <td>Electricity cost per day:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text5\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Electricity cost per month:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text6\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Electricity cost per year:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text7\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "            </table>\n" +
                            "        </form>\n" +
                            "\n" +
                            "\n" +
                            "        <script>\n" +
                            "            function setfocus() {\n" +
                            "                document.calcform.x.focus();\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc() {\n" +
                            "                x = document.calcform.x.value;\n" +
                            "                y = calcfunc(x);\n" +
                            "                y = roundresult(y);\n" +
                            "                document.calcform.y.value = y\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc_a() {\n" +
                            "                x = document.calcform2.x.value;\n" +
                            "                y = calcfunc_a(x);\n" +
                            "                y = roundresult(y);\n" +
                            "                document.calcform2.y.value = y\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc3() {\n" +
                            "                x1 = document.calcform.x.value;\n" +
                            "                x2 = document.calcform.x2.value;\n" +
                            "                y = calcfunc(x1, x2);\n" +
                            "                y = roundresult(y);\n" +
                            "                document.calcform.y.value = y;\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc4() {\n" +
                            "                a = document.calcform.x.value;\n" +
                            "                b = document.calcform.x2.value;\n" +
                            "                c = document.calcform.x3.value;\n" +
                            "                d = b * b - 4 * a * c;\n" +
                            "                document.calcform.y0.value = roundresult(d);\n" +
                            "                if (d >= 0) {\n" +
                            "                    document.calcform.y1.value = roundresult((-b + Math.sqrt(d)) / (2 * a));\n" +
                            "                    document.calcform.y2.value = roundresult((-b - Math.sqrt(d)) / (2 * a));\n" +
                            "                } else {\n" +
                            "                    re = roundresult(-b / (2 * a));\n" +
                            "                    im = roundresult(Math.sqrt(-d) / (2 * a));\n" +
                            "                    document.calcform.y1.value = re + ' + i' + im;\n" +
                            "                    document.calcform.y2.value = re + ' - i' + im;\n" +
                            "                }\n" +
                            "                b = -b;\n" +
                            "                document.calcform.y3.value = '(' + b.toString() + ' \\xb1 \\u221A(' + d.toString() + ')) / (2\\xd7' + a.toString() + ')';\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc5() {\n" +
                            "                x = document.calcform.x.value;\n" +
                            "                y = calcfunc(x);\n" +
                            "                y = roundresult(y);\n" +
                            "                if (x > 0) y = '\u00b1' + y;\n" +
                            "                document.calcform.y.value = y\n" +
                            "            }\n" +
                            "\n" +
                            "            function calc6() {\n" +
                            "                x1 = document.calcform.x.value;\n" +
                            "                x2 = document.calcform.x2.value;\n" +
                            "                val = x2;\n" +
                            "                if (x2 < 0) val = -val;\n" +
                            "                y = calcfunc(x1, val);\n" +
                            "                y = roundresult(y);\n" +
                            "                if (x2 > 0 && (x1 / 2) == Math.round(x1 / 2)) y = '\u00b1' + y;\n" +
                            "                if (x2 < 0) {\n" +
                            "                    if ((x1 / 2) == Math.round(x1 / 2))\n" +
                            "                        y = 'NaN';\n" +
                            "                    else\n" +
                            "                        y = -y;\n" +
                            "                }\n" +
                            "                document.calcform.y.value = y;\n" +
                            "            }\n" +
                            "\n" +
                            "            function roundresult(x) {\n" +
                            "                y = parseFloat(x);\n" +
                            "                y = roundnum(y, 10);\n" +
                            "                return y;\n" +
                            "            }\n" +
                            "\n" +
                            "            function roundnum(x, p) {\n" +
                            "                var i;\n" +
                            "                var n = parseFloat(x);\n" +
                            "                var m = n.toPrecision(p + 1);\n" +
                            "                var y = String(m);\n" +
                            "                i = y.indexOf('e');\n" +
                            "                if (i == -1) i = y.length;\n" +
                            "                j = y.indexOf('.');\n" +
                            "                if (i > j && j != -1) {\n" +
                            "                    while (i > 0) {\n" +
                            "                        if (y.charAt(--i) == '0')\n" +
                            "                            y = removeAt(y, i);\n" +
                            "                        else\n" +
                            "                            break;\n" +
                            "                    }\n" +
                            "                    if (y.charAt(i) == '.')\n" +
                            "                        y = removeAt(y, i);\n" +
                            "                }\n" +
                            "                return y;\n" +
                            "            }\n" +
                            "\n" +
                            "            function roundnum2(x, p) {\n" +
                            "                var i;\n" +
                            "                var n = parseFloat(x);\n" +
                            "                var m = n.toFixed(p);\n" +
                            "                var y = String(m);\n" +
                            "                i = y.length;\n" +
                            "                j = y.indexOf('.');\n" +
                            "                if (i > j && j != -1) {\n" +
                            "                    while (i > 0) {\n" +
                            "                        if (y.charAt(--i) == '0')\n" +
                            "                            y = removeAt(y, i);\n" +
                            "                        else\n" +
                            "                            break;\n" +
                            "                    }\n" +
                            "                    if (y.charAt(i) == '.')\n" +
                            "                        y = removeAt(y, i);\n" +
                            "                }\n" +
                            "                return y;\n" +
                            "            }\n" +
                            "\n" +
                            "            function removeAt(s, i) {\n" +
                            "                s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                            "                return s;\n" +
                            "            }\n" +
                            "            var gcd = function(a, b) {\n" +
                            "                if (!b) {\n" +
                            "                    return a;\n" +
                            "                }\n" +
                            "                return gcd(b, a % b);\n" +
                            "            };\n" +
                            "\n" +
                            "        </script>\n" +
                            "        <script>\n" +
                            "            var c = '$';\n" +
                            "\n" +
                            "            function OnCountryChange() {\n" +
                            "                i = document.calcform.Select1.selectedIndex;\n" +
                            "                clook = ['$', '$', '\u20ac', '\u20ac', 'R', 'P', '$', '\u00a3', '$', ' '];\n" +
                            "                dlook = [0, 0, 0, 0, 2, 3, 0, 1, 0, 4];\n" +
                            "                c = clook[i];\n" +
                            "                document.calcform.Select3.selectedIndex = dlook[i];\n" +
                            "            }\n" +
                            "\n" +
                            "            function OnSetPower() {\n" +
                            "                look = [3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000];\n" +
                            "                i = document.calcform.Select4.selectedIndex;\n" +
                            "                if (i == 0) return;\n" +
                            "                document.calcform.Text1.value = look[i - 1];\n" +
                            "                document.calcform.Select2.selectedIndex = 0;\n" +
                            "            }\n" +
                            "\n" +
                            "            function OnCalcCost() {\n" +
                            "                i1 = document.calcform.Select1.selectedIndex;\n" +
                            "                i2 = document.calcform.Select2.selectedIndex;\n" +
                            "                i3 = document.calcform.Select3.selectedIndex;\n" +
                            "                p = document.calcform.Text1.value;\n" +
                            "                h = document.calcform.Text2.value;\n" +
                            "                kwh_cost = document.calcform.Text3.value;\n" +
                            "                if (i2 == 0) p /= 1000;\n" +
                            "                kwh = p * h;\n" +
                            "                if (i3 > 1) kwh_cost *= 100;\n" +
                            "                day_cost = kwh * kwh_cost / 100;\n" +
                            "                month_cost = day_cost * 30.4375;\n" +
                            "                year_cost = day_cost * 365.25;\n" +
                            "                day_cost = roundnum(day_cost, 5);\n" +
                            "                month_cost = roundnum(month_cost, 5);\n" +
                            "                year_cost = roundnum(year_cost, 5);\n" +
                            "                document.calcform.Text5.value = c + day_cost;\n" +
                            "                document.calcform.Text6.value = c + month_cost;\n" +
                            "                document.calcform.Text7.value = c + year_cost;\n" +
                            "            }\n" +
                            "\n" +
                            "            function OnReset() {\n" +
                            "                c = '$';\n" +
                            "            }\n" +
                            "\n" +
                            "        </script>\n" +
                            "        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                            "\n" +
                            "\n" +
                            "</center>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "</body>\n" +
                            "\n" +
                            "</html>\n"
                    , "text/html", "UTF-8", null);
        }

        // whether the ad-free purchase has been made
        SharedPreferences sharedPref = requireActivity().getApplicationContext().getSharedPreferences("AdFree",
                Context.MODE_PRIVATE);
        // The ad-free flag is re-read on every onCreateView, so a purchase saved while the
        // fragment was away takes effect the next time the view is created.
        purchased = sharedPref.getBoolean("purchase", false);

        // Cleared before the new timer starts so that a finished state left from an earlier view
        // does not carry over to this one.
        timerFinished = false;
        // start() returns the timer itself, so the field holds the running instance that the
        // destroy methods cancel. The timer gets this fragment, giving it access to the public
        // fields such as purchased and timerFinished.
        adTimer = new AdCountDownTimer(this,15000,10).start();

        // The binding's root is returned so the fragment shows the inflated layout, which holds
        // both the toolbar and the WebView.
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first so that it cannot fire against this fragment once its view
        // is gone.
        if (adTimer != null) adTimer.cancel();
        // Child views are removed before destroy, and both steps run only when a WebView reference
        // exists.
        if (webView != null) {webView.removeAllViews();}
        // After destroy, the WebView instance can no longer be used, even though the field still
        // refers to it.
        if (webView != null) {webView.destroy();}
        // Clearing the binding drops this fragment's hold on the destroyed view tree; the webView
        // field is left as it is.
        binding=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cancellation from onDestroyView for the case where the fragment itself is
        // destroyed; cancelling a timer that has already been stopped again is harmless.
        if (adTimer != null) adTimer.cancel();
        // Runs the same WebView teardown again through the field that onDestroyView left set.
        if (webView != null) {webView.removeAllViews();}
        if (webView != null) {webView.destroy();}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume to the WebView so that it restarts the processing it
        // paused in onPause.
        if (webView != null) {webView.onResume();}
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so that it stops its own work while the fragment is
        // not in the foreground.
        if (webView != null) {webView.onPause();}
    }

}
