/*
 * Shows a calculator that turns real power and power factor into apparent power in volt-amps,
 * using an HTML form run inside a WebView. The ad handling matches the sibling fragment. onCreate
 * registers a back handler; onCreateView loads the page, reads the stored "AdFree" flag and starts
 * a 30 second timer whose expiry marks an ad as pending and starts an IronSource load. The back
 * handler shows that pending ad once and then puts a new Home1 into R.id.act, and the two destroy
 * callbacks cancel the timer and destroy the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import a1.AppSettings;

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

import i4.AdHelper;

public class Acta42 extends Fragment {

    /**
     * One timer per created view; both cleanup methods cancel it.
     */
    public CountDownTimer adTimer;
    /**
     * Becomes true only when the timer expires with ads enabled. It is cleared once a back press
     * attempts an ad and again on each onCreateView.
     */
    public boolean adPending = false;
    /**
     * Until onCreateView replaces it with the stored flag, the initial true keeps the back handler
     * and the timer away from ads.
     */
    public Boolean adFree = true;
    /**
     * Assigned in onCreateView; the null checks in cleanup cover a fragment whose view was never
     * created.
     */
    public WebView myWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start and never disabled, so each back press while the
        // fragment is started lands here.
        OnBackPressedCallback callback2 = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                if (requireContext() != null && requireActivity() != null) {
                    if (!adFree) {
                        // Prefers the loaded IronSource interstitial and falls back to
                        // AdHelper.show when an ad is pending but not ready. Either way adPending
                        // goes false, so a second press shows nothing until a new timer fires.
                        if (IronSource.isInterstitialReady() && adPending) {
                            com.ironsource.mediationsdk.IronSource.showInterstitial();
                            adPending = false;
                        } else if (adPending) {
                            AdHelper.show(requireActivity());
                            adPending = false;
                        }
                    }

                    // Navigation runs whether or not an ad was attempted; Home1 replaces the
                    // content of R.id.act in this fragment's child fragment manager under this
                    // tag.
                    String findThisFragment = "findThisFragment";
                    Fragment home1ize = new Home1();
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, home1ize, findThisFragment);
                }

            }

        };
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback2);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as the sibling calculator screens, not attached here because the
        // fragment manager attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {

            CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.toolbar_actionbar);

            // The title is the only per-screen text set from Java; everything else on the screen
            // comes from the HTML below.
            String toolbarTitle = getString(R.string.stitle42);
            collapsingToolbarLayout.setTitle(toolbarTitle);

            myWebView = root.findViewById(R.id.webView1);
            AppSettings.configureWebView(myWebView, true, true);

            // Relative asset paths in the page, such as css/bootstrap.min.css, resolve against
            // this folder.
            String androidAssets = "file:///android_asset/";

            String mimeType = "text/html";
            String encoding = "UTF-8";
            // convert divides watts by power factor, so 1000 W at pf 0.8 gives 1250 VA and at pf
            // 0.5 gives 2000 VA. A factor above 1 or below 0 alerts, empties the field and returns
            // NaN, shown as "NaN". Zero and an empty field both pass the range test and divide by
            // zero, so 1000 W shows "Infinity". Text that is not a number fails both comparisons
            // and also gives "NaN". convert sits in a later script block, which works because
            // calc3 calls it only on a click, after both blocks have loaded.
            String html = "<!DOCTYPE html>\n"
                    + "<html lang=\"en\">\n"
                    + "\n"
                    + "<head>\n"
                    + "\n"
                    + "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n"
                    + "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n"
                    + "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n"
                    + "\n"
                    + "    <style>\n"
                    + "body {\n"
                    + "\n"
                    + "padding-left: 2vw;\n"
                    + "padding-right: 2vw;\n"
                    + "}\n"
                    + "\n"
                    + "        input,\n"
                    + "        select {\n"
                    + "            background-color: #E0E0F8;\n"
                    + "        }\n"
                    + "\n"
                    + "        textarea {\n"
                    + "            box-shadow: 2px 3px 1px 1px #c1c1c1;\n"
                    + "        }\n"
                    + "\n"
                    + "    </style>\n"
                    + "</head>\n"
                    + "\n"
                    + "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n"
                    + "    <center>\n"
                    + "        <br>\n"
                    + "        <div id=\"wrapper\">\n"
                    + "\n"
                    + "\n"
                    + "            <form name=\"calcform\">\n"
                    + "                <table class=\"calc2\">\n"
                    + "                    <tbody>\n"
                    + "                        <tr>\n"
                    + "                            <td>Enter watts:</td>\n"
                    + "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n"
                    + "                            <td class=\"mathsymbol\">W</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>Enter power factor:</td>\n"
                    + "                            <td class=\"math\"><input type=\"text\" name=\"x2\" class=\"intext\"></td>\n"
                    + "                            <td class=\"mathsymbol\">&nbsp;</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>Result in volt-amps:</td>\n"
                    + "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"
                    + "                            <td class=\"mathsymbol\">VA</td>\n"
                    + "                        </tr>\n"
                    + "                    </tbody>\n"
                    + "                </table>\n"
                    + "            </form>\n"
                    + "\n"
                    + "\n"
                    + "\n"
                    + "            <script type=\"text/javascript\">\n"
                    + "                function setfocus() {\n"
                    + "                    document.calcform.x.focus();\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calctest() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "\n"
                    + "                    y = roundresult1(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc3() {\n"
                    + "                    x1 = document.calcform.x1.value;\n"
                    + "                    x2 = document.calcform.x2.value;\n"
                    + "                    y = convert(x1, x2);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc4() {\n"
                    + "                    x1 = document.calcform.x1.value;\n"
                    + "                    x2 = document.calcform.x2.value;\n"
                    + "                    x3 = document.calcform.x3.value;\n"
                    + "                    y = convert(x1, x2, x3);\n"
                    + "                    y = roundresult(y);\n"
                    + "\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc5() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert1(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y1.value = y;\n"
                    + "                    y = convert2(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y2.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calcbase(b1, b2) {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    document.calcform.y.value = convertbase(x, b1, b2);\n"
                    + "                }\n"
                    + "\n"
                    + "                function calcbase2() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function roundresult(x) {\n"
                    + "                    y = parseFloat(x);\n"
                    + "                    y = roundnum(y, 10);\n"
                    + "                    return y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function roundnum(x, p) {\n"
                    + "                    var i;\n"
                    + "                    var n = parseFloat(x);\n"
                    + "                    var m = n.toPrecision(p + 1);\n"
                    + "                    var y = String(m);\n"
                    + "                    i = y.indexOf('e');\n"
                    + "                    if (i == -1) i = y.length;\n"
                    + "                    j = y.indexOf('.');\n"
                    + "                    if (i > j && j != -1) {\n"
                    + "                        while (i > 0) {\n"
                    + "                            if (y.charAt(--i) == '0')\n"
                    + "                                y = removeAt(y, i);\n"
                    + "                            else\n"
                    + "                                break;\n"
                    + "                        }\n"
                    + "                        if (y.charAt(i) == '.')\n"
                    + "                            y = removeAt(y, i);\n"
                    + "                    }\n"
                    + "                    return y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function removeAt(s, i) {\n"
                    + "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n"
                    + "                    return s;\n"
                    + "                }\n"
                    + "\n"
                    + "            </script>\n"
                    + "            <script type=\"text/javascript\">\n"
                    + "                <!--\n"
                    + "                function convert(x1, x2) {\n"
                    + "                    if (x2 > 1 || x2 < 0) {\n"
                    + "                        alert('Enter power factor from 0 to 1');\n"
                    + "                        document.calcform.x2.value = '';\n"
                    + "                        return Number.NaN;\n"
                    + "                    } else\n"
                    + "                        return x1 / x2;\n"
                    + "                }\n"
                    + "                //\n"
                    + "\n"
                    + "                -->\n"
                    + "            </script>\n"
                    + "\n"
                    + "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n"
                    + "\n"
                    + "    </center>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "</body>\n"
                    + "\n"
                    + "</html>\n";

            // roundresult calls roundnum with p = 10, so toPrecision keeps 11 significant digits.
            // roundnum then deletes trailing zeros after a decimal point and before any exponent,
            // plus a point left bare. So 1250 becomes "1250.0000000" and then "1250", 0 becomes
            // "0.0000000000" and then "0", and 1.2e25 becomes "1.2000000000e+25" and then
            // "1.2e+25". "Infinity" and "NaN" contain no point and pass through unchanged.
            myWebView.loadDataWithBaseURL(androidAssets, html, mimeType, encoding, null);

            //ads
            adFree = AppSettings.loadFlag("AdFree", 0, "purchase", false);
            // Clearing adPending after reading the flag means a recreated view starts with no ad
            // pending, whatever an earlier timer did.
            adPending = false;

            // The listener reacts to no event, so IronSource's load and show results never change
            // adPending; only the timer and the back handler do.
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
            // 30000 ms total with 1000 ms ticks that do nothing: onFinish fires once, 30 seconds
            // after this view is created, unless a cleanup method cancels it first.
            adTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The flag is tested when the timer expires, so an ad-free value loaded in
                    // onCreateView leaves the expiry with no effect.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        adPending = true;
                        // Only a request to load; the ad is shown later, by the back handler, and
                        // only if it is ready by then.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();

        }
        // Returned even when the guard fails, in which case the page, title and timer are never
        // set up.
        return root;
    }

    /**
     * Final teardown repeats the view cleanup, so no timer callback can reach IronSource after
     * this point and the WebView is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Runs before onDestroy when the view goes away. The WebView's children are removed first and
     * then the WebView is destroyed along with the view.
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
