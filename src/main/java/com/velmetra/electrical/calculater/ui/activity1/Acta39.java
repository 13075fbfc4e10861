/*
 * Shows an energy calculator page in a WebView that multiplies power in watts by time in seconds
 * to get joules. The ad flow is the same as in Acta38. For users without the ad-free purchase, a
 * 30-second countdown marks one interstitial as owed and requests an IronSource load, and the back
 * handler shows it (or an AdHelper ad) before handing Home1 to the act container. onCreateView
 * builds the page, reads the purchase flag and starts the countdown, and both teardown methods
 * cancel that countdown and destroy the WebView.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * The four public fields hold the state shared by the page setup, the countdown, the back handler
 * and teardown.
 */
public class Acta39 extends Fragment {
    /**
     * Assigned in onCreateView. The null checks in the teardown methods cover the case where that
     * never happened.
     */
    public WebView myWebView;
    /**
     * Cancelled in both teardown methods, so its finish cannot fire for a view that is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Becomes true only when the countdown finishes. The back handler consumes it with a single ad
     * call.
     */
    public boolean interstitialPending = false;
    /**
     * Defaults to true so that no ad runs before onCreateView loads the real purchase value.
     */
    public Boolean adFree = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from the start, so registered back presses never reach the default handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) return;

                // Ads are considered only without the purchase. Navigation to Home1 happens
                // regardless.
                if (!adFree) {
                    // A ready IronSource interstitial is preferred. If the countdown has finished
                    // but the load has not completed, AdHelper shows an ad instead.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Consumed after one show, so repeated back presses do not produce
                        // repeated ads.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        // Reached only when an ad is owed and IronSource is not ready.
                        AdHelper.showAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // A fresh Home1 is created on every press, right after any ad call.
                Home1 f = new Home1();
                // The replacement goes through this fragment's child fragment manager, so the act
                // container id is resolved within this fragment's view.
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, f, "findThisFragment");
            }
        };

        // Tied to this fragment's lifecycle: active only while it is started and dropped on
        // destroy.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The inline page needs its scripts for the Calculate and Reset buttons, which is why the
     * JavaScript lint warning is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here; the fragment manager adds the returned view to container.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_actionbar);
            // Only the title resource stitle39 and the page below differ from Acta38's setup.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle39));

            // Kept in the field so that teardown can destroy it.
            myWebView = rootView.findViewById(R.id.webView1);
            // Setup happens before the page is loaded. In that page, Calculate runs calc3, which
            // reads x1 (watts) and x2 (seconds), passes them to convert, rounds the product and
            // writes it into the read-only y field. The inputs here have no min attribute, so
            // negative values pass straight through: -100 W for 2 s yields -200.
            AppSettings.setupWebView(myWebView, true, true);

            // load webview raw data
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
                    "                    <tbody>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter power in watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter time in seconds:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">s</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Energy result in joules:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">J</td>\n" +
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
                    "                function convert(x1, x2) {\n" +
                    "                    return x1 * x2;\n" +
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

            myWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

            // The stored "AdFree" purchase flag decides whether the countdown and back handler
            // deal with ads at all.
            adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);

            // Each new view starts with no ad owed.
            interstitialPending = false;

            // No callback reacts to any event. Readiness is checked with isInterstitialReady when
            // back is pressed.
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
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
            // The countdown runs for 30 seconds. Its one-second ticks are ignored, and only
            // onFinish acts.
            adTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The purchase is checked again at finish time, so purchased users never
                    // trigger a load.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // The flag is set even if the load that follows is not ready by the next
                        // back press. The handler then uses AdHelper.
                        interstitialPending = true;
                        // The interstitial is requested only after the 30 s have elapsed, never at
                        // view creation.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();
        }

        return rootView;
    }

    /**
     * Releases the countdown and WebView again when the fragment instance itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a still-running countdown from owing an ad afterwards.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            // The WebView's children are removed before destroy, and the WebView is not touched
            // after destroy.
            myWebView.removeAllViews();
            myWebView.destroy();
        }

    }

    /**
     * Runs before onDestroy, when the view goes away even though the fragment may remain.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The countdown is tied to this view, so it stops here.
        if (adTimer != null) adTimer.cancel();
        // The WebView is part of the view being torn down, so it is released here too.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
