/*
 * Shows an electricity-cost calculator as an HTML page inside a WebView fragment, and adds a
 * delayed interstitial ad and a back-button redirect around it. onCreate registers a back handler.
 * onCreateView inflates the layout, loads the page, reads the ad-free flag and starts a 30-second
 * timer. When that timer fires for a user who is not ad-free, it marks an interstitial as pending
 * and asks IronSource to load one; the next back press shows it, or a fallback ad if it is not
 * ready, before passing a new Home1 to FragmentReplacer. The timer and WebView are released in
 * onDestroyView and again in onDestroy.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import settings.AppSettings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.media.FragmentReplacer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * All calculator logic runs in JavaScript inside the page. The Java side only loads the page,
 * drives the ad state held in adFree and interstitialPending, and cleans up the view.
 */
public class Acta8 extends Fragment {

    /**
     * Set in onCreateView and null until then, which is why both teardown methods check it before
     * destroying it.
     */
    public WebView myWebView;
    /**
     * True only between the timer's onFinish and the next back press. It decides whether a back
     * press shows any ad, so each timer run leads to at most one ad attempt.
     */
    public boolean interstitialPending;
    /**
     * Boxed flag set to true by the constructor, so no ad can show before onCreateView has read
     * the stored purchase state. The negations in the back handler and the timer unbox it.
     */
    public Boolean adFree;
    /**
     * A new timer is created and started on each onCreateView. It is kept in a field so both
     * teardown methods can cancel it and stop a pending onFinish from requesting an ad after the
     * view is gone.
     */
    public CountDownTimer adTimer;

