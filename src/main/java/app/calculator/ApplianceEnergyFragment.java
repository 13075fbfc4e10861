/*
 * Shows an appliance energy calculator as a collapsing-toolbar screen whose body is an HTML form
 * rendered in a WebView from a page built into the code. onCreate registers a back-press callback.
 * onCreateView inflates the binding, styles the toolbar, configures and loads the WebView, reads
 * the ad-free purchase flag and starts an ad countdown. The page's own JavaScript does all the
 * arithmetic: picking an appliance fills in a typical wattage, and Calculate turns power and daily
 * hours into kWh per day, month and year. onPause and onResume forward to the WebView, while
 * onDestroyView and onDestroy cancel the timer and destroy the WebView, and the binding is dropped
 * when the view goes.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

/**
 * The lifecycle callbacks share the public fields below, and every teardown step null-checks them.
 * Callbacks that run before onCreateView, or after setMyWebView replaces the view, act only on
 * what the fields hold at that moment.
 */
public final class ApplianceEnergyFragment extends Fragment {
    /**
     * View binding for the calculator layout. It is assigned in onCreateView and set to null in
     * onDestroyView, so the fragment holds no view references between view lifecycles.
     */
    public CalcLayoutBinding binding;
    /**
     * Starts true but is overwritten in onCreateView with the stored purchase flag, which defaults
     * to false when no value was saved.
     */
    public boolean adFree = true;
    /**
     * Cleared to false each time the view is created, before the ad timer starts.
     */
    public boolean adLoaded;
    /**
     * Handle of the running countdown, kept so onDestroyView and onDestroy can cancel it; null
     * until the first onCreateView.
     */
    public CountDownTimer adTimer;
    /**
     * The WebView taken from the binding, or whatever setMyWebView last stored; the lifecycle
     * methods pause, resume and destroy this instance.
     */
    public WebView webView;

    /**
     * Get the web view.
     * @return  - the web view
     */
    public final WebView getMyWebView() {
        // Null until onCreateView runs; after teardown it still returns the destroyed instance,
        // because the field is not cleared there.
        return webView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BackPressCallback callback = new BackPressCallback(this, 14);
        // The callback receives this fragment and the value 14. Registering it with the fragment
        // as LifecycleOwner means the dispatcher only consults it while the fragment is started,
        // and removes it automatically when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
    }

