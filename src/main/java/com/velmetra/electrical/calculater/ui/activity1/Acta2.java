/*
 * Shows an amps and volts to kilovolt-amp calculator as an HTML page in a WebView inside a
 * fragment, with a phase selector that changes the formula. An interstitial ad is offered when the
 * user leaves with the back button. onCreateView builds the page, reads the ad-free preference and
 * starts a 30-second timer, whose onFinish marks an interstitial as pending and asks for one to
 * load. The back callback from onCreate uses that shared flag for at most one ad attempt, then
 * replaces the content with Home1. The teardown methods cancel the timer and release the WebView.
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
 * Its public fields are shared between the back callback, the timer and the two teardown methods,
 * which each read or reset them.
 */
public class Acta2 extends Fragment {

    /**
     * Raised only by the timer's onFinish and cleared after any ad attempt on back press.
     * onCreateView resets it, so a value from an earlier view never reaches a new one.
     */
    public boolean interstitialPending = false;
    /**
     * Held so the teardown methods can destroy the same WebView that onCreateView loaded.
     */
    public WebView myWebView;
    /**
     * Starts true and is only replaced in onCreateView, so a back press before the view exists is
     * handled as ad-free.
     */
    public Boolean adFree = true;
    /**
     * Null until onCreateView creates it. The teardown null checks cover a fragment whose view was
     * never built.
     */
    public CountDownTimer interstitialTimer;

