/*
 * Shows a home-appliance energy calculator in a WebView and ties an interstitial ad to leaving the
 * screen. onCreateView loads an inline HTML page, reads the ad-free setting and starts a 30-second
 * timer. The page's JavaScript fills in a typical wattage from the appliance list and turns power
 * and hours per day into kWh per day, month and year. When the timer finishes on a non-ad-free
 * install, it marks an ad as pending and asks IronSource to load one. The back-press callback from
 * onCreate uses up that pending flag to show an ad, then swaps in Home1; both destroy callbacks
 * cancel the timer and release the WebView.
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
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Fragment whose state is shared between the back-press callback, the ad timer and the lifecycle
 * teardown through the public fields below.
 */
public class Acta7 extends Fragment {

    /**
     * Kept as a field so onDestroyView and onDestroy can release the same WebView that
     * onCreateView set up.
     */
    public WebView myWebView;
    /**
     * Set true only by the timer's onFinish and set false again by the back-press callback once an
     * ad has been attempted, so each 30-second expiry leads to at most one ad.
     */
    public boolean adPending;
    /**
     * Held so teardown can cancel it; otherwise onFinish could fire after the fragment's view is
     * gone.
     */
    public CountDownTimer adTimer;
    /**
     * Boxed flag that the back-press and timer code unbox with the ! operator. It starts TRUE so
     * no ad logic runs until onCreateView has read the stored purchase setting.
     */
    public Boolean adFree;

    /**
     * Defaults mean a back press that comes before onCreateView has run shows no ad and only
     * navigates.
     */
    public Acta7() {
        adPending = false;
        adFree = Boolean.TRUE;
    }

