/*
 * Shows a calculator that multiplies kilowatts by hours to give kilowatt-hours, inside a fragment.
 * onCreateView inflates the layout, sets the toolbar title, loads an inline HTML page into a
 * WebView, reads the purchase flag into adFree and starts a 30 s timer. When that timer finishes,
 * and ads are on, it marks an interstitial as pending and asks IronSource to load one. The back
 * callback registered in onCreate uses both fields to show that interstitial, or the AdHelper
 * fallback, before handing navigation to Home1. onDestroyView and onDestroy stop the timer and
 * destroy the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import utils.AppSettings;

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

public class Acta18 extends Fragment {

    /**
     * A field so both teardown methods can destroy the WebView created in onCreateView.
     */
    public WebView myWebView;
    /**
     * TRUE until onCreateView reads the stored flag, so a back press before that tries no ad.
     */
    public Boolean adFree = Boolean.TRUE;
    /**
     * Kept so onDestroyView and onDestroy can cancel the pending 30 s timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Only the timer's onFinish sets this to true; the back callback clears it after one ad
     * attempt, and onCreateView clears it as well.
     */
    public boolean interstitialPending = false;

    /**
     * Registers the back handler once per fragment instance; onCreate runs only once per instance,
     * unlike onCreateView.
     */
    @Override
    public void onCreate(Bundle si) {
        super.onCreate(si);
        // Enabled from the start and never disabled here, so it takes every back press while the
        // fragment is started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Both require calls throw IllegalStateException when the fragment is not
                // attached, so the body runs whenever this line returns.
                if (requireContext() != null && requireActivity() != null ) {
                    if (!adFree) {
                        // An ad is attempted only after the timer has requested a load; the ready
                        // check then picks the IronSource interstitial over the fallback.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Cleared so the next back press shows no second ad.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // Interstitial not ready yet: fall back to the helper's ad
                            AdHelper.showFallbackAd(requireActivity());
                            // Cleared after the fallback too, giving one ad attempt per timer run.
                            interstitialPending = false;
                        }
                    }
                    // Navigation to a new Home1 happens on each back press, with or without an ad.
                    Home1 h1 = new Home1();
                    // The transaction goes through the child fragment manager, with R.id.act as
                    // the container and a fixed tag.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, h1, "findThisFragment");
                }
            }
        };
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Sets up the page, the ad flag, the listener and the timer, all inside the attached test.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to container.
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

       if (requireContext() != null && requireActivity() != null ) {
                // findViewById returns null if the layout lacks R.id.toolbar_actionbar, and
                // setTitle would then throw NullPointerException.
                CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
                collapsingToolbarLayout.setTitle(getString(R.string.stitle18));

                myWebView = view.findViewById(R.id.webView1);
                // The form's Calculate and Reset buttons call inline JavaScript, so they work only
                // if configureWebView turns JavaScript on.
                AppSettings.configureWebView(myWebView, true, true);
                // calc3 reads x1 in kW and x2 in hours, and convert multiplies them: 2 kW for 3 h
                // gives 6. roundnum formats this with toPrecision(11) as 6.0000000000 and strips
                // the trailing zeros and bare dot to show 6. Likewise 1.5 kW for 0.25 h gives
                // 0.37500000000, shown as 0.375. Empty fields multiply as 0 and show 0. The base
                // URL lets the relative css path resolve into the assets.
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
                        "                            <td>Enter power in kilowatts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                        "                            <td class=\"mathsymbol\">kW</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter time in hours:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\">hr</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Energy result in kilowatt-hours:</td>\n" +
                        "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                        "                            <td class=\"mathsymbol\">kWh</td>\n" +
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
                        "</html>\n", "text/html", "UTF-8", null);

            // Read before the timer starts, so onFinish and the back callback both see the stored
            // purchase state.
            adFree = AppSettings.getBoolean("AdFree", Context.MODE_PRIVATE, "purchase", false);
            // Dropped on each view creation, so an ad becomes due only after this view's own 30 s.
            interstitialPending = false;
            // All callbacks are empty; readiness is polled with isInterstitialReady when back is
            // pressed.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError p0) {
                }

                @Override
                public void onInterstitialAdOpened() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError p0) {
                }

                @Override
                public void onInterstitialAdClicked() {
                }

                @Override
                public void onInterstitialAdClosed() {
                }
            });


            // 30 s total with 1 s ticks and an empty onTick; only onFinish acts.
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // The flag is rechecked when the timer fires, so a user with the purchase
                    // never triggers a load; onDestroyView cancels the timer before the fragment
                    // detaches.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // Set before the load call, so a back press while loading falls back to
                        // AdHelper.
                        interstitialPending = true;
                        IronSource.loadInterstitial();
                    }
                }
            }.start();

        }
        return view;
    }

    @Override
    public void onDestroy() {
        // onDestroyView has usually done this cleanup already. The fields keep their objects, so
        // these calls repeat on them.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView != null) {
            // Children are removed before destroy(); nothing may be called on a WebView after it
            // is destroyed.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before onDestroy when the view goes away. Cancelling here keeps onFinish from
        // loading an ad for a hidden screen.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView != null) {
            // This WebView belongs to the view being torn down; onCreateView sets a new one if the
            // view is created again.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
