/*
 * Shows a volts-to-amps calculator in a WebView, where a selector chooses between a watts-based
 * formula and an ohms-based one. The fragment also ties a delayed interstitial ad to the back
 * button. onCreate registers a back handler that may show a pending ad and then places a Home1
 * fragment through the child fragment manager. onCreateView loads the page, reads the ad-free flag
 * and starts a 30 second timer whose finish marks an ad as pending and asks IronSource to load
 * one. The adFree and adPending fields link these steps, and both destroy callbacks cancel the
 * timer and destroy the WebView.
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
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Each of the four public fields is reassigned by onCreateView's setup block, so their values
 * always reflect the most recent view.
 */
public class Acta32 extends Fragment{

    /**
     * Created from the layout in onCreateView and destroyed in onDestroyView and onDestroy; it
     * must not be used between teardown and the next onCreateView.
     */
    public WebView myWebView;
    /**
     * Set only by the timer's onFinish, cleared by the back handler after an ad attempt, and reset
     * to false by onCreateView.
     */
    public boolean adPending = false;

    /**
     * Kept so onDestroyView and onDestroy can cancel the running countdown; a new timer overwrites
     * it on each view creation.
     */
    public CountDownTimer adTimer;

    /**
     * Defaults to true, so before onCreateView reads the stored flag neither the timer nor the
     * back handler touches ads.
     */
    public Boolean adFree = true;

    /**
     * The callback is bound to this fragment's lifecycle, so androidx only dispatches to it while
     * the fragment is started and drops it when the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An enabled callback takes the back press away from the activity, so back here never
        // finishes the activity or pops a back stack by default; it always runs the steps below.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {

                if ( (requireContext() != null) && (requireActivity() != null) ) {

                    // When the purchase flag marks the app ad free, only navigation happens.
                    if (!adFree) {
                        // Both branches need adPending, so a back press before the 30 seconds have
                        // elapsed shows nothing. After that, an interstitial that IronSource
                        // reports ready is shown directly.
                        if (IronSource.isInterstitialReady() && adPending) {
                            IronSource.showInterstitial();
                            adPending = false;
                        } else {
                            // Reached when the timer has fired but IronSource is not ready; the
                            // AdHelper path is tried once and the flag is cleared either way.
                            if (adPending) {
                                AdHelper.showAd(requireActivity());
                                adPending = false;
                            }
                        }
                    }


                    Fragment f1 = new Home1();

                    // The replace goes through this fragment's child fragment manager with tag
                    // "findThisFragment", so R.id.act must exist inside this fragment's inflated
                    // view. Each press builds a new Home1.
                    FragmentReplacer.replace(getChildFragmentManager(), com.velmetra.electrical.calculater.R.id.act, f1, "findThisFragment");

                 }
            }
        }; requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The page setup, the ad flag read and the timer start all happen inside the context check;
     * the inflated view is returned regardless.
     */
    @Override

    @SuppressLint("SetJavaScriptEnabled")

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The fragment manager attaches the view, hence attachToRoot is false.
        View view = inflater.inflate(com.velmetra.electrical.calculater.R.layout.fragment_activity, container, false);

