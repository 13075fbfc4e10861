/*
 * Shows a calculator that turns watt-hours and volts into milliamp-hours, with the form and
 * arithmetic held in an HTML page loaded into a WebView. onCreate registers a back handler that
 * may show an interstitial and then passes a new Home1 to FragmentReplacer.replace through the
 * child fragment manager. onCreateView loads the page, reads the AdFree setting into adFree and
 * starts a 30-second timer; when the timer finishes it sets adRequested and starts an interstitial
 * load. The back handler attempts an ad only after that point and only while adFree is false, and
 * clears adRequested each time. Both destroy callbacks cancel the timer and tear down the WebView.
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
 * Ad state is shared through fields: the back handler set up in onCreate reads adFree and
 * adRequested, and only onCreateView and its timer write them.
 */
public class Acta44 extends Fragment {

    /**
     * Holds the page view from onCreateView onward; it is left set after destruction and is only
     * checked for null before teardown.
     */
    public WebView myWebView;
    /**
     * Null until onCreateView starts it, so both destroy callbacks test it before cancelling.
     */
    public CountDownTimer countDownTimer;
/**
 * Set only when the countdown completes and reset by the next back press, so it marks one pending
 * ad attempt at a time.
 */
public boolean adRequested = false;
    /**
     * Defaults to true, so any back press before onCreateView reads the stored setting skips the
     * ad logic and only navigates.
     */
    public Boolean adFree=true;

   @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fragment insists on this superclass call and throws if it is left out.
        super.onCreate(savedInstanceState);

