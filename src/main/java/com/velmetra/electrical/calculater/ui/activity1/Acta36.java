/*
 * Shows a calculator page in a WebView that turns a voltage and a charge into electron-volts, and
 * times an interstitial ad around it. The charge is entered either as a count of elementary
 * charges or in coulombs, and a select on the page picks which input row is shown and which
 * formula is used. onCreateView loads the page, reads the ad-free setting and starts a 30-second
 * timer that marks an ad as owed and requests one. The back handler from onCreate shows at most
 * one ad per finished timer unless ad-free is set, then swaps in Home1. The timer and WebView are
 * released in onDestroyView and again in onDestroy.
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
import com.velmetra.electrical.calculater.ui.home1.Home1;

import i4.AdHelper;

public class Acta36 extends Fragment {
    /**
     * Stays null when the setup block in onCreateView is skipped. Otherwise the teardown callbacks
     * cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Becomes true only when the timer finishes, and is cleared after the back handler shows an
     * ad. A back press within the first 30 seconds therefore shows no ad.
     */
    public boolean interstitialRequested = false;
    /**
     * Defaults to true, so no ad path runs until onCreateView has read the stored setting.
     */
    public Boolean adFree = true;
    /**
     * Referenced by both teardown callbacks to release the page.
     */
    public WebView myWebView;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enabled from creation, so it handles each back press while it is registered.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // On back: show a pending interstitial if there is one, then return to the home screen.
            @Override // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                if (Acta36.this.requireContext() == null || Acta36.this.requireActivity() == null) {
                    return;
                }
                // When ad-free, the ad branches are skipped but the user is still sent home below.
                if (!Acta36.this.adFree) {
                    // The SDK interstitial is used when it is ready. Otherwise, if an ad is owed,
                    // AdHelper.showAd is the fallback. Clearing the flag in both branches means a
                    // second back press within the same timer run shows nothing.
                    if (IronSource.isInterstitialReady() && Acta36.this.interstitialRequested) {
                        IronSource.showInterstitial();
                        Acta36.this.interstitialRequested = false;
                    } else if (Acta36.this.interstitialRequested) {
                        AdHelper.showAd(Acta36.this.requireActivity());
                        Acta36.this.interstitialRequested = false;
                    }
                }
                // The home screen replaces this one right after any show call, without waiting for
                // the ad to close.
                Home1 home1 = new Home1();
                // The replacement goes into container R.id.act via the child fragment manager,
                // tagged "findThisFragment".
                FragmentReplacer.replace(Acta36.this.getChildFragmentManager(), com.velmetra.electrical.calculater.R.id.act, home1, "findThisFragment");
            }
        };
        // With this fragment as the lifecycle owner, the dispatcher uses the callback only while
        // the fragment is started and removes it on destruction.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override // androidx.fragment.app.Fragment
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, since the fragment manager attaches the returned view
        // itself.
        View inflate = layoutInflater.inflate(com.velmetra.electrical.calculater.R.layout.fragment_activity, viewGroup, false);
        if (requireContext() != null && requireActivity() != null) {
            ((CollapsingToolbarLayout) inflate.findViewById(com.velmetra.electrical.calculater.R.id.toolbar_actionbar)).setTitle(getString(com.velmetra.electrical.calculater.R.string.stitle36));
            // This is the layout's WebView, which receives the inline page below.
            this.myWebView = (WebView) inflate.findViewById(com.velmetra.electrical.calculater.R.id.webView1);
            AppSettings.configureWebView(this.myWebView, true, true);
            // The base URL resolves relative links such as css/bootstrap.min.css inside the app's
            // assets. In convert, charge_type index 0 multiplies volts by the elementary-charge
            // count x2, so 5 V and 3 e give 15 eV. Index 1 multiplies volts by coulombs x3 and
            // divides by the constant written there. roundnum then keeps 11 significant digits and
            // trims trailing zeros, so 15.000000000 shows as 15. Row pf3 starts hidden to match
            // index 0. Reset defers OnChargeTypeChange with setTimeout 0 because the form is reset
            // only after the click handler returns.
            this.myWebView.loadDataWithBaseURL("file:///android_asset/",
                    "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n    <style>\nbody {\n\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\n        input,\n        select {\n            background-color: #E0E0F8;\n        }\n\n        textarea {\n            box-shadow: 2px 3px 1px 1px #c1c1c1;\n        }\n\n    </style>\n\n</head>\n\n<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n    <center>\n        <br>\n        <div id=\"wrapper\">\n\n\n            <form name=\"calcform\">\n                <table class=\"calc2\">\n                    <tbody>\n                        <tr>\n                            <td>Enter voltage in volts:</td>\n                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                            <td class=\"mathsymbol\">V</td>\n                        </tr>\n                        <tr>\n                            <td>Select charge unit type:</td>\n                            <td><select name=\"charge_type\" onchange=\"OnChargeTypeChange()\">\n                                    <option>Elementary charge unit</option>\n                                    <option>Coulomb unit</option>\n                                </select></td>\n                            <td>&nbsp;</td>\n                        </tr>\n                        <tr id=\"pf1\">\n                            <td>Enter elementary charge:</td>\n                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                            <td class=\"mathsymbol\">e</td>\n                        </tr>\n                        <tr id=\"pf3\" style=\"display:none\">\n                            <td>Enter charge in coulombs:</td>\n                            <td class=\"math\"><input type=\"number\" name=\"x3\" class=\"intext\"></td>\n                            <td class=\"mathsymbol\">C</td>\n                        </tr>\n                        <tr>\n                            <td>&nbsp;</td>\n                            <td><input onclick=\"calc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnChargeTypeChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                            <td>&nbsp;</td>\n                        </tr>\n                        <tr>\n                            <td>Result in electron-volts:</td>\n                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                            <td class=\"mathsymbol\">eV</td>\n                        </tr>\n                    </tbody>\n                </table>\n            </form>\n\n\n\n            <script type=\"text/javascript\">\n                function setfocus() {\n                    document.calcform.x.focus();\n                }\n\n                function calc() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calctest() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n\n                    y = roundresult1(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc3() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    y = convert(x1, x2);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc4() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    x3 = document.calcform.x3.value;\n                    y = convert(x1, x2, x3);\n                    y = roundresult(y);\n\n                    document.calcform.y.value = y;\n                }\n\n                function calc5() {\n                    x = document.calcform.x.value;\n                    y = convert1(x);\n                    y = roundresult(y);\n                    document.calcform.y1.value = y;\n                    y = convert2(x);\n                    y = roundresult(y);\n                    document.calcform.y2.value = y;\n                }\n\n                function calcbase(b1, b2) {\n                    x = document.calcform.x.value;\n                    document.calcform.y.value = convertbase(x, b1, b2);\n                }\n\n                function calcbase2() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    document.calcform.y.value = y;\n                }\n\n                function roundresult(x) {\n                    y = parseFloat(x);\n                    y = roundnum(y, 10);\n                    return y;\n                }\n\n                function roundnum(x, p) {\n                    var i;\n                    var n = parseFloat(x);\n                    var m = n.toPrecision(p + 1);\n                    var y = String(m);\n                    i = y.indexOf('e');\n                    if (i == -1) i = y.length;\n                    j = y.indexOf('.');\n                    if (i > j && j != -1) {\n                        while (i > 0) {\n                            if (y.charAt(--i) == '0')\n                                y = removeAt(y, i);\n                            else\n                                break;\n                        }\n                        if (y.charAt(i) == '.')\n                            y = removeAt(y, i);\n                    }\n                    return y;\n                }\n\n                function removeAt(s, i) {\n                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n                    return s;\n                }\n\n            </script>\n            <script type=\"text/javascript\">\n                <!--\n                function OnChargeTypeChange() {\n                    var ictype = document.calcform.charge_type.selectedIndex;\n                    var row1 = document.getElementById(\"pf1\");\n                    var row3 = document.getElementById(\"pf3\");\n                    if (ictype == 0) {\n                        row1.style.display = '';\n                        row3.style.display = 'none';\n                    } else {\n                        row1.style.display = 'none';\n                        row3.style.display = '';\n                    }\n                }\n\n                function convert(x1, x2, x3) {\n                    var ictype = document.calcform.charge_type.selectedIndex;\n                    var ev, y;\n                    if (ictype == 0)\n                        ev = x1 * x2;\n                    else\n                        ev = x1 * x3 / 1.602176565e-19;\n                    return ev;\n                }\n                //\n\n                -->\n            </script>\n            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n    </center>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n</body>\n\n</html>\n",
                    "text/html", "UTF-8", null);
            // The stored setting read here switches every ad path in the timer and the back
            // handler on or off.
            this.adFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
            // Cleared on each view creation so that a flag from an earlier view does not trigger
            // an ad here.
            this.interstitialRequested = false;
            // All callbacks do nothing, so SDK load and show events leave this fragment's state
            // untouched. The back handler polls isInterstitialReady instead.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdClicked() {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdClosed() {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdOpened() {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdReady() {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                }

                @Override // com.ironsource.mediationsdk.sdk.InterstitialListener
                public void onInterstitialAdShowSucceeded() {
                }
            });
            // A single 30-second countdown with 1-second ticks. The ticks are ignored, and only
            // onFinish acts.
            CountDownTimer start = new CountDownTimer(30000L, 1000L) {
                @Override // android.os.CountDownTimer
                public void onTick(long j) {
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    // Ad-free users skip both the flag and the load request.
                    if (Acta36.this.adFree || Acta36.this.requireContext() == null || Acta36.this.requireActivity() == null) {
                        return;
                    }
                    // Because the flag is set before loading starts, a back press during loading
                    // finds no ready interstitial and uses AdHelper.showAd instead.
                    Acta36.this.interstitialRequested = true;
                    IronSource.loadInterstitial();
                }
            }.start();
            // Kept so that the teardown callbacks can cancel it before it finishes against a
            // removed view.
            this.countDownTimer = start;
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            // Stops a pending onFinish from running after the view has been destroyed.
            countDownTimer.cancel();
        }
        WebView webView = this.myWebView;
        if (webView != null) {
            // All child views are removed first, then the WebView itself is destroyed.
            webView.removeAllViews();
            this.myWebView.destroy();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // The same release is repeated when the fragment itself is destroyed. Cancelling an
        // already cancelled timer changes nothing.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        WebView webView = this.myWebView;
        if (webView != null) {
            webView.removeAllViews();
            this.myWebView.destroy();
        }
    }
}