    /**
     * Registers the back handling here, before any view exists, so it is in place for the whole
     * time the fragment is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created enabled (true), so it intercepts every back press while its lifecycle owner is
        // at least started, instead of the default back behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                if (requireContext() == null) return;
                if (requireActivity() == null) return;

                // Ad-free installs skip straight to navigation, and so does anyone who presses
                // back before the timer has set adPending.
                if (!adFree) {
                    // Prefers the IronSource interstitial when it has finished loading after the
                    // timer's loadInterstitial call; adPending is cleared right after so the next
                    // back press does not show another.
                    if (IronSource.isInterstitialReady() && adPending) {

                        IronSource.showInterstitial();
                        adPending = false;
                    } else if (adPending) {

                        // Fallback when the interstitial is not ready yet: AdHelper is given the
                        // host activity, and the pending flag is still cleared, so a slow load
                        // never produces a second ad later.
                        AdHelper.showAd(requireActivity());
                        adPending = false;
                    }
                }

                // Navigation happens on every back press whether or not an ad was shown, replacing
                // whatever is in R.id.act with a new Home1 through the child fragment manager
                // under a fixed tag.
                Home1 fragment = new Home1();
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");

            }
        };

        // Passing this fragment as the lifecycle owner ties the callback to the fragment's
        // lifecycle, so it stops intercepting back presses once the fragment is destroyed.
        requireActivity().mOnBackPressedDispatcher.addCallback(this, callback);
    }

    /**
     * Suppresses the lint warning about enabling JavaScript; the page's appliance list and
     * Calculate button depend on inline script.
     */
    @SuppressLint("SetJavaScriptEnabled")

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() == null) return rootView;
        if (requireActivity() == null) return rootView;


        // The collapsing toolbar in the fragment layout carries the screen title instead of an
        // activity action bar.
        CollapsingToolbarLayout ctl = rootView.findViewById(R.id.toolbar_actionbar);

        ctl.setTitle(getString(R.string.stitle7));


        // The WebView from the layout is stored in the field before setup so that teardown can
        // find it.
        myWebView = rootView.findViewById(R.id.webView1);
        AppSettings.setupWebView(myWebView, true, true);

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
                "    <style>\n" +
                "        .calc2 input[type=number],\n" +
                "        .calc2 input[type=text] {\n" +
                "            width: 170px\n" +
                "        }\n" +
                "\n" +
                "    </style>\n" +
                "\n" +
                "\n" +
                "\n" +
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
                "                        <td>Typical appliance:</td>\n" +
                "                        <td colspan=\"2\">\n" +
                "                            <select name=\"Select4\" onchange=\"OnSetPower()\" autofocus>\n" +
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
                "                        <td class=\"math\"><input name=\"Text1\" type=\"number\" class=\"intext\"></td>\n" +
                "                        <td><select name=\"Select2\">\n" +
                "                                <option selected=\"selected\">watts (W)</option>\n" +
                "                                <option>kilowatts (kW)</option>\n" +
                "                            </select></td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Hours of use per day:</td>\n" +
                "                        <td class=\"math\"><input name=\"Text2\" type=\"number\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">h/day</td>\n" +
                "                    </tr>\n" +
                "        <br>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td colspan=\"2\"><input onclick=\"OnEnergyCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                    </tr>\n" +
                "        <br>\n" +
                "                    <tr>\n" +
                "                        <td>Energy consumed per day:</td>\n" +
                "                        <td class=\"math\"><input name=\"Text8\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">kWh/day</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Energy consumed per month:</td>\n" +
                "                        <td class=\"math\"><input name=\"Text9\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">kWh/month</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Energy consumed per year:</td>\n" +
                "                        <td class=\"math\"><input name=\"Text10\" type=\"text\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">kWh/year</td>\n" +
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
                "                function OnSetPower() {\n" +
                "                    look = [3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000];\n" +
                "                    i = document.calcform.Select4.selectedIndex;\n" +
                "                    if (i == 0) return;\n" +
                "                    document.calcform.Text1.value = look[i - 1];\n" +
                "                    document.calcform.Select2.selectedIndex = 0;\n" +
                "                }\n" +
                "\n" +
                "                function OnEnergyCalc() {\n" +
                "                    i2 = document.calcform.Select2.selectedIndex;\n" +
                "                    p = document.calcform.Text1.value;\n" +
                "                    h = document.calcform.Text2.value;\n" +
                "                    if (p == '' || h == '') return;\n" +
                "                    if (i2 == 0) p /= 1000;\n" +
                "                    kwh_day = p * h;\n" +
                "                    kwh_month = kwh_day * 30;\n" +
                "                    kwh_year = kwh_day * 365;\n" +
                "                    kwh_day = roundnum(kwh_day, 5);\n" +
                "                    kwh_month = roundnum(kwh_month, 5);\n" +
                "                    kwh_year = roundnum(kwh_year, 5);\n" +
                "                    document.calcform.Text8.value = kwh_day;\n" +
                "                    document.calcform.Text9.value = kwh_month;\n" +
                "                    document.calcform.Text10.value = kwh_year;\n" +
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
                "</html>\n", "text/html", "UTF-8", null);

        // The stored purchase flag replaces the constructor's TRUE default. From here on, the
        // timer and the back-press callback decide whether to show ads from this value.
        adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
        // Cleared again so that a recreated view has to wait a full new 30 seconds before a back
        // press can show an ad.
        adPending = false;

        // Every callback is empty, so ad load and show events cause no action here; readiness is
        // checked instead by polling isInterstitialReady at back-press time.
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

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
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // After 30 seconds, load an interstitial to be shown on the next back press (unless ad-free)
        adTimer = new CountDownTimer(30000, 1000L) {

            // The one-second ticks are ignored; only the end of the 30000 ms countdown matters.
            public void onTick(long millisUntilFinished) {

            }

            // Runs once, 30 seconds after onCreateView. If the view is torn down first, the cancel
            // in onDestroyView or onDestroy stops this from running.
            public void onFinish() {

                // The ad-free check is repeated here because the flag was read before the timer
                // started, so an ad-free install never loads an interstitial.
                if (!adFree) {
                    if (requireContext() == null) return;
                    if (requireActivity() == null) return;
                    // The flag is raised before the load request, so a back press right after this
                    // falls back to AdHelper while the interstitial is still loading.
                    adPending = true;
                    IronSource.loadInterstitial();
                }
            }
        }.start();

        return rootView;
    }

    /**
     * Performs the same cleanup as onDestroyView. It also covers the case where the fragment is
     * destroyed with the timer or the WebView still held in the fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops onFinish from calling requireActivity on a fragment that is no longer
        // attached.
        if (adTimer != null) adTimer.cancel();
        // removeAllViews detaches any child views before destroy frees the WebView's native
        // resources. The null check covers teardown when onCreateView never reached the WebView
        // assignment.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Runs when the view hierarchy is discarded, before onDestroy, which is the earliest point
     * where the timer and the WebView stop being useful.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The timer is started per view in onCreateView, so it has to stop with the view;
        // otherwise it would later set adPending and load an ad for a screen that is gone.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

}
