/*
 * Shows a calculator screen in a WebView that turns kilovolt-amps and a power factor into watts,
 * and ties an interstitial ad to a 30-second timer and the back button. onCreateView builds the
 * page from an inline HTML string, reads the stored purchase flag into adFree and starts adTimer.
 * If the app is not ad-free when the timer finishes, onFinish sets interstitialPending and asks
 * IronSource to load an ad. The back callback registered in onCreate uses up that flag by showing
 * the loaded ad or a fallback, then swaps in Home1. onDestroyView and onDestroy each cancel the
 * timer and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import util.AppSettings;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class Acta13 extends Fragment {

    /**
     * Assigned in onCreateView and kept as a field so the teardown methods can destroy it. It is
     * null until a view has been created, and the teardown null checks allow for that.
     */
    public WebView myWebView;
    /**
     * adTimer.onFinish sets this flag and the back callback clears it after showing an ad. It is
     * false for the first 30 seconds after each view creation, so a quick back press shows no ad.
     */
    public boolean interstitialPending = false;
    /**
     * Starts as true, so a back press before onCreateView has read the stored "AdFree" preference
     * shows no ad. After that read it holds the stored value, or false when nothing was saved.
     */
    public Boolean adFree = true;
    /**
     * A new timer is created and started in every onCreateView, and it replaces the reference held
     * here.
     */
    public CountDownTimer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The true argument enables the callback from the start, so it takes every back press
        // while it is registered instead of letting the activity handle it.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                if (requireContext() == null || requireActivity() == null) {
                    return;
                }

                // Show a pending interstitial before going back to the home screen
                if (!adFree) {
                    // Checking the flag as well as readiness means an interstitial shows only
                    // after this screen's timer has finished, whatever load state the SDK reports.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        // This branch runs when the timer has fired but IronSource reports no
                        // ready interstitial, for example because the load requested in onFinish
                        // has not completed. Both branches clear the flag, so one timer run leads
                        // to at most one ad.
                        AdHelper.showFallbackAd(requireActivity());
                        interstitialPending = false;
                    }
                }

                // Runs on every back press, whether or not an ad was shown. It hands a fresh Home1
                // to FragmentReplacer.replace with this fragment's child manager and the R.id.act
                // container.
                Home1 home1Fragment = new Home1();
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, home1Fragment, "findThisFragment");
            }
        };
        // This fragment is passed as the lifecycle owner, so androidx enables the callback only
        // while the fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
    }

    /**
     * The Calculate and Reset buttons run inline JavaScript handlers, so the page needs scripts to
     * run in the WebView. The annotation suppresses the lint warning about enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() == null || requireActivity() == null) {
            return view;
        }

        // Collapsing Toolbar
        CollapsingToolbarLayout collapsing_toolbar = view.findViewById(R.id.toolbar_actionbar);

        // Title
        collapsing_toolbar.setTitle(getString(R.string.stitle13));

        // WebView

        myWebView = view.findViewById(R.id.webView1);

        // Called before the HTML is loaded, so the WebView settings are in place for the first
        // page load.
        AppSettings.configureWebView(myWebView, true, true);

        // Loading HTML

        String data = "<!DOCTYPE html>\n" + "<html lang=\"en\">\n" + "\n" + "<head>\n" + "\n" + "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" + "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" + "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" + "\n" + "    <style>\n" +
                "body {\n\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\n" +
                "        input,\n" + "        select {\n" + "            background-color: #E0E0F8;\n" + "        }\n" + "\n" + "        textarea {\n" + "            box-shadow: 2px 3px 1px 1px #c1c1c1;\n" + "        }\n" + "\n" + "    </style>\n" + "\n" + "</head>\n" + "\n" + "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" + "    <center>\n" +
                "        <br>\n" + "        <div id=\"wrapper\">\n" + "\n" + "\n" + "            <form name=\"calcform\">\n" + "                <table class=\"calc2\">\n" + "                    <tbody>\n" + "                        <tr>\n" + "                            <td>Enter kilovolt-amps:</td>\n" + "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" + "                            <td class=\"mathsymbol\">kVA</td>\n" + "                        </tr>\n" + "                        <tr>\n" + "                            <td>Enter power factor:</td>\n" + "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" + "                            <td class=\"mathsymbol\">&nbsp;</td>\n" + "                        </tr>\n" + "                        <tr>\n" + "                            <td>&nbsp;</td>\n" + "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" + "                            <td>&nbsp;</td>\n" + "                        </tr>\n" + "                        <tr>\n" + "                            <td>Result in watts:</td>\n" + "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" + "                            <td class=\"mathsymbol\">W</td>\n" + "                        </tr>\n" + "                    </tbody>\n" + "                </table>\n" + "            </form>\n" + "\n" + "\n" + "\n" + "            <script type=\"text/javascript\">\n" + "                function setfocus() {\n" +
                "                    document.calcform.x.focus();\n" + "                }\n" + "\n" + "                function calc() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" + "\n" +
                "                function calctest() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
                "\n" +
                "                    y = roundresult1(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" + "\n" +
                "                function calc3() {\n" +
                "                    x1 = document.calcform.x1.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    y = convert(x1, x2);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" + "\n" +
                "                function calc4() {\n" +
                "                    x1 = document.calcform.x1.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    x3 = document.calcform.x3.value;\n" +
                "                    y = convert(x1, x2, x3);\n" +
                "                    y = roundresult(y);\n" + "\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" + "\n" + "                function calc5() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert1(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y1.value = y;\n" +
                "                    y = convert2(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y2.value = y;\n" +
                "                }\n" + "\n" +
                "                function calcbase(b1, b2) {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    document.calcform.y.value = convertbase(x, b1, b2);\n" +
                "                }\n" + "\n" +
                "                function calcbase2() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = convert(x);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" + "\n" +
                "                function roundresult(x) {\n" +
                "                    y = parseFloat(x);\n" +
                "                    y = roundnum(y, 10);\n" +
                "                    return y;\n" +
                "                }\n" + "\n" +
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
                "                    }\n" + "                    return y;\n" + "                }\n" + "\n" + "                function removeAt(s, i) {\n" +
                "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n" + "                    return s;\n" + "                }\n" + "\n" + "            </script>\n" +
                "            <script type=\"text/javascript\">\n" +
                "                <!--\n" +
                "                function convert(x1, x2) {\n" +
                "                    return x1 * x2 * 1000;\n" +
                "                }\n" +
                "                //\n\n" +
                "                -->\n" +
                "            </script>\n" +
                "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" + "\n" + "    </center>\n" + "        <br>\n" + "        <br>\n" + "        <br>\n" + "        <br>\n" + "        <br>\n" + "        <br>\n" + "</body>\n" + "\n" + "</html>\n";

        // The form calcform has inputs x1 (kVA) and x2 (power factor), a Calculate button that
        // calls calc3, and a read-only field y. convert returns x1 * x2 * 1000, and JavaScript's *
        // turns the input strings into numbers, so 5 and 0.8 give 4000. roundnum formats that to
        // 11 significant digits as "4000.0000000", strips the trailing zeros and then the bare
        // point, and "4000" is shown. Empty fields count as 0 and give "0". The asset base URL
        // lets the relative css link resolve.
        myWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);

        // Ads

        adFree = AppSettings.getBooleanPreference("AdFree", Context.MODE_PRIVATE, "purchase", false);
        // Reset on each view creation, so a flag left over from an earlier view cannot bring up an
        // ad before the new timer has finished.
        interstitialPending = false;

        // Every callback is empty, so the fragment never reacts to ad events. Instead the back
        // callback polls IronSource.isInterstitialReady.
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
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }
        });


        // onFinish fires once, 30000 ms after start. The 1000 ms tick interval has no effect
        // because onTick is empty.
        adTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // When the app is ad-free, no ad is loaded or queued. adFree was read from
                // preferences before this timer started.
                if (!adFree) {
                    if (requireContext() == null || requireActivity() == null) {
                        return;
                    }
                    // The flag is set before the load is requested. A back press while the ad is
                    // still loading therefore takes the fallback branch instead of showing
                    // nothing.
                    interstitialPending = true;
                    IronSource.loadInterstitial();
                }
            }
        };
        // The timer starts only after adFree and interstitialPending have been set above, so
        // onFinish sees the current purchase state.
        adTimer.start();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops a running timer from later marking an ad as pending and loading one for
        // a screen that no longer exists.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            // Any child views are detached before destroy releases the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here stops the timer and frees the WebView as soon as the view goes away,
        // even while the fragment instance itself still exists.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
