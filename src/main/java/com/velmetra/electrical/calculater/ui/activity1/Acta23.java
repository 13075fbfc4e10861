/*
 * Shows a milliamp-hour and volt to watt-hour energy calculator as an inline HTML page in a
 * WebView, with a back button that may show one interstitial ad. onCreate attaches the back
 * handler. onCreateView loads the page, reads the ad-free setting, resets interstitialPending and
 * starts a 30-second timer that marks an ad as due and requests one from IronSource. The back
 * handler uses those two fields to choose between the IronSource ad, the AdHelper fallback or no
 * ad, then puts Home1 into the act container. Both teardown callbacks stop the timer and release
 * the WebView.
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
import androidx.annotation.Nullable;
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
 * Silences the lint check on enabling JavaScript in a WebView; the calculator page only works with
 * its inline scripts running.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Acta23 extends Fragment {
    /**
     * Assigned in onCreateView and held so onDestroyView and onDestroy can release it.
     */
    public WebView myWebView;
    /**
     * Stays true until onCreateView reads the purchase setting, so no ad is attempted by a back
     * press that comes before the view is built.
     */
    public Boolean adFree = Boolean.TRUE;
    /**
     * Becomes true only when the 30-second timer finishes, and false again after a back-press ad
     * attempt or a new view, so each wait allows at most one ad attempt.
     */
    public boolean interstitialPending = false;
    /**
     * Replaced with a new running timer on each onCreateView; cancelled on view and fragment
     * teardown.
     */
    public CountDownTimer adTimer;


    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled immediately; the addCallback call below binds it to this fragment's lifecycle.
        OnBackPressedCallback callback = new OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }
                            // Handle the back button event
                if (!adFree) {

                    // When IronSource already has an ad loaded, that ad takes priority; clearing
                    // the flag afterwards stops a second back press from showing another.
                    if(IronSource.isInterstitialReady() && interstitialPending) {
                                    IronSource.showInterstitial();
                        interstitialPending = false;
                    } else {
                        // With no IronSource ad ready, the AdHelper fallback is used only once the
                        // wait has finished; before that the handler goes straight to navigation.
                        if (interstitialPending) {
                            // Fall back to the other ad helper when IronSource has no interstitial ready
                            AdHelper.showInterstitial(requireActivity());

                            interstitialPending = false;
                        }
                    }
                }

                // Runs after any ad attempt on every back press, so leaving never depends on an ad
                // loading. Home1 is placed in R.id.act via this fragment's child fragment manager
                // with the tag findThisFragment; finding it by that tag later requires that same
                // manager.
                Home1 home1 = new Home1();
                FragmentManager mFragmentManager = getChildFragmentManager();
                FragmentReplacer.replace(mFragmentManager,R.id.act,home1,"findThisFragment");

            }
        };
        // Passing this fragment as owner means back presses only reach the callback while the
        // fragment is started, and the callback is dropped on destroy without explicit removal.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);



    }
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager attaches the returned root to container.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null) {
            return root;
        }

        // Same layout as the other calculator fragments; this one differs only in its title string
        // and HTML.
        CollapsingToolbarLayout toolbar = (CollapsingToolbarLayout) root.findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(getString(R.string.stitle23));
        myWebView = (WebView) root.findViewById(R.id.webView1);
        boolean co = true;
        // Both arguments are true; the Calculate button calls calc3, so the page's scripts must be
        // able to run.
        AppSettings.setupWebView(myWebView, co, co);
        // Base for relative URLs in the page, so css/bootstrap.min.css is served from the app's
        // assets.
        String urlL = "file:///android_asset/";
        // calc3 reads x1 in mAh and x2 in volts, convert returns x1 * x2 / 1000 watt-hours, and
        // roundnum formats the result to 11 significant digits and strips trailing zeros and a
        // dangling point. Example: 2000 mAh at 3.7 V gives 7400 / 1000 = 7.4; toPrecision(11)
        // gives 7.4000000000, trimmed to 7.4, which also hides floating-point noise past that
        // precision. Empty fields multiply as 0 and show 0. A result written in exponent form
        // keeps its exponent, because trimming stops at the e.
        String htmlContent = "<!DOCTYPE html>\n" +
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
                "                    <tr>\n" +
                "                        <td>Enter charge in milliamp-hours:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\" autofocus></td>\n" +
                "                        <td class=\"mathsymbol\">mAh</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter voltage in volts:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">V</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Energy result in watt-hours:</td>\n" +
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">Wh</td>\n" +
                "                    </tr>\n" +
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
                "                function convert(x1, x2) {\n" +
                "                    var wh = x1 * x2 / 1000;\n" +
                "                    return wh;\n" +
                "                }\n" +
                "\n" +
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
                "</html>\n" +
                "";
        String encoding = "UTF-8";
        // The HTML is supplied as a string with no history URL; only the linked stylesheets,
        // background image and script file are fetched from assets.
        myWebView.loadDataWithBaseURL(urlL, htmlContent, "text/html", encoding, null);

        // The purchase setting read here governs both the back handler and the timer; until this
        // point the true default keeps ads off.
        adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
        // Drops any pending ad carried over from a previous view, so a recreated view restarts the
        // full 30-second wait.
        interstitialPending = false;

        // The callbacks do nothing, so IronSource load and show events have no effect here; the
        // back handler checks isInterstitialReady itself. Because the listener is set on the
        // IronSource class, any previously set interstitial listener is replaced.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {}

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {}

            @Override
            public void onInterstitialAdOpened() {}

            @Override
            public void onInterstitialAdClosed() {}

            @Override
            public void onInterstitialAdShowSucceeded() {}

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {}

            @Override
            public void onInterstitialAdClicked() {}
        });

        // Fires once after 30 seconds; the one-second onTick does nothing. Example: a back press
        // 10 seconds after the view opens goes straight to Home1, while one 40 seconds after tries
        // an ad first.
        adTimer = new CountDownTimer(30_000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // This method is called every 1000 milliseconds (1 second)
            }

            @Override
            public void onFinish() {
                // This method is called when the timer is completed (30 seconds)
                // Check if the fragment is still attached to the activity
                if (!adFree) {
                    // Marking the ad as due before requesting the load means a back press during
                    // loading still gets the AdHelper fallback.
                    if (requireContext() != null && requireActivity() != null) {
                        interstitialPending = true;

                        IronSource.loadInterstitial();


                    }
                }
            }
        }.start();

        return root;
    }

    @Override
    public void onDestroy() {
        // Shares its cancel-and-destroy steps with onDestroyView; cancelling an already finished
        // or cancelled CountDownTimer changes nothing.
        super.onDestroy();

// Cancel the countdown timer if it's still running
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy; this WebView is unusable afterwards, and a
            // new one is created by the next onCreateView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
// Cancel the countdown timer if it's still running
        if (adTimer != null) {
            // Prevents onFinish from flagging and loading an ad after the view has been torn down;
            // a recreated view starts its own timer.
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
