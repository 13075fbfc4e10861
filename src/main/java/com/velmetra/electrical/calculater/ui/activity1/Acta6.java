/*
 * Shows an electricity cost calculator as an HTML page inside a WebView, and decides on back
 * navigation whether to show an interstitial ad before going to the home screen. onCreateView
 * builds the page, reads the ad-free purchase flag and starts a 30 second timer. When the timer
 * ends on a non-ad-free install, it sets interstitialPending and starts loading an ad. The back
 * callback registered in onCreate reads adFree and interstitialPending, shows at most one ad,
 * clears the flag and replaces the content with Home1. Both destroy callbacks cancel the timer and
 * tear down the WebView, so no timer callback fires after the view is gone.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import util.AppSettings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.media.FragmentReplacer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Fragment holding the calculator screen; its fields are public and are shared between the
 * lifecycle methods, the back callback and the timer.
 */
public class Acta6 extends Fragment {

    /**
     * Assigned in onCreateView and destroyed in both onDestroyView and onDestroy; it stays null
     * only if onCreateView never got past the layout lookup.
     */
    public WebView myWebView ;
    /**
     * Starts as true so that a back press before onCreateView has read the stored purchase flag
     * never tries to show an ad.
     */
    public Boolean adFree = true;
    /**
     * Created and started in onCreateView and cancelled in both destroy callbacks, so that
     * onFinish cannot run against a fragment that is being torn down.
     */
    public android.os.CountDownTimer countdownTimer;
    /**
     * Set to true only by the timer's onFinish and cleared by the back handler after one show
     * attempt. It is also cleared in onCreateView, so at most one ad is tried per 30 second wait.
     */
    public boolean interstitialPending = false;

    /**
     * Registers the back handler in onCreate, before any view exists, so it reads adFree and
     * interstitialPending at press time instead of at registration time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built with enabled set to true, so it takes every back press while registered and the
        // system default back action never runs for this screen.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() != null && requireActivity() != null) {
                    // No ad logic runs for ad-free installs or before onCreateView has cleared the
                    // default; navigation to Home1 below still happens.
                    if (adFree == false) {
                        // Both branches need interstitialPending, so a press before the 30 second
                        // timer has finished shows nothing. Example: a press at 10 s goes straight
                        // to Home1, and a press at 40 s on a non-ad-free install shows the
                        // IronSource ad if it has loaded.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            AdHelper.showAd(requireActivity());
                            interstitialPending = false;
                        }
                    }
                    // Navigation happens after the ad call on every press, whether or not an ad
                    // was shown.
                    Home1 room_product = new Home1();
                    executeFragmentTransaction(room_product);
                }
            }
        };

        // Passing this as the lifecycle owner ties the callback to the fragment: it is only active
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Puts the given fragment into the R.id.act container through the child fragment manager of
     * this fragment, tagged "findThisFragment".
     */
    private void executeFragmentTransaction(Fragment fragment) {
        // Delegates the transaction to FragmentReplacer.replace with the child manager, container
        // id, fragment and tag.
        FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");
    }


