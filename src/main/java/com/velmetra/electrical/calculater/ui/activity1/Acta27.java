/*
 * Shows a volt-amps to amps calculator as an HTML page in a WebView, where the page's script does
 * the arithmetic, and ties an interstitial ad to leaving the screen. onCreate registers a
 * back-press handler. onCreateView sets the toolbar title, loads the page, reads the ad-free
 * setting and starts a 30-second timer. When that timer finishes on an install that is not
 * ad-free, it sets interstitialPending and requests an IronSource load; the next back press
 * consumes the flag by showing that ad or a fallback ad, then replaces the content with Home1.
 * Both teardown callbacks cancel the timer and destroy the WebView.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Fragment with the same ad flow as Acta26; its public fields are shared by the back callback, the
 * view setup and the timer.
 */
public class Acta27 extends Fragment {

    /**
     * Null until onCreateView finds it, hence the null checks in both teardown methods.
     */
    public WebView myWebView;
    /**
     * Started at the end of onCreateView and cancelled in both teardown methods, so its onFinish
     * cannot arm an ad after the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * True only between the timer's onFinish and the next back press or view creation; each back
     * press that sees it true shows one ad and clears it.
     */
    public boolean interstitialPending = false;
    /**
     * Defaults to true so no ad logic runs until onCreateView loads the stored purchase setting.
     */
    public Boolean adFree = true;




    /**
     * Kept public and empty because the framework re-creates fragments through a no-argument
     * constructor.
     */
    public Acta27() {

    }



    /**
     * The back callback registered here reads the shared fields at press time, not at
     * registration, so later writes from onCreateView and the timer apply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        if (requireContext() != null && requireActivity() != null) {
                            if (!adFree){
                                // An ad is attempted only once the 30-second timer has armed the
                                // flag; the IronSource interstitial is used when ready, otherwise
                                // AdHelper's fallback ad, and either way the flag is cleared.
                                if (IronSource.isInterstitialReady() && interstitialPending) {
                                    IronSource.showInterstitial();
                                    interstitialPending = false;
                                } else if (interstitialPending){
                                    AdHelper.showFallbackAd(requireActivity());
                                    // Clearing in the fallback branch too keeps repeated presses
                                    // from showing several fallback ads.
                                    interstitialPending = false;
                                }
                            }
                            // The replacement with Home1 follows on every handled press, after any
                            // ad call, in the child fragment manager's R.id.act container.
                            Home1 fragment = new Home1();
                            FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");
                        }
                    }
                };
        // Tied to this fragment's lifecycle, so the dispatcher removes the callback when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Lint's JavaScript warning is suppressed because the page's Calculate button and its
     * conversion only work through script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {

            CollapsingToolbarLayout collapsingToolbarLayout = v.findViewById(R.id.toolbar_actionbar);
            // Toolbar title from string resource stitle27.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle27));

            myWebView = v.findViewById(R.id.webView1);
            // Settings are applied before the page loads. The phase select has no change handler,
            // so its index is read only when Calculate runs convert; the Reset button, a form
            // reset, clears the inputs and the result.
            AppSettings.configureWebView(myWebView, true, true);
            myWebView.loadDataWithBaseURL("file:///android_asset/", ("<!DOCTYPE html>\n" +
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
                    "                            <td>Enter phase #:</td>\n" +
                    "                            <td><select name=\"phase\" autofocus>\n" +
                    "                                    <option>Single phase</option>\n" +
                    "                                    <option>Three phase</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter volt-amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">VA</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter line to line volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">V</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n" +
                    "                            <td class=\"mathsymbol\">A</td>\n" +
                    "                        </tr>\n" +
                    "                    </tbody>\n" +
                    "                </table>\n" +
                    "            </form>\n" +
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
                    "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                    var amps = x1 / x2;\n" +
                    "                    if (iphase == 1)\n" +
                    "                        amps /= Math.sqrt(3);\n" +
                    "                    return amps;\n" +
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
                    "</html>\n"), "text/html", "UTF-8", null);


            // The stored purchase setting replaces the default true; when it is false, the timer
            // and back handler below run their ad steps.
            adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);
            // Reset for each new view so a flag armed under an earlier view of this instance is
            // not reused.
            interstitialPending = false;
            // All listener callbacks are empty; ad readiness is checked by polling
            // isInterstitialReady on back press, and load or show failures change no state here.
            IronSource.setInterstitialListener(new InterstitialListener() {

                // With no handling here, a failed load leaves the flag armed and the next back
                // press falls through to the fallback ad.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
            // After 30 seconds, preload an interstitial to be shown on back navigation
            adTimer = new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // unused
                }

                // Fires once when 30 seconds have passed; setting the flag before loadInterstitial
                // means a back press during loading still triggers the fallback ad rather than
                // none.
                public void onFinish() {
                    if (!adFree){
                        if (requireContext() != null && requireActivity() != null) {

                            interstitialPending = true;
                            // Only requests the ad; display waits for the back handler.
                            IronSource.loadInterstitial();

                        }
                    }
                }

            }.start();

        }

        return v;
    }

    /**
     * Repeats the teardown of onDestroyView, which the framework runs earlier, for the case where
     * the whole fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy frees the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }


    /**
     * Called when the view is torn down, possibly with the fragment kept on a back stack; the
     * timer stops here, and a re-created view gets a new WebView lookup and a new timer in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }


}
