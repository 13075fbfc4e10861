/*
 * Shows an energy-and-charge to voltage calculator in a WebView and links an interstitial ad to
 * the callback registered in onCreate. onCreateView loads an inline HTML page whose script divides
 * joules by coulombs, reads the ad-free flag and starts a 30-second timer. When that timer
 * finishes on an install that is not ad-free, it marks an interstitial as pending and asks
 * IronSource to load one. The callback consumes that pending flag, showing the IronSource
 * interstitial if it is ready or a fallback ad otherwise, then places a new Home1 in the child
 * container R.id.act. onDestroyView and onDestroy both cancel the timer and tear down the WebView.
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

import androidx.activity.c_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Its four public fields carry state between onCreateView, the timer's onFinish and the callback
 * built in onCreate.
 */
public class Acta11 extends Fragment {
    /**
     * Held as a field so both teardown methods can reach the same WebView; it stays null if
     * onCreateView takes its early return.
     */
    public WebView myWebView;
    /**
     * Assigned a new running timer on each pass through onCreateView; both teardown methods cancel
     * it so onFinish cannot start an ad load after the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Only the timer's onFinish sets this to true, and the callback clears it after showing an ad,
     * so each timer expiry leads to at most one ad; onCreateView also resets it.
     */
    public boolean interstitialPending = false;
    /**
     * Starts true so that, until onCreateView reads the stored purchase flag, the callback shows
     * no ad and skips straight to Home1.
     */
    public Boolean adFree = true;

    /**
     * The fragment framework needs this empty public constructor to re-create the fragment.
     */
    public Acta11() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is constructed with true, and its d method first settles any pending
        // interstitial, then swaps in Home1.
        c_2 callback = new c_2(true) {
            @Override
            public void d() {
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }

                // Ad-free installs go straight to Home1. Otherwise there are three cases. If the
                // timer has finished and IronSource reports the ad ready, the interstitial is
                // shown. If the timer has finished but the load is not complete, AdHelper shows a
                // fallback ad. If the timer is still running, pending is false and no ad is shown.
                if (!adFree) {
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Cleared after showing so a repeated call of d shows no second ad; only a
                        // fresh timer expiry can set it again.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        AdHelper.showFallbackAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // Each call creates a new Home1. Because the child fragment manager is used,
                // R.id.act is looked up inside this fragment's own view hierarchy.
                Home1 myFragment = new Home1();
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentReplacer.replace(fragmentManager,R.id.act, myFragment, "findThisFragment");

            }
        };

        // The callback is passed together with this fragment. Because this runs in onCreate,
        // registration happens once per fragment instance, not once per created view.
        requireActivity().f.a(this, callback);
    }

    /**
     * The page depends on inline JavaScript for its Calculate button, so the lint check on
     * enabling JavaScript is suppressed for this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the framework adds the returned root to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);

        // On this path the bare layout is returned, with no page, no ad-flag read and no timer,
        // and myWebView and adTimer keep their earlier values.
        if (requireContext() == null || requireActivity() == null) {
            return root;
        }


        CollapsingToolbarLayout toolbar = root.findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(getString(R.string.stitle11));

        myWebView = root.findViewById(R.id.webView1);
        // Configuration runs before the content is loaded, so it is in place when the page is
        // parsed.
        AppSettings.setupWebView(myWebView, true, true);
        // The base URL lets relative links such as css/bootstrap.min.css resolve into the app's
        // assets. Calculate calls calc3, which reads x1 (joules) and x2 (coulombs) as strings;
        // convert divides them, and JavaScript coerces them to numbers. roundresult then keeps 11
        // significant digits with toPrecision and strips trailing zeros and a bare point. For
        // example, 12 and 4 give "3.0000000000", which becomes "3". A result of 1e-7 becomes
        // "1.0000000000e-7" and then "1e-7". An empty charge field gives "Infinity", and both
        // fields empty give "NaN".
        myWebView.loadDataWithBaseURL("file:///android_asset/",
                "<!DOCTYPE html>\n" +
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
                        "\n" +
                        "    <center>\n" +
                        "        <br>\n" +
                        "        <div id=\"wrapper\">\n" +
                        "\n" +
                        "\n" +
                        "            <form name=\"calcform\">\n" +
                        "                <table class=\"calc2\">\n" +
                        "                    <tbody>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter energy in joules:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                        "                            <td class=\"mathsymbol\">J</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter charge in coulombs:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\">C</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Voltage result in volts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                        "                            <td class=\"mathsymbol\">V</td>\n" +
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
                        "                    return x1 / x2;\n" +
                        "                }\n" +
                        "                //\n" +
                        "\n" +
                        "                -->\n" +
                        "            </script>\n" +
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
                        "</html>\n",
                "text/html", "UTF-8", null);


        // The flag is read again on every onCreateView, so a changed purchase state applies the
        // next time the view is built; both the timer and the callback consult it.
        adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);
        // Reset so a pending flag left from an earlier view cannot trigger an ad before this
        // view's timer has run its full 30 seconds.
        interstitialPending = false;

        // Every callback in this listener is empty, so load and show results are not tracked here.
        // Instead, the callback polls IronSource.isInterstitialReady at the moment it runs.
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
                // We don't use this
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // A one-shot 30-second countdown with 1-second ticks. onTick does nothing, so only
        // onFinish matters, and the chained start() means adTimer holds an already running timer.
        adTimer = new CountDownTimer(30_000, 1_000) {
            public void onTick(long millisUntilFinished) {

            }

            // Loading starts only after 30 seconds on screen. Pending is set before
            // loadInterstitial, so if the callback runs right after expiry and the load has not
            // finished, it shows the fallback ad instead.
            public void onFinish() {
                if (!adFree) {
                    if (requireContext() != null && requireActivity() != null) {
                        interstitialPending = true;
                        IronSource.loadInterstitial();
                    }
                }
            }

        }.start();
        // By the time the root is returned, the timer is already counting, whatever the ad flag
        // says; onFinish checks adFree itself.
        return root;
    }

    /**
     * Runs after onDestroyView with the same null checks, which also cover a view that was never
     * fully built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            // Child views are removed before destroy() releases the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Stops the ad countdown and releases the WebView when the view goes away; a later
     * onCreateView builds a new WebView and a new timer.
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