        // Created enabled, so once registered it handles every back press rather than letting the
        // default back action run.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext()!=null&&requireActivity()!=null) {
                    // With adFree true neither ad branch runs, and the press goes straight to
                    // navigation.
                    if (!adFree) {
                        // Both conditions are needed: IronSource must report a loaded
                        // interstitial, and the timer must already have requested one. Clearing
                        // the flag afterwards stops later presses in this view from showing
                        // another.
                        if (IronSource.isInterstitialReady() && adRequested) {
                            IronSource.showInterstitial();
                            adRequested = false;
                        } else if (adRequested) {
                // When the timer has requested an ad that is not ready, whether still loading or
                // failed, AdHelper.showFallbackAd is called with the host activity.
                AdHelper.showFallbackAd(requireActivity());
                            // Cleared here as well, so a finished countdown produces at most one
                            // ad attempt.
                            adRequested = false;
                        }
                    }
                    // Reached after the ad branch on every back press, ad or not; a new Home1 is
                    // built each time.
                    Home1 book2 = new Home1();
                    // The child fragment manager of this fragment is used, with container R.id.act
                    // and tag "findThisFragment".
                    FragmentReplacer.replace(getChildFragmentManager(),R.id.act, book2, "findThisFragment");
                }
            }
        };
        // Hands this fragment and the callback to requireActivity().f.a once per onCreate; the
        // fields the callback reads are refreshed later, on each onCreateView.
        requireActivity().f.a(this, callback);
    }
    /**
     * Turns off the lint warning for JavaScript in WebViews; the Calculate and Reset buttons on
     * the page rely on script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        // The page, the listener and the timer are set up together inside this block or not at
        // all.
        if (requireContext() != null && requireActivity() != null) {
            // The toolbar title is taken from string resource stitle44.
            CollapsingToolbarLayout sharedImageView = root.findViewById(R.id.toolbar_actionbar);
            sharedImageView.setTitle(getString(R.string.stitle44));
            // All input handling and arithmetic run inside this WebView; the Java side never reads
            // the computed value.
            myWebView = root.findViewById(R.id.webView1);
            // AppSettings.setupWebView runs before the page is loaded, with both flags passed as
            // true.
            AppSettings.setupWebView(myWebView, true, true);
            // With the asset folder as the base URL, the relative css/bootstrap.min.css link
            // resolves there. Calculate runs calc3, passing the x1 (Wh) and x2 (V) strings to
            // convert, which returns 1000 * x1 / x2. roundnum formats with toPrecision(11), then
            // strips trailing zeros and a bare point, stopping at the point. Example: 10 Wh at 5 V
            // gives 2000, printed "2000.0000000" and trimmed to "2000", with the integer zeros
            // kept. A voltage of 0 or left empty, with nonzero energy, shows Infinity.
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
                    "</head>\n" +
                    "\n" +
                    "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                    "    <center>\n" +
                    "        <br>\n" +
                    "        <div id=\"wrapper\">\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "            <p>Enter the energy in watt-hours (Wh) and voltage in volts (V) and\n" +
                    "                press the <em>Calculate</em> button:</p>\n" +
                    "            <form name=\"calcform\">\n" +
                    "                <table class=\"calc2\">\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter energy in watt-hours:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\" autofocus></td>\n" +
                    "                        <td class=\"mathsymbol\">Wh</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter voltage in volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">V</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Charge result in milliamp-hours:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">mAh</td>\n" +
                    "                    </tr>\n" +
                    "                </table>\n" +
                    "        <br>\n" +
                    "\n" +
                    "\n" +
                    "                <script type=\"text/javascript\">\n" +
                    "                    function setfocus() {\n" +
                    "                        document.calcform.x.focus();\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calctest() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "\n" +
                    "                        y = roundresult1(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc3() {\n" +
                    "                        x1 = document.calcform.x1.value;\n" +
                    "                        x2 = document.calcform.x2.value;\n" +
                    "                        y = convert(x1, x2);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc4() {\n" +
                    "                        x1 = document.calcform.x1.value;\n" +
                    "                        x2 = document.calcform.x2.value;\n" +
                    "                        x3 = document.calcform.x3.value;\n" +
                    "                        y = convert(x1, x2, x3);\n" +
                    "                        y = roundresult(y);\n" +
                    "\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc5() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert1(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y1.value = y;\n" +
                    "                        y = convert2(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y2.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calcbase(b1, b2) {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        document.calcform.y.value = convertbase(x, b1, b2);\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calcbase2() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function roundresult(x) {\n" +
                    "                        y = parseFloat(x);\n" +
                    "                        y = roundnum(y, 10);\n" +
                    "                        return y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function roundnum(x, p) {\n" +
                    "                        var i;\n" +
                    "                        var n = parseFloat(x);\n" +
                    "                        var m = n.toPrecision(p + 1);\n" +
                    "                        var y = String(m);\n" +
                    "                        i = y.indexOf('e');\n" +
                    "                        if (i == -1) i = y.length;\n" +
                    "                        j = y.indexOf('.');\n" +
                    "                        if (i > j && j != -1) {\n" +
                    "                            while (i > 0) {\n" +
                    "                                if (y.charAt(--i) == '0')\n" +
                    "                                    y = removeAt(y, i);\n" +
                    "                                else\n" +
                    "                                    break;\n" +
                    "                            }\n" +
                    "                            if (y.charAt(i) == '.')\n" +
                    "                                y = removeAt(y, i);\n" +
                    "                        }\n" +
                    "                        return y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function removeAt(s, i) {\n" +
                    "                        s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                    "                        return s;\n" +
                    "                    }\n" +
                    "\n" +
                    "                </script>\n" +
                    "                <script type=\"text/javascript\">\n" +
                    "                    function convert(x1, x2) {\n" +
                    "                        var mah = 1000 * x1 / x2;\n" +
                    "                        return mah;\n" +
                    "                    }\n" +
                    "\n" +
                    "                </script>\n" +
                    "\n" +
                    "                </aside>\n" +
                    "                <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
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

            // Re-read on every view creation, so a change to the stored value is seen the next
            // time the view is built.
            adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
            // A rebuilt view never inherits a pending ad from an earlier view's finished timer.
            adRequested=false;
            // No callback does anything, so the fragment keeps no record of load or show results
            // and relies on isInterstitialReady when back is pressed.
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
            // 30000 ms with a 1000 ms interval: counting starts once the page is set up, and
            // onFinish runs a single time after 30 seconds unless the timer is cancelled.
            countDownTimer= new CountDownTimer(30000, 1000) {
                // The per-second tick is left empty; only the end of the countdown has an effect.
                public void onTick(long millisUntilFinished) {

                }

                // Runs on the UI thread that created the timer. Nothing happens while adFree is
                // true, so no interstitial load is started then.
                public void onFinish() {
                    if (!adFree) {
                        if (requireContext() != null && requireActivity() != null) {
                            // Set before loadInterstitial is called, so a back press right after
                            // may see the flag set with no ad ready and use the fallback.
                            adRequested = true;
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }.start();
        }
        // Returned whether or not the guarded setup ran.
        return root;
    }
    /**
     * Cancelling first keeps onFinish from firing for a view that no longer exists; the WebView
     * then has its child views removed before destroy releases it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView!=null) {
            myWebView.removeAllViews();

            myWebView.destroy();
        }
    }
    /**
     * Runs the same teardown at fragment destruction; the fields keep their last references, so
     * the null checks skip only when onCreateView never set them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView!=null) {
            myWebView.removeAllViews();

            myWebView.destroy();
        }

    }
}
