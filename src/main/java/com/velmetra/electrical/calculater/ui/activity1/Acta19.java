/*
 * Shows a kilowatt to volt-amp calculator as an HTML page in a WebView inside a fragment, and
 * links an interstitial ad to leaving the screen with the back button. onCreateView builds the
 * page, reads the ad-free preference and starts a 30-second timer. When that timer finishes on an
 * install that is not ad-free, it raises interstitialPending and asks for an interstitial to load.
 * The back callback registered in onCreate reads that shared flag, makes at most one ad attempt
 * and then swaps in Home1. Both teardown methods cancel the timer and destroy the WebView.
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
 * Its public fields are shared by the back callback, the delay timer and the teardown methods, so
 * each of them is read and written from more than one place.
 */
public class Acta19 extends Fragment {

    /**
     * Only the timer's onFinish sets this to true, and the back handler clears it after an ad
     * attempt. onCreateView resets it to false, so one raised flag allows one attempt.
     */
    public boolean interstitialPending = false;
    public WebView myWebView;
    /**
     * Boxed, and true until onCreateView reads the stored preference. A back press handled before
     * the view exists therefore takes the ad-free path and shows nothing.
     */
    public Boolean adFree = true;
    /**
     * Kept in a field so both teardown methods can cancel it. It stays null until onCreateView
     * runs, which their null checks allow for.
     */
    public CountDownTimer interstitialTimer;

    /**
     * The back handler is registered here, once per fragment instance, rather than on every view
     * creation. Because this fragment is passed as the lifecycle owner, the dispatcher enables the
     * handler only while the fragment is started and drops it when the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is constructed enabled, so while it is active it consumes every back press
        // and the activity's default back handling does not run.
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {

                        if (requireContext() == null || requireActivity() == null) return;

                        // The ad branch runs only when the install is not ad-free and the timer
                        // has already raised interstitialPending. In every other case the press
                        // goes straight to navigation.
                        if (!adFree) {
                            // A loaded interstitial is preferred. If the load requested at 30
                            // seconds has not finished, AdHelper.showAd gets the host activity
                            // instead. Both branches clear the flag, so later presses skip ads
                            // until a new view's timer raises it again.
                            if (IronSource.isInterstitialReady() && interstitialPending) {
                                IronSource.showInterstitial();
                                interstitialPending = false;
                            } else if (interstitialPending) {
                                AdHelper.showAd(requireActivity());
                                interstitialPending = false;
                            }
                        }

                        // Navigation happens on every press, with or without an ad. A new Home1
                        // goes to FragmentReplacer.replace with this fragment's child manager, the
                        // container R.id.act and the tag "findThisFragment".
                        Home1 homeFragment = new Home1();
                        FragmentReplacer.replace(getChildFragmentManager(), R.id.act, homeFragment, "findThisFragment");


                    }
                };
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * The lint suppression covers enabling JavaScript in the WebView, which the page's Calculate
     * button needs. Every path returns the inflated fragment_activity view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() == null || requireActivity() == null) return view;

// Toolbar title
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
        // The layout must provide a CollapsingToolbarLayout with the id toolbar_actionbar, or
        // setTitle fails on a null view. The title comes from string resource stitle19.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle19));


// Getting Web component
        myWebView = view.findViewById(R.id.webView1);
        // Setup runs before any content is loaded, so its settings are in place when the page
        // below is parsed.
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
                "                            <td>Enter kilowatts:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                "                            <td class=\"mathsymbol\">kW</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter power factor:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Result in volt-amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">VA</td>\n" +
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
                "                    return x1 / x2 * 1000;\n" +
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

        // Calculate calls calc3, which reads x1 (kW) and x2 (power factor) and computes x1 / x2 *
        // 1000. It then passes the result to roundresult, which formats it to 11 significant
        // digits and strips trailing zeros and a bare point. Example: 2 kW at 0.8 gives
        // 2500.0000000, shown as 2500. 1.5 kW at 0.9 shows 1666.6666667. An empty kW field counts
        // as 0. An empty or zero power factor gives Infinity, and two empty fields give NaN.
        myWebView.loadDataWithBaseURL("file:///android_asset/", text1, "text/html", "UTF-8", null);

        // Read after the page load and before the timer is built, so onFinish sees the stored
        // value. The default false treats a missing preference as not ad-free.
        adFree = AppSettings.getBooleanPreference("AdFree", 0, "purchase", false);

        // Cleared on each view creation, so a flag raised during an earlier view does not carry
        // over into this one.
        interstitialPending = false;
        // Every callback is empty, so load and show results are ignored here. Readiness is instead
        // checked with isInterstitialReady when back is pressed.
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
            // The 1000 ms ticks over the 30000 ms span do nothing; only onFinish acts.
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                // The ad-free check is repeated here because the timer starts whatever the flag
                // says.
                if (adFree) return;
                if (requireContext() == null || requireActivity() == null) return;
                // The flag is raised before the load request. A back press just after 30 seconds
                // can find it set while isInterstitialReady is still false, and then the AdHelper
                // branch runs.
                interstitialPending = true;
                IronSource.loadInterstitial();
            }
        }.start();



        return view;
    }

    /**
     * Repeats the view teardown. The null checks let it run even when onCreateView never did.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from requesting an ad after the fragment is gone.
        if (interstitialTimer != null) interstitialTimer.cancel();
        // Child views are removed before destroy() releases the WebView.
        if (myWebView != null) { myWebView.removeAllViews(); myWebView.destroy(); }
    }

    /**
     * Runs when only the view is torn down while the fragment may live on. Cancelling here means a
     * recreated view starts a fresh 30-second wait from its own onCreateView.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (interstitialTimer != null) interstitialTimer.cancel();
        if (myWebView != null) { myWebView.removeAllViews(); myWebView.destroy(); }
    }


}