    /**
     * The back handler is added once per fragment instance. With this fragment as lifecycle owner,
     * the dispatcher runs it only while the fragment is started and removes it on destroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created enabled, so the handler takes each back press itself instead of passing it to
        // the activity's default handling.
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {

                        if (requireContext() == null || requireActivity() == null) return;

                        // No ad code runs for ad-free installs or before the 30-second timer has
                        // raised interstitialPending.
                        if (!adFree) {
                            // A ready interstitial is shown if there is one. Otherwise, if the
                            // flag is still set, AdHelper.showAd is called with the host activity.
                            // Either way the flag drops to false, so the next press goes straight
                            // through.
                            if (IronSource.isInterstitialReady() && interstitialPending) {
                                IronSource.showInterstitial();
                                interstitialPending = false;
                            } else if (interstitialPending) {
                                AdHelper.showAd(requireActivity());
                                interstitialPending = false;
                            }
                        }

                        // Reached on every press: a new Home1 is placed through
                        // FragmentReplacer.replace into R.id.act of this fragment's child manager,
                        // tagged "findThisFragment".
                        Home1 homeFragment = new Home1();
                        FragmentReplacer.replace(getChildFragmentManager(), R.id.act, homeFragment, "findThisFragment");


                    }
                };
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * The suppression is for enabling JavaScript, which the page needs for phase switching and for
     * the calculation.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() == null || requireActivity() == null) return view;

// Toolbar title
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
        // fragment_activity must contain a CollapsingToolbarLayout with id toolbar_actionbar, or
        // setTitle fails on a null view. The title is string resource stitle2.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle2));


// Getting Web component
        myWebView = view.findViewById(R.id.webView1);
        // Configured before the HTML is loaded, so the page is parsed with these settings already
        // applied.
        AppSettings.setupWebView(myWebView, true, true);

        // IMPORTANT: Keep file:// base URL so linked assets resolve in assets/css and assets/js
        String text1 = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
                "\n" +
                "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                "\n" +
                "\n" +
                "    <style>\n" +
                "        .calc2 {\n" +
                "            padding: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .calc2 input[type=number],\n" +
                "        .calc2 input[type=text] {\n" +
                "            width: 220px\n" +
                "        }\n" +
                "\n" +
                "    </style>\n" +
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
                "                            <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                "                                    <option>Single phase</option>\n" +
                "                                    <option>Three phase</option>\n" +
                "                                </select></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n" +
                "                        </tr>\n" +
                "                        <tr id=\"row1\" style=\"display:none\">\n" +
                "                            <td>Select voltage type:</td>\n" +
                "                            <td><select name=\"volt\">\n" +
                "                                    <option>Line to line voltage</option>\n" +
                "                                    <option>Line to neutral voltage</option>\n" +
                "                                </select></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter volts:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n" +
                "                        </tr>\n" +
                "        <br>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "        <br>\n" +
                "                        <tr>\n" +
                "                            <td>Result in kilovolt-amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n" +
                "                        </tr>\n" +
                "                    </tbody>\n" +
                "                </table>\n" +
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
                "                    <!--\n" +
                "                    function OnPhaseChange() {\n" +
                "                        var iphase = document.calcform.phase.selectedIndex;\n" +
                "                        var row1 = document.getElementById(\"row1\");\n" +
                "                        if (iphase == 0) {\n" +
                "                            row1.style.display = 'none';\n" +
                "                        } else {\n" +
                "                            row1.style.display = '';\n" +
                "                        }\n" +
                "                    }\n" +
                "\n" +
                "                    function convert(x1, x2) {\n" +
                "                        var iphase = document.calcform.phase.selectedIndex;\n" +
                "                        var ivolt = document.calcform.volt.selectedIndex;\n" +
                "                        var kva = x1 * x2 / 1000;\n" +
                "                        if (iphase == 1) {\n" +
                "                            if (ivolt == 0)\n" +
                "                                kva *= Math.sqrt(3);\n" +
                "                            else\n" +
                "                                kva *= 3;\n" +
                "                        }\n" +
                "                        kva = kva.toFixed(3);\n" +
                "                        return kva;\n" +
                "                    }\n" +
                "                    //\n" +
                "\n" +
                "                    -->\n" +
                "                </script>\n" +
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
                "</html>\n";

        // In the page, the phase select (index 0 single, 1 three) calls OnPhaseChange, which shows
        // the voltage-type row only for three phase. Calculate runs calc3, where convert computes
        // amps * volts / 1000. For three phase it then multiplies by the square root of 3 for
        // line-to-line voltage, or by 3 for line-to-neutral. toFixed(3) turns the result into a
        // three-decimal string, and roundresult parses it back and strips trailing zeros. Example:
        // 10 A at 230 V single phase gives 2.300, shown as 2.3. Three phase line-to-line at 400 V
        // gives 6.928. Line-to-neutral at 230 V gives 6.8999999999999995 before toFixed, shown as
        // 6.9.
        myWebView.loadDataWithBaseURL("file:///android_asset/", text1, "text/html", "UTF-8", null);

        // The stored flag is read before the timer exists, so onFinish always sees it. The default
        // false means a missing preference counts as not ad-free.
        adFree = AppSettings.getBooleanPreference("AdFree", 0, "purchase", false);

        // Cleared for each new view, so the back handler cannot act on a flag raised during an
        // earlier view's lifetime.
        interstitialPending = false;
        // Every listener method is empty. Ad readiness is not tracked here but checked with
        // isInterstitialReady when back is pressed.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override public void onInterstitialAdReady() {}
            @Override public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}
            @Override public void onInterstitialAdOpened() {}
            @Override public void onInterstitialAdShowSucceeded() {}
            @Override public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {}
            @Override public void onInterstitialAdClicked() {}
            @Override public void onInterstitialAdClosed() {}
        });

        // After 30 seconds, load an interstitial to be shown on the next back press
        interstitialTimer = new CountDownTimer(30000, 1000) {
            // Ticks arrive every 1000 ms during the 30000 ms countdown and are ignored.
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                // The timer is started even on ad-free installs, so the flag is checked again
                // before any ad work.
                if (adFree) return;
                if (requireContext() == null || requireActivity() == null) return;
                // Raising the flag before loadInterstitial means a back press soon after 30
                // seconds can arrive before the load completes. In that case the AdHelper fallback
                // is used instead.
                interstitialPending = true;
                IronSource.loadInterstitial();
            }
        }.start();



        return view;
    }

    /**
     * Performs the same release as onDestroyView. The null checks let it run when no view was ever
     * created.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onFinish from raising the flag and requesting an ad once the
        // fragment is gone.
        if (interstitialTimer != null) interstitialTimer.cancel();
        // Child views are removed first, then destroy() frees the WebView.
        if (myWebView != null) { myWebView.removeAllViews(); myWebView.destroy(); }
    }

    /**
     * The fragment can outlive its view. Cancelling here means each recreated view begins its own
     * 30-second wait from onCreateView.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown tied to the view being removed.
        if (interstitialTimer != null) interstitialTimer.cancel();
        // Releases this view's WebView. A recreated view gets a new one from findViewById in
        // onCreateView.
        if (myWebView != null) { myWebView.removeAllViews(); myWebView.destroy(); }
    }


}
