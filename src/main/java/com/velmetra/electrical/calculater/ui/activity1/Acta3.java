/*
 * Shows a volt-amp calculator in a WebView and times an interstitial ad around it. The page is
 * inline HTML whose script multiplies amps by line-to-line volts, adds a factor of √3 for three
 * phase, and rounds to 11 significant digits. onCreate registers the back handler. onCreateView
 * builds the page, reads the AdFree flag, clears adPending and starts a 30-second timer that sets
 * adPending and loads an interstitial. A back press uses up adPending and then puts Home1 in the
 * child container, and the destroy callbacks stop the timer and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import ads.AdHelper;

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

import util.AppSettings;

public class Acta3 extends Fragment {

    /**
     * Assigned only in onCreateView, after the early return there, so the null checks in both
     * destroy callbacks cover a view that never reached that point.
     */
    public WebView myWebView;
    /**
     * Set true only by the timer's onFinish. It is cleared by onCreateView and by the back handler
     * once an ad has been offered, so one timer run leads to at most one ad.
     */
    public boolean adPending = false;
    /**
     * Starts true so the back handler offers no ad before onCreateView has read the stored
     * purchase flag.
     */
    public Boolean adFree = true;
    /**
     * A new timer is created on each onCreateView, and it is kept here so both destroy callbacks
     * can cancel it before it finishes.
     */
    public CountDownTimer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On back: show a pending interstitial (unless ad-free), then return to the home fragment
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) return;
                // When the purchase flag is set, the whole ad branch is skipped and back only
                // navigates.
                if (!adFree) {
                    // IronSource is tried first, and only when the timer has marked an ad as
                    // pending. If the interstitial is still loading at the moment of the press,
                    // the else branch uses AdHelper's fallback instead, so a pending flag always
                    // ends in one of the two.
                    if (IronSource.isInterstitialReady() && adPending) {
                        IronSource.showInterstitial();
                        // Cleared right after showing, so later presses show nothing until
                        // onFinish sets the flag again.
                        adPending = false;
                    } else if (adPending) {
                        AdHelper.showFallbackAd(requireActivity());
                        adPending = false;
                    }
                }
                // Runs on every back press whatever happened with ads. It swaps a new Home1 into
                // R.id.act of this fragment's own child fragment manager under the tag
                // findThisFragment. The callback never disables itself, so it keeps taking the
                // press.
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, new Home1(), "findThisFragment");
            }
        };

        // Binding the callback to this fragment's lifecycle means the dispatcher uses it only
        // while the fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() == null || requireActivity() == null) return view;

        CollapsingToolbarLayout ctl = view.findViewById(R.id.toolbar_actionbar);

        // The collapsing toolbar shows this calculator's title from string resources.
        ctl.setTitle(getString(R.string.stitle3));

        myWebView = view.findViewById(R.id.webView1);
        // The WebView is configured through AppSettings before loadDataWithBaseURL, so the
        // settings apply to the first load of the page.
        AppSettings.setupWebView(myWebView, true, true);

        // Form calcform holds the phase select (index 0 for single phase, 1 for three phase), amps
        // x1, volts x2 and a read-only result y. Calculate runs calc3(), which passes x1 and x2 to
        // convert(), where multiplying coerces the strings to numbers. calc3() then writes
        // roundresult() into y. For example, 10 A at 230 V single phase gives 2300,
        // toPrecision(11) gives 2300.0000000, and roundnum strips the zeros and then the dot to
        // show 2300. At 400 V three phase, 4000×√3 = 6928.20323027… and is shown as 6928.2032303.
        String data_html = "<!DOCTYPE html>\n" +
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
                "            <form name=\"calcform\">\n" +
                "                <table class=\"calc2\">\n" +
                "                    <tbody>\n" +
                "                        <tr>\n" +
                "                            <td>Select phase #:</td>\n" +
                "                            <td><select name=\"phase\" autofocus>\n" +
                "                                    <option>Single phase</option>\n" +
                "                                    <option>Three phase</option>\n" +
                "                                </select></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">A</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter line to line volts:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">V</td>\n" +
                "                        </tr>\n" +
                "        <br>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "        <br>\n" +
                "                        <tr>\n" +
                "                            <td>Result in volt-amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">VA</td>\n" +
                "                        </tr>\n" +
                "                    </tbody>\n" +
                "                </table>\n" +
                "            </form>\n" +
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
                "                    var kva = x1 * x2;\n" +
                "                    if (iphase == 1)\n" +
                "                        kva *= Math.sqrt(3);\n" +
                "                    return kva;\n" +
                "                }\n" +
                "                //\n" +
                "\n" +
                "                -->\n" +
                "            </script>\n" +
                "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                "\n" +
                "            </section>\n" +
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

        myWebView.loadDataWithBaseURL("file:///android_asset/", data_html, "text/html", "UTF-8", null);

        // Read again on every view creation. The back handler already exists by then, and until
        // this line runs it sees the initial true.
        adFree = AppSettings.getBooleanPref("AdFree", 0, "purchase", false);

        // Each new view starts with no ad owed, even if an earlier view's timer had set the flag.
        adPending = false;

        // Every callback is empty, so load failures, show results and closes never change
        // adPending. The back handler instead asks isInterstitialReady() at the moment of the
        // press.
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

        // After 30 seconds, load an interstitial to be shown on the next back press
        adTimer = new CountDownTimer(30000, 1000) {
            // Only the finish matters; the one-second tick does nothing.
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                // Ad-free users never get adPending set here, and no ad load is started for them.
                if (!adFree && requireContext() != null && requireActivity() != null) {
                    // Set before the load starts, so a back press while the load is still in
                    // progress goes to the fallback branch rather than showing nothing.
                    adPending = true;
                    IronSource.loadInterstitial();
                }
            }
        }.start();

        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps onFinish from setting adPending or starting an ad load after the
        // fragment is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            // Child views are removed before destroy() releases the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view can end before the fragment does, so the timer from onCreateView stops here; a
        // later onCreateView creates and starts a new one.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            // The WebView belongs to this view, so it is released along with the view.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