    /**
     * The lint warning is suppressed because JavaScript is switched on below; the page's dropdown
     * and Calculate button call script functions, so the form does nothing without it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalcLayoutBinding.inflate(inflater, container);
        // The root CoordinatorLayout captured here is the view returned at the end of this method.
        final CoordinatorLayout root = binding.root;
        CalcLayoutBinding currentBinding = binding;
        CollapsingToolbarLayout toolbar = currentBinding.toolbarActionbar;
        // The expanded and collapsed states get different text colours but the same Roboto Slab
        // face, so the title keeps its font while the toolbar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title text comes from a string resource and shows in both the expanded and collapsed
        // states.
        toolbar.setTitle(getString(R.string.stitle7));
        currentBinding = binding;
        // Stored in the field so the pause, resume and destroy callbacks can reach it later.
        webView = currentBinding.webView;
        // Settings are touched only when the binding supplies a WebView; otherwise both
        // configuration and page loading are skipped.
        WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) {
            // Needed because every control in the form is wired through inline handlers; loading
            // images automatically lets the background picture and other referenced assets appear.
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // Geolocation is off and no initial focus node is requested, although the select
            // element carries autofocus in the markup.
            settings.setGeolocationEnabled(false);
            settings.setNeedInitialFocus(false);
        }
        WebView view = webView;
        // In the page, OnSetPower maps the appliance dropdown to watts through a 16-entry table
        // indexed by selectedIndex - 1. Index 0 is the '-- select --' placeholder and returns
        // early. For example, Clothes dryer at index 1 fills 3000 into the power box. The function
        // also resets the unit list to watts, because every table value is in watts, so an earlier
        // kilowatts choice cannot scale the preset.
        if (view != null) {
            // OnEnergyCalc returns without output when power or hours is empty. It divides power
            // by 1000 when the unit is watts (index 0), multiplies by hours for kWh/day, then
            // scales the daily figure by 30 for the month and 365 for the year. Example: 3000 W
            // for 2 h gives 3 × 2 = 6 kWh/day, 180 kWh/month and 2190 kWh/year. Each result passes
            // through roundnum with p = 5, which formats to 6 significant digits via toPrecision
            // and strips trailing zeros and a bare decimal point, so 6.00000 becomes 6.
            view.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
                    "<style>\n" +
                    "    .calc2 input[type=number],\n" +
                    "    .calc2 input[type=text] {\n" +
                    "        width: 170px\n" +
                    "    }\n" +
                    "\n" +
                    "</style>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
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
                    "                    <td>Typical appliance:</td>\n" +
                    "                    <td colspan=\"2\">\n" +
                    "                        <select name=\"Select4\" onchange=\"OnSetPower()\" autofocus>\n" +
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
                    "                    <td class=\"math\"><input name=\"Text1\" type=\"number\" class=\"intext\"></td>\n" +
                    "                    <td><select name=\"Select2\">\n" +
                    "                            <option selected=\"selected\">watts (W)</option>\n" +
                    "                            <option>kilowatts (kW)</option>\n" +
                    "                        </select></td>\n" +
                    "                </tr>\n" +
                    "                <tr>\n" +
                    "                    <td>Hours of use per day:</td>\n" +
                    "                    <td class=\"math\"><input name=\"Text2\" type=\"number\" class=\"intext\"></td>\n" +
                    "                    <td class=\"mathsymbol\">h/day</td>\n" +
                    "                </tr>\n" +
                    "    <br>\n" +
                    "                <tr>\n" +
                    "                    <td>&nbsp;</td>\n" +
                    "                    <td colspan=\"2\"><input onclick=\"OnEnergyCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                </tr>\n" +
                    "    <br>\n" +
                    "                <tr>\n" +
                    "                    <td>Energy consumed per day:</td>\n" +
                    "                    <td class=\"math\"><input name=\"Text8\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                    "                    <td class=\"mathsymbol\">kWh/day</td>\n" +
                    "                </tr>\n" +
                    "                <tr>\n" +
                    "                    <td>Energy consumed per month:</td>\n" +
                    "                    <td class=\"math\"><input name=\"Text9\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                    "                    <td class=\"mathsymbol\">kWh/month</td>\n" +
                    "                </tr>\n" +
                    "                <tr>\n" +
                    "                    <td>Energy consumed per year:</td>\n" +
                    "                    <td class=\"math\"><input name=\"Text10\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                    "                    <td class=\"mathsymbol\">kWh/year</td>\n" +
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
                    "            function OnSetPower() {\n" +
                    "                look = [3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000];\n" +
                    "                i = document.calcform.Select4.selectedIndex;\n" +
                    "                if (i == 0) return;\n" +
                    "                document.calcform.Text1.value = look[i - 1];\n" +
                    "                document.calcform.Select2.selectedIndex = 0;\n" +
                    "            }\n" +
                    "\n" +
                    "            function OnEnergyCalc() {\n" +
                    "                i2 = document.calcform.Select2.selectedIndex;\n" +
                    "                p = document.calcform.Text1.value;\n" +
                    "                h = document.calcform.Text2.value;\n" +
                    "                if (p == '' || h == '') return;\n" +
                    "                if (i2 == 0) p /= 1000;\n" +
                    "                kwh_day = p * h;\n" +
                    "                kwh_month = kwh_day * 30;\n" +
                    "                kwh_year = kwh_day * 365;\n" +
                    "                kwh_day = roundnum(kwh_day, 5);\n" +
                    "                kwh_month = roundnum(kwh_month, 5);\n" +
                    "                kwh_year = roundnum(kwh_year, 5);\n" +
                    "                document.calcform.Text8.value = kwh_day;\n" +
                    "                document.calcform.Text9.value = kwh_month;\n" +
                    "                document.calcform.Text10.value = kwh_year;\n" +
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
                    "</html>\n", "text/html", "UTF-8",  null);
        }

        // Reads the purchase flag from the private AdFree preferences (mode 0 is MODE_PRIVATE)
        // through the application context; a missing key yields false, which replaces the field's
        // initial true.
        this.adFree = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0).getBoolean("purchase", false);
        // Reset on each view creation so a new view starts with no ad recorded as loaded.
        this.adLoaded = false;
        // The countdown is built with this fragment and the values 15000 and 11 and started at
        // once. start() returns the timer itself, so the handle stored here is the running one
        // that teardown cancels.
        this.adTimer = new AdCountDownTimer(this, 15000, 11).start();

        // Returns the root captured before the WebView setup; it is the same view whether or not a
        // WebView was found.
        return root;

    }

    @Override
    public void onDestroy() {
        // onDestroy follows onDestroyView in the normal fragment lifecycle, so these steps run
        // again on whatever the fields still hold, each behind its own null check.
        super.onDestroy();
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            // Cancelling stops any further ticks and the finish callback of the countdown.
            timer.cancel();
        }

        // WebView is a ViewGroup, so its child views are detached first and the WebView itself is
        // destroyed after that.
        ViewGroup group = this.webView;
        if (group != null) {
            group.removeAllViews();
        }

        WebView view = this.webView;
        if (view != null) {
            view.destroy();
        }

    }

    @Override
    public void onDestroyView() {
        // Tears down everything tied to the view. The timer is cancelled so it cannot fire after
        // the view is gone, the WebView is emptied and destroyed, and the binding is released
        // last.
        super.onDestroyView();
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            timer.cancel();
        }

        ViewGroup group = this.webView;
        if (group != null) {
            group.removeAllViews();
        }

        WebView view = this.webView;
        if (view != null) {
            view.destroy();
        }

        // Dropping the binding lets the inflated layout be collected while the fragment instance
        // itself may live on, for example on the back stack.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView view = this.webView;
        if (view != null) {
            // Forwards the pause so the WebView can suspend extra processing, such as running
            // scripts and animations, while the fragment is not in the foreground.
            view.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebView view = this.webView;
        if (view != null) {
            // Resumes what onPause suspended; both calls are skipped when no WebView is set.
            view.onResume();
        }

    }

    /**
     * Replaces the instance that the lifecycle callbacks act on. It only swaps the reference: no
     * settings are applied and no page is loaded into the new view.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

}
