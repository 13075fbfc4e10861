/*
 * Shows a calculator that turns energy and time into watts as an HTML page inside a WebView, and
 * ties an interstitial ad to leaving it. onCreateView sets the title, loads the page, reads the
 * adfree flag and starts a 30-second timer. When that timer finishes and ads are on, it sets
 * dialogPending and starts an IronSource interstitial load. The back-press callback from onCreate
 * then shows that ad, or AdHelper's fallback, and replaces the view with Home1. onDestroyView and
 * onDestroy cancel the timer and destroy the WebView.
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
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * The timer writes the public fields and the back-press handler reads them. The wattage itself is
 * computed only in the page's JavaScript.
 */
public class Acta10 extends Fragment {
    /**
     * A boxed Boolean, true until onCreateView stores the readFlag result. That keeps the ad paths
     * off before a view exists.
     */
    public Boolean adfree;
    /**
     * Kept so that both teardown callbacks can cancel the timer started in onCreateView.
     */
    public CountDownTimer countDownTimer;
    /**
     * The timer's onFinish sets it. It is cleared after an ad call on back press and at each
     * onCreateView, so each timer run allows at most one ad.
     */
    public boolean dialogPending;
    /**
     * Null until onCreateView finds it in the layout; the teardown callbacks check for that.
     */
    public WebView myWebView;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment. These
     * defaults last until onCreateView runs.
     */
    public Acta10() {
        dialogPending = false;
        adfree = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled on creation. After addCallback it handles back presses while this fragment is
        // started, instead of the activity's default.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null)
                    return;
                // An ad is considered only when ads are on and the timer has marked one pending.
                // Otherwise the press goes straight to navigation.
                if (!adfree)
                {
                    // The interstitial is shown only once the load started by the timer reports
                    // ready.
                    if (IronSource.isInterstitialReady() && dialogPending)
                    {
                        IronSource.showInterstitial();
                        // Cleared so that a second back press does not show another ad from the
                        // same timer run.
                        dialogPending = false;
                    }
                    else if (dialogPending)
                    {
                        // The load has not finished, so AdHelper's fallback is shown on the
                        // hosting activity instead.
                        AdHelper.showFallbackAd(requireActivity());
                        dialogPending = false;
                    }
                }
                // Navigation happens on each back press that passes the first check, after any ad
                // call.
                Home1 fragment = new Home1();
                // Through the child manager, Home1 goes into the R.id.act container within this
                // fragment's own view, tagged findThisFragment.
                FragmentManager manager = getChildFragmentManager();
                FragmentReplacer.replace(manager, R.id.act, fragment, "findThisFragment");
            }
        };
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression covers the WebView setup. The page's Calculate button depends on inline
     * JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null)
            return view;
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_actionbar);
        // The title comes from the stitle10 string resource.
        collapsingToolbar.setTitle(getString(R.string.stitle10));
        myWebView = (WebView) view.findViewById(R.id.webView1);
        AppSettings.configureWebView(myWebView, true, true);

        // Worked example: 100 J over 4 s gives 100/4 = 25. roundresult calls toPrecision(11),
        // giving 25.000000000, and roundnum strips the zeros and the dot to show 25. With 0 s,
        // 100/0 is Infinity, which has no dot and is shown unchanged. Empty fields divide to NaN,
        // shown as NaN.
        String mime = "text/html";
        String encoding = "UTF-8";
        // The form has energy x1 in joules (autofocused), time x2 in seconds and a read-only
        // result y. The Calculate button runs calc3, which passes x1 and x2 to convert and shows
        // the rounded quotient x1 / x2 in watts. Neither input has a min attribute, so negative
        // values pass through. The Reset button clears all three fields.
        String html1 =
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
                        "                            <td>Enter time in seconds:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\">s</td>\n" +
                        "                        </tr>\n" +
                        "        <br>\n" +
                        "                        <tr>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "        <br>\n" +
                        "                        <tr>\n" +
                        "                            <td>Power result in watts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                        "                            <td class=\"mathsymbol\">W</td>\n" +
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
        // Using the android_asset base URL lets the relative css/bootstrap.min.css link load from
        // the app's assets.
        myWebView.loadDataWithBaseURL("file:///android_asset/", html1, mime, encoding, null);

        // Overwrites the constructor's true. From here on, whether the timer and back handler take
        // the ad path depends on this stored value.
        adfree = AppSettings.readFlag("AdFree", 0, "purchase", false);
        // Each new view starts with no ad pending, whatever an earlier view's timer did.
        dialogPending = false;
        // Every callback is empty, so ad events change no state here. Readiness is checked on back
        // press instead.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }
            @Override
            public void onInterstitialAdLoadFailed(final IronSourceError error) {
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
            public void onInterstitialAdShowFailed(final IronSourceError error) {
            }
            @Override
            public void onInterstitialAdClicked() {
            }
        });
        // 30000 ms total with 1000 ms ticks. onTick is empty, so the only effect is onFinish, 30
        // seconds after the view is created.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish()
            {
                // When ads are off, nothing is marked and no load is requested.
                if (adfree || requireContext() == null || requireActivity() == null)
                    return;
                dialogPending = true;
                // This only starts the load. The back handler decides between this ad and the
                // fallback, depending on whether the load has finished.
                IronSource.loadInterstitial();
            }
        }.start();
        return view;
    }
    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from running requireContext after detach, where it would
        // throw.
        super.onDestroy();
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        // The WebView is released through removeAllViews and then destroy.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    @Override
    public void onDestroyView() {
        // This runs whenever the view is torn down, even if the fragment is kept. The timer is
        // stopped and the WebView released here, and the next onCreateView creates new ones.
        super.onDestroyView();
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        if (myWebView != null)
        {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
