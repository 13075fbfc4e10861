/*
 * Shows an electrical energy-cost calculator as an HTML page with inline JavaScript, loaded
 * straight into a WebView inside a collapsing-toolbar layout. onCreateView inflates the binding,
 * styles the toolbar, enables JavaScript, loads the page, reads a purchase flag from shared
 * preferences and starts a timer. The binding, webView and adTimer fields are shared across
 * lifecycle callbacks: onPause and onResume forward to the WebView, and onDestroyView and
 * onDestroy cancel the timer and tear the WebView down. All the calculator logic runs inside the
 * page, and the Java side never passes values in or reads results back.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * The binding and webView fields are only valid between onCreateView and onDestroyView; any other
 * method that touches them must keep the null checks used here.
 */
public final class EnergyCalcFragment4 extends Fragment {

    /**
     * Assigned in onCreateView and set to null in onDestroyView, so it is null whenever the
     * fragment has no view.
     */
    public CalcLayoutBinding binding;

    /**
     * Refers to the same WebView as binding.webView. onDestroyView does not clear it, so after
     * destroy it still points at the destroyed view until onCreateView runs again.
     */
    public WebView webView;

    /**
     * Returns the shared field as it stands, which is null before the first onCreateView.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Replacing the view here changes which WebView onPause, onResume, onDestroyView and onDestroy
     * act on. onCreateView overwrites it each time the view is created.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    // read from the "AdFree" preferences in onCreateView
    public boolean adFree = true;
    /**
     * Set back to false in onCreateView each time the view is created, just before a new adTimer
     * starts.
     */
    public boolean adLoading;
    /**
     * Holds the started timer so both destroy callbacks can cancel it. It stays null until the
     * first onCreateView, which is why those callbacks check it.
     */
    public CountDownTimer adTimer;

    /**
     * Runs once per fragment instance, before any view exists, so the back-press callback is
     * registered once rather than on every view re-creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this fragment and the number 15.
        final OnBackPressedCallback callback = new BackPressCallback(this, 15);
        // Because the fragment is passed as the LifecycleOwner, the dispatcher only lets the
        // callback handle back presses while the fragment is at least started, and removes it when
        // the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh binding on each call. Its root is what this method returns at the end.
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        // Captured before the toolbar and WebView setup so the method can return it without
        // re-reading the binding.
        CoordinatorLayout root = this.binding.root;
        CalcLayoutBinding currentBinding = this.binding;
        // The toolbar uses a dark colour when expanded and a lite colour when collapsed, with the
        // same font in both states.
        CollapsingToolbarLayout collapsingToolbarLayout = currentBinding.toolbarActionbar;
        // requireContext throws if the fragment is not attached. During onCreateView it is
        // attached, so these lookups succeed.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        // ResourcesCompat.getFont can return null when the font cannot be loaded, and the call
        // passes that result on as it is.
        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        // The title comes from a string resource, so it follows the app's locale.
        collapsingToolbarLayout.setTitle(this.getString(R.string.stitle8));
        CalcLayoutBinding viewBinding = this.binding;
        // The WebView comes from the layout rather than being created in code. The later lifecycle
        // methods reach it through this field.
        this.webView = viewBinding.webView;
        // Read into a local so the settings lookups below each check the same reference.
        WebView view = this.webView;

        WebSettings settings = null;
        /* set WebView properties */
        if (view != null) {
            // settings stays null when the layout has no WebView, and then every settings call
            // below is skipped.
            settings = view.getSettings();
        }
        if (settings != null) {
            // Required by the page: the country, appliance and unit selects, the blur handlers on
            // the inputs and the Calculate and Reset buttons all call JavaScript functions.
            // Without it the form shows but computes nothing.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Lets the page's background image load without an explicit request.
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings != null) {
            // The page never asks for location, so access stays off.
            settings.setGeolocationEnabled(false);
        }
        if (settings != null) {
            // Stops the WebView from giving a page element focus when the WebView itself is
            // focused, so the country select's autofocus does not grab input focus as the fragment
            // opens.
            settings.setNeedInitialFocus(false);
        }

