/*
 * Shows a watts-to-kilovolt-amps calculator as a fragment whose form and arithmetic all live in an
 * HTML page loaded into a WebView. onCreate registers a back handler that may show an interstitial
 * and then passes a new Home1 to FragmentReplacer.replace through the child fragment manager.
 * onCreateView loads the page, reads the AdFree setting into adFree and starts a 30-second timer
 * whose finish sets adRequested and starts an interstitial load. The back handler tries an ad only
 * after that timer has finished and only while adFree is false, and clears adRequested afterwards.
 * Both destroy callbacks cancel the timer and tear down the WebView.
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
 * The back handler from onCreate reads adFree and adRequested, while only onCreateView and its
 * timer write them, so the two lifecycle phases share state through these fields.
 */
public class Acta43 extends Fragment {

    /**
     * Assigned in onCreateView and kept after destruction; both destroy callbacks test it for null
     * before tearing the page down.
     */
    public WebView myWebView;
    /**
     * Created and started in onCreateView and null before that, which is why both destroy
     * callbacks check it before calling cancel.
     */
    public CountDownTimer countDownTimer;
/**
 * True only from the timer finishing until the next back press; the back handler attempts an ad
 * only while this is set.
 */
public boolean adRequested = false;
/**
 * Starts true, so the ad branches are skipped until onCreateView reads the stored setting; a back
 * press before then only navigates.
 */
public Boolean adFree=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fragment requires the superclass call; without it the framework throws when the fragment
        // is created.
        super.onCreate(savedInstanceState);

        // Enabled from construction, so while registered it takes every back press instead of the
        // default back behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() != null && requireActivity() != null) {
                    // When adFree is true both ad branches are skipped and the press only
                    // navigates.
                    if (!adFree) {
                        // The interstitial is shown only if IronSource reports one loaded and the
                        // timer has already requested it; clearing the flag means later presses in
                        // this view show no further ad.
                        if (IronSource.isInterstitialReady() && adRequested) {
                            IronSource.showInterstitial();
                            adRequested = false;
                        } else if (adRequested) {
                // The timer requested an ad but none is loaded yet, either because the load is
                // still running or because it failed, so AdHelper.showFallbackAd is called with
                // the host activity instead.
                AdHelper.showFallbackAd(requireActivity());
                            // Cleared on this path too, so each timer completion leads to at most
                            // one ad attempt.
                            adRequested = false;
                        }
                    }
                    // Navigation runs after the ad branch on every back press, whether or not an
                    // ad was shown, and a fresh Home1 is created each time.
                    Home1 book2 = new Home1();
                    // The manager passed is this fragment's child manager, not the activity's,
                    // together with container R.id.act and the tag "findThisFragment".
                    FragmentReplacer.replace(getChildFragmentManager(),R.id.act, book2, "findThisFragment");
                }
            }
        };
        // Passes this fragment and the callback to requireActivity().f.a; this happens once per
        // onCreate, while the ad fields it reads are refreshed on each onCreateView.
        requireActivity().f.a(this, callback);
    }
    /**
     * Silences the lint warning about enabling JavaScript in a WebView; the page's Calculate and
     * Reset buttons depend on its script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        // Page loading, ad setup and the timer all sit inside this block, so they run together or
        // not at all.
        if (requireContext() != null && requireActivity() != null) {
            // The collapsing toolbar title comes from string resource stitle43, not from the page.
            CollapsingToolbarLayout sharedImageView = root.findViewById(R.id.toolbar_actionbar);
            sharedImageView.setTitle(getString(R.string.stitle43));
            // The WebView hosts the whole calculator: inputs, button handlers and arithmetic are
            // in the page, and Java never reads a result back.
            myWebView = root.findViewById(R.id.webView1);
            // AppSettings.setupWebView is applied before any content is loaded; both of its flags
            // are passed as true here.
            AppSettings.setupWebView(myWebView, true, true);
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
                    "\n" +

                    "            <form name=\"calcform\">\n" +
                    "                <table class=\"calc2\">\n" +
                    "                    <tbody>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter power factor:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in kilovolt-amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">kVA</td>\n" +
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
                    "                    return x1 / x2 / 1000;\n" +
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

            // Read on every view creation, so a changed stored value takes effect the next time
            // the view is built.
            adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
            // A recreated view starts with no pending ad, even if the previous view's timer had
            // already finished.
            adRequested=false;
            // Every callback is empty, so load and show outcomes are not tracked here; the back
            // handler asks isInterstitialReady at the moment of the press instead.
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
            // 30000 ms in total with 1000 ms ticks: counting starts as soon as the page is set up,
            // and onFinish fires once, 30 seconds later, unless the timer is cancelled first.
            countDownTimer= new CountDownTimer(30000, 1000) {
                // Ticks do nothing; only completion matters.
                public void onTick(long millisUntilFinished) {

                }

                // Runs on the thread that created the timer, here the UI thread. With adFree true
                // nothing happens, so no load is ever started.
                public void onFinish() {
                    if (!adFree) {
                        if (requireContext() != null && requireActivity() != null) {
                            // The flag is set before the load begins, so a back press soon after
                            // may find it set with no ad ready and take the fallback path.
                            adRequested = true;
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }.start();
        }

        // root is returned even when the guarded block above was skipped.
        return root;
    }
    /**
     * Cancelling the timer stops onFinish from running once the view is gone; removeAllViews and
     * then destroy release the WebView.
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
     * Repeats the same cleanup when the fragment is destroyed; the fields still hold their last
     * values, so the null checks only skip when onCreateView never assigned them.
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