    /**
     * Runs after onDestroyView for the same teardown, so it repeats the cancel and destroy on the
     * same references, because neither field is set back to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never created a timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // removeAllViews comes before destroy so that child views are detached before the WebView
        // releases its resources.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Teardown is done here as well as in onDestroy because the view can be destroyed while the
     * fragment lives on (for example, on the back stack). The timer must stop with the view it
     * works for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The same WebView reference is kept after destroy. A new onCreateView assigns a fresh one
        // from the newly inflated layout.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }


    /**
     * The lint suppression covers the WebView setup below: the calculator page needs script for
     * its buttons and selects, so the WebView must run JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container (false), because the fragment manager adds
        // the returned view itself.
        final View v1 = inflater.inflate(R.layout.fragment_activity, container, false);

        // Everything that touches the view, the ads and the timer is inside this block, and the
        // inflated view is returned in every case.
        if (requireContext() != null && requireActivity() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = v1.findViewById(R.id.toolbar_actionbar);
            collapsingToolbarLayout.setTitle(getString(R.string.stitle6));


            // Both the layout lookup and the WebView setup depend on R.layout.fragment_activity
            // containing a view with id webView1.
            myWebView = v1.findViewById(R.id.webView1);
            // Applies the shared WebView settings through AppSettings with two true flags. The
            // page below depends on its inline script handlers working.
            AppSettings.configureWebView(myWebView, true, true);
            // The page is a form whose buttons and selects call the second script block.
            // OnCountryChange uses the selected country index to pick the currency symbol c from
            // clook, and the matching unit index for Select3 from dlook. OnSetPower skips the
            // placeholder at index 0, so option i reads look[i - 1] into the power field and sets
            // the unit select back to its first option, watts. OnReset runs with the form reset
            // and puts c back to '$', the symbol that matches the default country.
            String html = "<!DOCTYPE html>\n" +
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
                    "                        <td class=\"math\"><input name=\"Text1\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                    "                        <td><select name=\"Select2\">\n" +
                    "                                <option selected=\"selected\">watts (W)</option>\n" +
                    "                                <option>kilowatts (kW)</option>\n" +
                    "                            </select></td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Hours of use per day:</td>\n" +
                    "                        <td class=\"math\"><input name=\"Text2\" type=\"text\" class=\"intext\" style=\"width:120px\"></td>\n" +
                    "                        <td class=\"mathsymbol\">h/day</td>\n" +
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
                    "                        <td>Electricity cost per day:</td>\n" +
                    "                        <td class=\"math\"><input name=\"Text5\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Electricity cost per month:</td>\n" +
                    "                        <td class=\"math\"><input name=\"Text6\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Electricity cost per year:</td>\n" +
                    "                        <td class=\"math\"><input name=\"Text7\" type=\"text\" class=\"outtext\" style=\"width:120px\" readonly=\"readonly\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                </table>\n" +
                    "            </form>\n" +
                    "\n" +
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
                    "                var c = '$';\n" +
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
                    "                }\n" +
                    "\n" +
                    "                function OnCalcCost() {\n" +
                    "                    i1 = document.calcform.Select1.selectedIndex;\n" +
                    "                    i2 = document.calcform.Select2.selectedIndex;\n" +
                    "                    i3 = document.calcform.Select3.selectedIndex;\n" +
                    "                    p = document.calcform.Text1.value;\n" +
                    "                    h = document.calcform.Text2.value;\n" +
                    "                    kwh_cost = document.calcform.Text3.value;\n" +
                    "                    if (i2 == 0) p /= 1000;\n" +
                    "                    kwh = p * h;\n" +
                    "                    if (i3 > 1) kwh_cost *= 100;\n" +
                    "                    day_cost = kwh * kwh_cost / 100;\n" +
                    "                    month_cost = day_cost * 30.4375;\n" +
                    "                    year_cost = day_cost * 365.25;\n" +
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
                    "</html>\n";


            myWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

            // Replaces the true default with the stored purchase flag, read through AppSettings
            // under the key "AdFree" with false as the last argument.
            adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
            // Each new view starts with no ad queued. A pending flag from an earlier view does not
            // carry over, and the new timer must finish again first.
            interstitialPending = false;

            // Registers an IronSource interstitial listener whose callbacks all do nothing. Ad
            // readiness is instead checked when back is pressed, with
            // IronSource.isInterstitialReady.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });

            // Runs for 30000 ms with a 1000 ms tick interval. Only the end matters, because onTick
            // is empty, so this works as a single 30 second delay started each time the view is
            // created.
            countdownTimer = new android.os.CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                // Runs once, 30 s after onCreateView, unless a destroy callback cancelled the
                // timer first.
                public void onFinish() {
                    // Ad-free installs stop here: no load is started and the pending flag stays
                    // false, so the back handler skips ads entirely.
                    if (adFree == true) {
                        return;
                    } else {
                        if (requireContext() != null && requireActivity() != null) {
                            // The flag is set before the load starts, so a back press right after
                            // this sees a pending ad that may not be ready yet and takes the
                            // AdHelper branch.
                            interstitialPending = true;
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }.start();
        }
        // Returns the inflated view in every case; the title, WebView, ad listener and timer are
        // only set up inside the block above.
        return v1;
    }
}