        if ( (requireContext() != null) && (requireActivity() != null) ) {

        CollapsingToolbarLayout collapsingToolbarLayout2 = view.findViewById(com.velmetra.electrical.calculater.R.id.toolbar_actionbar);
        // The collapsing toolbar's title comes from the stitle32 string resource.
        collapsingToolbarLayout2.setTitle(getString(com.velmetra.electrical.calculater.R.string.stitle32));

        myWebView = view.findViewById(com.velmetra.electrical.calculater.R.id.webView1);

        // The Calculate, Reset and selector handlers are inline scripts, so these WebView settings
        // must be applied before the load below.
        AppSettings.configureWebView(myWebView, true, true);

        // The selector C1 picks the formula. OnSelChange shows the watts row w1 for option 0 and
        // the ohms row o1 for option 1, and o1 starts hidden to match the default. Calculate calls
        // calc4, which passes all three raw field strings to convert, where JavaScript division
        // turns them into numbers. Option 0 gives amps = watts / volts, for example 60 / 12 = 5;
        // option 1 gives volts / ohms, for example 12 / 4 = 3. The hidden row's value is ignored
        // but not cleared. Empty fields give NaN, and a zero divisor gives Infinity or NaN.
        String summary = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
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
                "                    <tbody>\n" +
                "                        <tr>\n" +
                "                            <td>Select calculation:</td>\n" +
                "                            <td><select name=\"C1\" onchange=\"OnSelChange()\" autofocus>\n" +
                "                                    <option>volts to amps with watts</option>\n" +
                "                                    <option>volts to amps with ohms</option>\n" +
                "                                </select></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter volts:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" id=\"x1\" name=\"x1\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">V</td>\n" +
                "                        </tr>\n" +
                "                        <tr id=\"w1\">\n" +
                "                            <td>Enter watts:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" id=\"x2\" name=\"x2\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">W</td>\n" +
                "                        </tr>\n" +
                "                        <tr id=\"o1\" style=\"display:none\">\n" +
                "                            <td>Enter ohms:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" id=\"x3\" name=\"x3\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">&#937;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td><input onclick=\"calc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnSelChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Result in amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">A</td>\n" +
                "                        </tr>\n" +
                "                    </tbody>\n" +
                "                </table>\n" +
                "            </form>\n" +
                "\n" +
                "\n" +
                "\n" +
                "            <script type=\"text/javascript\">\n" +
                "                function setfocus() {\n" +
                "                    document.calcform.x.focus();\n" +
                "                }\n" +
                "\n" +
                "                function calc() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calctest() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
                "\n" +
                "                    y = roundresult1(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calc3() {\n" +
                "                    x1 = document.calcform.x1.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    y = convert(x1, x2);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calc4() {\n" +
                "                    x1 = document.calcform.x1.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    x3 = document.calcform.x3.value;\n" +
                "                    y = convert(x1, x2, x3);\n" +
                "                    y = roundresult(y);\n" +
                "\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calc5() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert1(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y1.value = y;\n" +
                "                    y = convert2(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y2.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calcbase(b1, b2) {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    document.calcform.y.value = convertbase(x, b1, b2);\n" +
                "                }\n" +
                "\n" +
                "                function calcbase2() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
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
                "                function removeAt(s, i) {\n" +
                "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                "                    return s;\n" +
                "                }\n" +
                "\n" +
                "            </script>\n" +
                "            <script type=\"text/javascript\">\n" +
                "                <!--\n" +
                "                function OnSelChange() {\n" +
                "                    var isel = document.calcform.C1.selectedIndex;\n" +
                "                    var w1 = document.getElementById(\"w1\");\n" +
                "                    var o1 = document.getElementById(\"o1\");\n" +
                "                    if (isel == 0) {\n" +
                "                        w1.style.display = '';\n" +
                "                        o1.style.display = 'none';\n" +
                "                    } else {\n" +
                "                        w1.style.display = 'none';\n" +
                "                        o1.style.display = '';\n" +
                "                    }\n" +
                "                }\n" +
                "\n" +
                "                function convert(x1, x2, x3) {\n" +
                "                    var isel = document.calcform.C1.selectedIndex;\n" +
                "                    var i;\n" +
                "                    if (isel == 0)\n" +
                "                        i = x2 / x1;\n" +
                "                    else\n" +
                "                        i = x1 / x3;\n" +
                "                    return i;\n" +
                "                }\n" +
                "                //\n" +
                "\n" +
                "                -->\n" +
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
                "</html>\n";

        // Results pass through roundnum(y, 10), which formats with toPrecision(11) and then trims
        // trailing zeros and a bare decimal point before any exponent. For example, 5 becomes
        // "5.0000000000" and then "5", 100/12 stays "8.3333333333", and 1e-12 becomes "1e-12". The
        // Reset button delays OnSelChange with a zero timeout so it runs after the form reset has
        // restored option 0, which brings the watts row back.
        myWebView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "UTF-8", null);

            // The flag is read before the timer is created, so it governs both the ad request at
            // 30 seconds and the ad attempt on back.
            adFree = AppSettings.readFlag("AdFree", 0, "purchase", false);

            // A recreated view therefore starts with no ad pending and must wait the full 30
            // seconds again.
            adPending = false; // no ad pending yet

                // None of the callbacks do anything. The fragment never learns whether a load
                // succeeded and relies only on isInterstitialReady at back-press time.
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


                // load an interstitial 30s after the view is created, to be shown on back press
                adTimer = new CountDownTimer(30 * 1000, 1000) {

                    // Ticks arrive every second but are ignored.
                    public void onTick(long millisUntilFinished) {

                    }

                    // This fires once, 30 seconds after start, unless onDestroyView or onDestroy
                    // cancels it first; the adFree check uses the value read in onCreateView.
                    public void onFinish() {

                        // only when the app is not ad free
                        if (!adFree) {

                            if ((requireContext() != null) && (requireActivity() != null)) {

                                // The flag is raised before loading starts, so a back press during
                                // loading falls through to the AdHelper branch.
                                adPending = true;
                                IronSource.loadInterstitial();

                            }
                        }
                    }

                }.start();

        }

        return view;

    }

    /**
     * The fields still hold the timer and WebView from the last onCreateView, so this repeats the
     * same cancel and destroy calls already made in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null only when onCreateView never got as far as creating a timer.
        if (adTimer != null){
            adTimer.cancel();
        }

        if (myWebView != null) { // Check if the WebView is not null before removing or destroying
            // Child views are removed before destroy, which releases the WebView's resources and
            // leaves the object unusable.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    /**
     * Runs whenever the view is torn down while the fragment may live on; cancelling here keeps an
     * old timer from raising adPending or requesting an ad for a view that no longer exists.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (adTimer != null){
            adTimer.cancel();
        }

        if (myWebView != null) { // Check if the WebView is not null before removing or destroying
            myWebView.removeAllViews();
            myWebView.destroy();
        }

    }

}