    /**
     * The framework re-creates fragments through a public no-argument constructor. The defaults
     * set here keep ads off until onCreateView has run.
     */
    public Acta8() {
        interstitialPending = false;
        adFree = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true creates the callback already enabled. While this fragment is at least
        // started, every back press lands here and the dispatcher's default back behaviour does
        // not run.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Runs on each back press. The ad step comes before the Home1 step, and neither waits
            // for the other to finish.
            @Override
            public void handleOnBackPressed() {

                if (requireContext() != null && requireActivity() != null) {

                    // Only users without the purchase reach the ad branch; with adFree true the
                    // press goes straight to the home step.
                    if (!adFree) {
                        // Readiness alone is not enough. Before this view's timer has fired,
                        // interstitialPending is false and no ad is shown even if the SDK has one
                        // ready.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            // Shows the loaded interstitial. Its outcome reaches only the empty
                            // listener set in onCreateView, so navigation continues without
                            // waiting for the ad to close.
                            IronSource.showInterstitial();
                            // Cleared right after showing, so later back presses show no ad until
                            // a new onCreateView restarts the timer and it fires again.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // Reached when the timer has fired but the SDK reports no ready
                            // interstitial, for example when back is pressed while the load
                            // requested in onFinish is still in progress. The fallback ad is shown
                            // in its place.
                            AdHelper.showFallbackAd(requireActivity());
                            // Cleared on this path as well, so each pending flag yields exactly
                            // one attempt: either IronSource's interstitial or the fallback.
                            interstitialPending = false;
                        }
                    }

                    // Go to Home
                    FragmentManager f8 = getChildFragmentManager();
                    // Builds a new Home1 on every back press; the code never looks up an earlier
                    // instance by its tag.
                    Fragment myFragment8 = new Home1();
                    // Uses this fragment's child fragment manager with container R.id.act and tag
                    // findThisFragment, not the activity's manager. The callback stays registered
                    // and enabled, so each later back press repeats the same steps.
                    FragmentReplacer.replace(f8, R.id.act, myFragment8, "findThisFragment");
                }
            }
        };
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. The dispatcher skips it while the fragment is below started and removes it
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression concerns turning on JavaScript for the WebView. Every calculation on
     * the page runs in inline scripts, so without JavaScript the form does nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null)
            return rootView;

        // findViewById returns null when the id is missing from the inflated layout, so
        // fragment_activity must contain toolbar_actionbar. The title text comes from the string
        // resource stitle8.
        CollapsingToolbarLayout toolbarActionBar = rootView.findViewById(R.id.toolbar_actionbar);
        // Expanded title and collapsed title
        toolbarActionBar.setTitle(getString(R.string.stitle8));


        // The WebView holds the whole calculator, and this class never reads values back from it.
        // Picking an appliance fills the power field from a wattage table and switches the unit to
        // watts. Leaving the power or hours field recomputes daily kWh as kW times hours, and does
        // nothing while either field is empty. Results are rounded with toPrecision(6) and
        // trailing zeros are trimmed. Example: Fan puts in 70 W, and 5 h/day gives 0.07 × 5 = 0.35
        // kWh/day.
        myWebView = rootView.findViewById(R.id.webView1);

        // Configure the WebView
        AppSettings.configureWebView(myWebView, true, true);

        myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
                "\n" +
                "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                "\n" +
                "    <style>\n" +
                        "body {\n" +
                        "\n" +
                        "padding-left: 2vw;\n" +
                        "padding-right: 2vw;\n" +
                        "}\n" +
                        "\n" +

                        "        input,\n" +
                        "        select {\n" +
                        "            background-color: #E0E0F8;\n" +
                        "        }\n" +
                        "\n" +
                        "        textarea {\n" +
                        "            box-shadow: 2px 3px 1px 1px #c1c1c1;\n" +
                        "        }\n" +
                        "\n" +
                        "    </style>\n" +
                        "\n" +
                        "</head>\n" +
                        "\n" +
                        "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                        "    <center>\n" +
                        "        <br>\n" +
                        "        <div id=\"wrapper\">\n" +
                        "\n" +
                        "\n" +
                        "            <form name=\"calcform\">\n" +
                        "                <table class=\"calc2\">\n" +
                        "                    <tr>\n" +
                        "                        <td>Select country:</td>\n" +
                        "                        <td><select name=\"Select1\" onchange=\"OnCountryChange()\" autofocus>\n" +
                        "                                <option>Australia</option>\n" +
                        "                                <option>Canada</option>\n" +
                        "                                <option>France</option>\n" +
                        "                                <option>Germany</option>\n" +
                        "                                <option>India</option>\n" +
                        "                                <option>Phillipine</option>\n" +
                        "                                <option>Singapore</option>\n" +
                        "                                <option>United Kingdom</option>\n" +
                        "                                <option selected=\"selected\">United States</option>\n" +
                        "                                <option>Other country</option>\n" +
                        "                            </select></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Typical appliance:</td>\n" +
                        "                        <td colspan=\"2\">\n" +
                        "                            <select name=\"Select4\" onchange=\"OnSetPower()\">\n" +
                        "                                <option>-- select --</option>\n" +
                        "                                <option>Clothes dryer</option>\n" +
                        "                                <option>Clothes iron</option>\n" +
                        "                                <option>Dishwasher</option>\n" +
                        "                                <option>Electric kettle</option>\n" +
                        "                                <option>Fan</option>\n" +
                        "                                <option>Heater</option>\n" +
                        "                                <option>Microwave oven</option>\n" +
                        "                                <option>Desktop computer</option>\n" +
                        "                                <option>Laptop computer</option>\n" +
                        "                                <option>Refrigerator</option>\n" +
                        "                                <option>Stereo receiver</option>\n" +
                        "                                <option>Television</option>\n" +
                        "                                <option>Toaster oven</option>\n" +
                        "                                <option>Vacuum cleaner</option>\n" +
                        "                                <option>Washing machine</option>\n" +
                        "                                <option>Water heater</option>\n" +
                        "                            </select></td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Power consumption:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text1\" type=\"text\" class=\"intext\" style=\"width:120px\" onblur=\"OnEnergyCalc()\"></td>\n" +
                        "                        <td><select name=\"Select2\" onchange=\"OnEnergyCalc()\">\n" +
                        "                                <option selected=\"selected\">watts (W)</option>\n" +
                        "                                <option>kilowatts (kW)</option>\n" +
                        "                            </select></td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Hours of use per day:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text2\" type=\"text\" class=\"intext\" style=\"width:120px\" onblur=\"OnEnergyCalc()\"></td>\n" +
                        "                        <td class=\"mathsymbol\">h/day</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Energy consumed per day:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text8\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                        "                        <td class=\"mathsymbol\">kWh/day</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>1 kilowatt-hour (kWh) cost:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text3\" type=\"text\" class=\"intext\" value=\"12\" style=\"width:120px\"></td>\n" +
                        "                        <td><select name=\"Select3\">\n" +
                        "                                <option selected=\"selected\">cent</option>\n" +
                        "                                <option>pence</option>\n" +
                        "                                <option>rupee</option>\n" +
                        "                                <option>peso</option>\n" +
                        "                                <option> </option>\n" +
                        "                            </select></td>\n" +
                        "                    </tr>\n" +
                        "        <br>\n" +
                        "                    <tr>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                        <td colspan=\"2\"><input onclick=\"OnCalcCost()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"OnReset()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                    </tr>\n" +
                        "        <br>\n" +
                        "                    <tr>\n" +
                        "                        <td>Energy cost per day:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text5\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Energy cost per month:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text6\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Energy cost per year:</td>\n" +
                        "                        <td class=\"math\"><input name=\"Text7\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "                </table>\n" +
                        "            </form>\n" +
                        "\n" +
                        "            <script>\n" +
                        "                function setfocus() {\n" +
                        "                    document.calcform.x.focus();\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc() {\n" +
                        "                    x = document.calcform.x.value;\n" +
                        "                    y = calcfunc(x);\n" +
                        "                    y = roundresult(y);\n" +
                        "                    document.calcform.y.value = y\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc_a() {\n" +
                        "                    x = document.calcform2.x.value;\n" +
                        "                    y = calcfunc_a(x);\n" +
                        "                    y = roundresult(y);\n" +
                        "                    document.calcform2.y.value = y\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc3() {\n" +
                        "                    x1 = document.calcform.x.value;\n" +
                        "                    x2 = document.calcform.x2.value;\n" +
                        "                    y = calcfunc(x1, x2);\n" +
                        "                    y = roundresult(y);\n" +
                        "                    document.calcform.y.value = y;\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc4() {\n" +
                        "                    a = document.calcform.x.value;\n" +
                        "                    b = document.calcform.x2.value;\n" +
                        "                    c = document.calcform.x3.value;\n" +
                        "                    d = b * b - 4 * a * c;\n" +
                        "                    document.calcform.y0.value = roundresult(d);\n" +
                        "                    if (d >= 0) {\n" +
                        "                        document.calcform.y1.value = roundresult((-b + Math.sqrt(d)) / (2 * a));\n" +
                        "                        document.calcform.y2.value = roundresult((-b - Math.sqrt(d)) / (2 * a));\n" +
                        "                    } else {\n" +
                        "                        re = roundresult(-b / (2 * a));\n" +
                        "                        im = roundresult(Math.sqrt(-d) / (2 * a));\n" +
                        "                        document.calcform.y1.value = re + ' + i' + im;\n" +
                        "                        document.calcform.y2.value = re + ' - i' + im;\n" +
                        "                    }\n" +
                        "                    b = -b;\n" +
                        "                    document.calcform.y3.value = '(' + b.toString() + ' \\xb1 \\u221A(' + d.toString() + ')) / (2\\xd7' + a.toString() + ')';\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc5() {\n" +
                        "                    x = document.calcform.x.value;\n" +
                        "                    y = calcfunc(x);\n" +
                        "                    y = roundresult(y);\n" +
                        "                    if (x > 0) y = '\u00b1' + y;\n" +
                        "                    document.calcform.y.value = y\n" +
                        "                }\n" +
                        "\n" +
                        "                function calc6() {\n" +
                        "                    x1 = document.calcform.x.value;\n" +
                        "                    x2 = document.calcform.x2.value;\n" +
                        "                    val = x2;\n" +
                        "                    if (x2 < 0) val = -val;\n" +
                        "                    y = calcfunc(x1, val);\n" +
                        "                    y = roundresult(y);\n" +
                        "                    if (x2 > 0 && (x1 / 2) == Math.round(x1 / 2)) y = '\u00b1' + y;\n" +
                        "                    if (x2 < 0) {\n" +
                        "                        if ((x1 / 2) == Math.round(x1 / 2))\n" +
                        "                            y = 'NaN';\n" +
                        "                        else\n" +
                        "                            y = -y;\n" +
                        "                    }\n" +
                        "                    document.calcform.y.value = y;\n" +
                        "                }\n" +
                        "\n" +
                        "                function roundresult(x) {\n" +
                        "                    y = parseFloat(x);\n" +
                        "                    y = roundnum(y, 10);\n" +
                        "                    return y;\n" +
                        "                }\n" +
                        "\n" +
                        "                function roundnum(x, p) {\n" +
                        "                    var i;\n" +
                        "                    var n = parseFloat(x);\n" +
                        "                    var m = n.toPrecision(p + 1);\n" +
                        "                    var y = String(m);\n" +
                        "                    i = y.indexOf('e');\n" +
                        "                    if (i == -1) i = y.length;\n" +
                        "                    j = y.indexOf('.');\n" +
                        "                    if (i > j && j != -1) {\n" +
                        "                        while (i > 0) {\n" +
                        "                            if (y.charAt(--i) == '0')\n" +
                        "                                y = removeAt(y, i);\n" +
                        "                            else\n" +
                        "                                break;\n" +
                        "                        }\n" +
                        "                        if (y.charAt(i) == '.')\n" +
                        "                            y = removeAt(y, i);\n" +
                        "                    }\n" +
                        "                    return y;\n" +
                        "                }\n" +
                        "\n" +
                        "                function roundnum2(x, p) {\n" +
                        "                    var i;\n" +
                        "                    var n = parseFloat(x);\n" +
                        "                    var m = n.toFixed(p);\n" +
                        "                    var y = String(m);\n" +
                        "                    i = y.length;\n" +
                        "                    j = y.indexOf('.');\n" +
                        "                    if (i > j && j != -1) {\n" +
                        "                        while (i > 0) {\n" +
                        "                            if (y.charAt(--i) == '0')\n" +
                        "                                y = removeAt(y, i);\n" +
                        "                            else\n" +
                        "                                break;\n" +
                        "                        }\n" +
                        "                        if (y.charAt(i) == '.')\n" +
                        "                            y = removeAt(y, i);\n" +
                        "                    }\n" +
                        "                    return y;\n" +
                        "                }\n" +
                        "\n" +
                        "                function removeAt(s, i) {\n" +
                        "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                        "                    return s;\n" +
                        "                }\n" +
                        "                var gcd = function(a, b) {\n" +
                        "                    if (!b) {\n" +
                        "                        return a;\n" +
                        "                    }\n" +
                        "                    return gcd(b, a % b);\n" +
                        "                };\n" +
                        "\n" +
                        "            </script>\n" +
                        "            <script>\n" +
                        "                var c = \"$\";\n" +
                        "\n" +
                        "                function OnCountryChange() {\n" +
                        "                    i = document.calcform.Select1.selectedIndex;\n" +
                        "                    clook = ['$', '$', '\u20ac', '\u20ac', 'R', 'P', '$', '\u00a3', '$', ' '];\n" +
                        "                    dlook = [0, 0, 0, 0, 2, 3, 0, 1, 0, 4];\n" +
                        "                    c = clook[i];\n" +
                        "                    document.calcform.Select3.selectedIndex = dlook[i];\n" +
                        "                }\n" +
                        "\n" +
                        "                function OnSetPower() {\n" +
                        "                    look = [3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000];\n" +
                        "                    i = document.calcform.Select4.selectedIndex;\n" +
                        "                    if (i == 0) return;\n" +
                        "                    document.calcform.Text1.value = look[i - 1];\n" +
                        "                    document.calcform.Select2.selectedIndex = 0;\n" +
                        "                    OnEnergyCalc();\n" +
                        "                }\n" +
                        "\n" +
                        "                function OnEnergyCalc() {\n" +
                        "                    i2 = document.calcform.Select2.selectedIndex;\n" +
                        "                    p = document.calcform.Text1.value;\n" +
                        "                    h = document.calcform.Text2.value;\n" +
                        "                    if (p == '' || h == '') return;\n" +
                        "                    if (i2 == 0) p /= 1000;\n" +
                        "                    kwh = p * h;\n" +
                        "                    kwh = roundnum(kwh, 5);\n" +
                        "                    document.calcform.Text8.value = kwh;\n" +
                        "                }\n" +
                        "\n" +
                        "                function OnCalcCost() {\n" +
                        "                    i3 = document.calcform.Select3.selectedIndex;\n" +
                        "                    kwh_cost = document.calcform.Text3.value;\n" +
                        "                    kwh = document.calcform.Text8.value;\n" +
                        "                    if (kwh == '') OnEnergyCalc();\n" +
                        "                    kwh = document.calcform.Text8.value;\n" +
                        "                    if (i3 > 1) kwh_cost *= 100;\n" +
                        "                    day_cost = kwh * kwh_cost / 100;\n" +
                        "                    month_cost = day_cost * 30;\n" +
                        "                    year_cost = day_cost * 365;\n" +
                        "                    day_cost = roundnum(day_cost, 5);\n" +
                        "                    month_cost = roundnum(month_cost, 5);\n" +
                        "                    year_cost = roundnum(year_cost, 5);\n" +
                        "                    document.calcform.Text5.value = c + day_cost;\n" +
                        "                    document.calcform.Text6.value = c + month_cost;\n" +
                        "                    document.calcform.Text7.value = c + year_cost;\n" +
                        "                }\n" +
                        "\n" +
                        "                function OnReset() {\n" +
                        "                    c = '$';\n" +
                        "                }\n" +
                        "\n" +
                        "            </script>\n" +
                        "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                        "\n" +
                        "    </center>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "</body>\n" +
                        "\n" +
                        "</html>\n", "text/html", "UTF-8", null);

        // Start Ad
        adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);
        // Reset on every view creation, after adFree is re-read, so a re-created view starts a
        // fresh 30-second wait rather than keeping a pending ad from the previous view. The
        // listener set next has only empty callbacks, so SDK load, show and close events never
        // change this fragment's state. Only the timer and the back handler move
        // interstitialPending.
        interstitialPending = false;
        // Create the InterstitialListener
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when the interstitial ad was loaded successfully.
             */
            @Override
            public void onInterstitialAdReady() {
            }

            /**
             * Invoked when the interstitial ad failed to load.
             *
             * @param error - An object which represents the reason of loading failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            /**
             * Invoked when the interstitial ad has opened.
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /**
             * Invoked when the interstitial ad closed.
             */
            @Override
            public void onInterstitialAdClosed() {
            }

            /**
             * Invoked when the interstitial ad attempt to show but it fails.
             *
             * @param error - An object which represents the reason of showing failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            /**
             * Invoked when end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
            }

            /**
             * Invoked when the ad was shown successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }
        });

        // Counts 30000 ms with 1000 ms ticks. Only onFinish does any work, so the effect is a
        // single action 30 s after the view is created, unless teardown cancels it first.
        adTimer = new CountDownTimer(30000, 1000L) { // 30 second delay
            // Empty; the per-second ticks are not used.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Runs once when the 30 s have elapsed without a cancel.
            @Override
            public void onFinish() {
                // adFree is checked when the timer fires, using the value loaded in onCreateView.
                // For ad-free users the timer ends with no effect and interstitialPending stays
                // false.
                if (!adFree && requireContext() != null && requireActivity() != null) {
                    // Set before the load request, so a back press while loading is still in
                    // progress already counts as pending and goes to the fallback ad.
                    interstitialPending = true;
                    // Only requests a load. Showing waits for the next back press, which checks
                    // IronSource.isInterstitialReady.
                    IronSource.loadInterstitial();
                }
            }
        };
        // Started at the end of view setup, so the 30 s count begins after the page load has been
        // issued and the listener registered.
        adTimer.start();

        return rootView;
    }

    /**
     * Final teardown of the fragment. Each step checks for null, covering the case where
     * onCreateView never created the timer or the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running later, so no interstitial is requested and
        // interstitialPending is not set once the fragment is gone.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            // Detaches any child views the WebView holds before destroy releases it.
            myWebView.removeAllViews();
            // Releases the WebView together with the page and its script state. Any values typed
            // into the form are lost; the next onCreateView reloads the page from the string.
            myWebView.destroy();
        }
    }

    /**
     * Runs when the view hierarchy is discarded, before onDestroy. The timer and WebView belong to
     * this view, so they are released here even when the fragment instance itself survives, for
     * example on the back stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needed because onCreateView starts a new timer each time. Without this cancel, a timer
        // from a discarded view could still fire and request an ad.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            myWebView.removeAllViews();
            // After this the WebView belongs to no live view; a later onCreateView assigns a new
            // one to myWebView.
            myWebView.destroy();
        }
    }
}