        /* load the web page from source code */
        WebView pageView = this.webView;
        // Skipped when there is no WebView. The asset base URL lets the relative stylesheet link
        // resolve inside the app's assets. In the page, the global c holds the currency prefix:
        // OnCountryChange sets it from clook and moves the rate unit Select3 to the index dlook
        // gives for the chosen country. OnReset sets c back to '$', while the reset button
        // restores the form defaults, including a rate of 12 in cent. OnCalcCost recomputes kWh
        // only when the daily-energy box is empty, so a kWh value the user typed there is kept.
        if (pageView != null) {
            // Choosing an appliance fills the power box from look at one below the selected index,
            // because index 0 is the placeholder, then switches the unit to watts. OnEnergyCalc
            // returns when power or hours is empty, divides watts by 1000 and rounds with
            // roundnum, which calls toPrecision(6) and strips trailing zeros and a bare point.
            // Example: 2000 W for 3 h gives 6 kWh. At 12 cent the day cost is 6*12/100 = 0.72, the
            // month 0.72*30 = 21.6 and the year 0.72*365 = 262.8, each prefixed with c. With
            // rupee, peso or blank units, the rate is multiplied by 100 first.
            pageView.loadDataWithBaseURL("file:///android_asset/",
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
                            "                    <td class=\"math\"><input name=\"Text1\" type=\"text\" class=\"intext\" style=\"width:120px\" onblur=\"OnEnergyCalc()\"></td>\n" +
                            "                    <td><select name=\"Select2\" onchange=\"OnEnergyCalc()\">\n" +
                            "                            <option selected=\"selected\">watts (W)</option>\n" +
                            "                            <option>kilowatts (kW)</option>\n" +
                            "                        </select></td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Hours of use per day:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text2\" type=\"text\" class=\"intext\" style=\"width:120px\" onblur=\"OnEnergyCalc()\"></td>\n" +
                            "                    <td class=\"mathsymbol\">h/day</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Energy consumed per day:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text8\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                            "                    <td class=\"mathsymbol\">kWh/day</td>\n" +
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
                            "                    <td>Energy cost per day:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text5\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Energy cost per month:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text6\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "                <tr>\n" +
                            "                    <td>Energy cost per year:</td>\n" +
                            "                    <td class=\"math\"><input name=\"Text7\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                            "                    <td>&nbsp;</td>\n" +
                            "                </tr>\n" +
                            "            </table>\n" +
                            "        </form>\n" +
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
                            "            var c = \"$\";\n" +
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
                            "                OnEnergyCalc();\n" +
                            "            }\n" +
                            "\n" +
                            "            function OnEnergyCalc() {\n" +
                            "                i2 = document.calcform.Select2.selectedIndex;\n" +
                            "                p = document.calcform.Text1.value;\n" +
                            "                h = document.calcform.Text2.value;\n" +
                            "                if (p == '' || h == '') return;\n" +
                            "                if (i2 == 0) p /= 1000;\n" +
                            "                kwh = p * h;\n" +
                            "                kwh = roundnum(kwh, 5);\n" +
                            "                document.calcform.Text8.value = kwh;\n" +
                            "            }\n" +
                            "\n" +
                            "            function OnCalcCost() {\n" +
                            "                i3 = document.calcform.Select3.selectedIndex;\n" +
                            "                kwh_cost = document.calcform.Text3.value;\n" +
                            "                kwh = document.calcform.Text8.value;\n" +
                            "                if (kwh == '') OnEnergyCalc();\n" +
                            "                kwh = document.calcform.Text8.value;\n" +
                            "                if (i3 > 1) kwh_cost *= 100;\n" +
                            "                day_cost = kwh * kwh_cost / 100;\n" +
                            "                month_cost = day_cost * 30;\n" +
                            "                year_cost = day_cost * 365;\n" +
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
                            "</center>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "</body>\n" +
                            "\n" +
                            "</html>\n", "text/html", "UTF-8", null);
        }
        // Private preferences file read fresh each time the view is created, so a purchase
        // recorded elsewhere takes effect on the next view creation.
        SharedPreferences sharedPreferences = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree", Activity.MODE_PRIVATE);
        // A missing "purchase" key gives false, replacing the field's initial true. So adFree only
        // stays true when the stored flag says so.
        this.adFree = sharedPreferences.getBoolean("purchase", false);
        // Cleared before the timer starts, so a new view never begins with a loading state left
        // over from an earlier one.
        adLoading = false;
        // The timer gets this fragment and the numbers 15000 and 12. CountDownTimer.start returns
        // the same timer, which is kept so onDestroyView and onDestroy can cancel it. Each view
        // creation starts a new one; the previous one is cancelled in onDestroyView.
        adTimer = new AdCountDownTimer(this, 15000, 12).start();

        // The binding's root is handed back for the fragment to host.
        return root;
    }

    /**
     * Usually runs after onDestroyView, so these steps repeat on a timer and WebView that were
     * already cancelled and destroyed. The null checks only guard the case where no view was ever
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adTimer is only null when onCreateView never ran.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Child views are detached before destroy releases the WebView.
        if(webView != null){ webView.removeAllViews();}
        if(webView != null)webView.destroy();
    }

    /**
     * Ends the view's lifetime while the fragment itself may live on, for example on the back
     * stack. onCreateView will then build a new binding, WebView and timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the countdown, so the timer's callbacks stop firing once the view they
        // were started for is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Detaches any child views before the WebView is destroyed. After destroy the WebView must
        // not be used again, and the next onCreateView replaces the field with the new layout's
        // view.
        if(webView != null){ webView.removeAllViews();}
        if(webView != null)webView.destroy();
        // Dropping the binding releases the view hierarchy. webView is left pointing at the
        // destroyed view until the next onCreateView.
        this.binding = null;
    }

    /**
     * Keeps the WebView in step with the fragment so it pauses while the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause pauses what can be paused, such as animations, but does not stop the
        // page's JavaScript. Input already typed in the form is kept.
        if(webView != null)webView.onPause();
    }

    /**
     * Counterpart to onPause, run each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the processing that onPause stopped. The null check covers the window before a
        // view exists.
        if(webView != null)webView.onResume();
    }

}
