/*
 * Shows a power-to-current calculator page in a WebView and, for users without the ad-free
 * purchase, owes one interstitial ad once the screen has been open for 30 seconds. onCreateView
 * inflates the layout, titles the toolbar, loads an inline HTML form whose scripts turn watts,
 * volts, phase and power factor into amps, reads the purchase flag and starts the countdown. When
 * the countdown ends it sets interstitialPending and requests an IronSource load. The back handler
 * registered in onCreate then shows at most one ad, clears the flag and hands Home1 to the act
 * container. Both teardown callbacks cancel the countdown and destroy the WebView.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * The four public fields are the state shared between onCreateView, the countdown's onFinish, the
 * back handler and the two teardown methods.
 */
public class Acta38 extends Fragment {
    /**
     * Null until onCreateView runs, which is why both teardown methods test it before releasing
     * it.
     */
    public WebView myWebView;
    /**
     * Created and started in onCreateView. It is cancelled on teardown so that onFinish cannot
     * mark an ad as owed after the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Only the countdown's onFinish sets this to true, and the back handler sets it back to false
     * after calling an ad. That gives at most one ad per finished countdown.
     */
    public boolean interstitialPending = false;
    /**
     * Starts true so that a back press before onCreateView has read the stored flag shows no ad.
     * onCreateView then overwrites it with the stored purchase value.
     */
    public Boolean adFree = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constructed enabled, so while it is registered it consumes every back press. The default
        // back behaviour (popping or finishing) does not run in its place.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) return;

                // Only users without the purchase take the ad branch. The navigation below runs in
                // every case.
                if (!adFree) {
                    // Cases: if the countdown finished and IronSource reports a loaded
                    // interstitial, that ad is shown. If the countdown finished but the load is
                    // not ready yet, the next branch uses AdHelper. If the countdown has not
                    // finished, neither branch runs and no ad is shown.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Cleared at once so that a second back press on the same view does not
                        // show another ad.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        // Fallback when IronSource has nothing ready, still only when an ad is
                        // owed.
                        AdHelper.showAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // Reached on every back press, straight after any ad call, without waiting for the
                // ad to close.
                Home1 f = new Home1();
                // Passes FragmentReplacer this fragment's child fragment manager rather than the
                // activity's, along with the act container id, the new Home1 and a tag. A child
                // manager looks up container ids inside this fragment's own view.
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, f, "findThisFragment");
            }
        };

        // With this fragment as LifecycleOwner, the dispatcher enables the callback only while the
        // fragment is at least started and removes it when the fragment is destroyed. Back presses
        // on other screens are therefore untouched.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The loaded page does every calculation in its inline scripts, which is why the JavaScript
     * lint warning is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        // The toolbar, WebView, ad flag, listener and countdown are all set up inside this block.
        // The inflated view is returned either way.
        if (requireContext() != null && requireActivity() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_actionbar);
            // The title comes from string resource stitle38. The fragment_activity layout is
            // shared with Acta39, which differs only in its title and page.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle38));

            // Stored in the field so that onDestroyView and onDestroy can release it.
            myWebView = rootView.findViewById(R.id.webView1);
            // The page below is loaded only after this setup. In that page, OnPhaseChange reacts
            // to the phase select. Index 0 (DC) disables pf and hides rows pf0 and pf1, index 1
            // shows only the power-factor row, and index 2 also shows the voltage-type row.
            // Calculate runs calc3, which passes the x1 and x2 strings to convert and writes the
            // rounded result into y. convert rejects pf below 0 or above 1, and for AC also pf of
            // 0 or less; an empty field compares as 0. In that case it alerts, refocuses pf and
            // returns nothing, so y shows NaN.
            AppSettings.setupWebView(myWebView, true, true);

            // load webview raw data
            String html = "<!DOCTYPE html>\n" +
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
                    "                            <td>Select current type:</td>\n" +
                    "                            <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                    "                                    <option>DC</option>\n" +
                    "                                    <option>AC - Single phase</option>\n" +
                    "                                    <option>AC - Three phase</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter power in watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"pf0\" style=\"display:none\">\n" +
                    "                            <td>Select voltage type:</td>\n" +
                    "                            <td><select name=\"volt\">\n" +
                    "                                    <option>Line to line voltage</option>\n" +
                    "                                    <option>Line to neutral voltage</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter voltage in volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">V</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"pf1\" style=\"display:none\">\n" +
                    "                            <td>Enter power factor:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"pf\" min=\"0\" max=\"1\" step=\"0.1\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Current result in amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">A</td>\n" +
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
                    "                function OnPhaseChange() {\n" +
                    "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                    var row0 = document.getElementById(\"pf0\");\n" +
                    "                    var row1 = document.getElementById(\"pf1\");\n" +
                    "                    if (iphase == 0) {\n" +
                    "                        document.calcform.pf.disabled = true;\n" +
                    "                        document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n" +
                    "                        row0.style.display = 'none';\n" +
                    "                        row1.style.display = 'none';\n" +
                    "                    } else if (iphase == 1) {\n" +
                    "                        document.calcform.pf.disabled = false;\n" +
                    "                        document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
                    "                        row0.style.display = 'none';\n" +
                    "                        row1.style.display = '';\n" +
                    "                    } else {\n" +
                    "                        document.calcform.pf.disabled = false;\n" +
                    "                        document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
                    "                        row0.style.display = '';\n" +
                    "                        row1.style.display = '';\n" +
                    "                    }\n" +
                    "                }\n" +
                    "\n" +
                    "                function convert(x1, x2) {\n" +
                    "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                    var ivolt = document.calcform.volt.selectedIndex;\n" +
                    "                    var pf = document.calcform.pf.value;\n" +
                    "                    var w = x1 / x2;\n" +
                    "                    if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n" +
                    "                        alert('Please enter power factor from 0 to 1');\n" +
                    "                        document.calcform.pf.focus();\n" +
                    "                        return;\n" +
                    "                    }\n" +
                    "                    if (iphase == 1)\n" +
                    "                        w /= pf;\n" +
                    "                    else if (iphase == 2) {\n" +
                    "                        if (ivolt == 0)\n" +
                    "                            w /= (pf * Math.sqrt(3));\n" +
                    "                        else\n" +
                    "                            w /= (pf * 3);\n" +
                    "                    }\n" +
                    "                    return w;\n" +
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

            // Using the asset folder as base URL lets the relative css/bootstrap.min.css link
            // resolve into the app assets. convert divides watts by volts, then by pf for single
            // phase, by pf·√3 for three-phase line-to-line, or by pf·3 for line-to-neutral.
            // Example: 1000 W at 230 V, pf 0.8, single phase gives 5.434782608695652, which
            // roundnum shows as 5.4347826087 after keeping 11 significant digits. Example: 1200 W
            // at 12 V DC gives 100.00000000, trimmed of zeros and the bare point to 100. A voltage
            // of 0 gives Infinity.
            myWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

            // Reads the purchase flag stored under "AdFree". When it is true, onFinish never marks
            // an ad as owed and the back handler skips the ad branch.
            adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);

            // Reset on every view creation, so a recreated view owes no ad until its own countdown
            // finishes.
            interstitialPending = false;

            // Every callback is empty, so nothing here tracks load or show results. The back
            // handler instead asks isInterstitialReady at the moment of the press.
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
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
            // The countdown runs for 30000 ms with 1000 ms ticks. Only the finish matters, since
            // onTick does nothing.
            adTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The purchase check is repeated here, so a purchased user never triggers a
                    // load even though the countdown still runs.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // The flag is set before the load request, so an ad is owed even if the
                        // load is not ready when back is pressed; that case falls through to
                        // AdHelper.
                        interstitialPending = true;
                        // The load is requested now so that an interstitial may already be ready
                        // by the next back press.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();
        }

        return rootView;
    }

    /**
     * Repeats the release done in onDestroyView for the case where the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops onFinish from running later and requesting an ad for a screen that no
        // longer exists.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            // Child views are detached first. destroy comes last because the WebView must not be
            // used after it.
            myWebView.removeAllViews();
            myWebView.destroy();
        }

    }

    /**
     * onDestroyView comes before onDestroy in the fragment lifecycle. The countdown and WebView
     * are therefore released as soon as the view is torn down, even if the fragment instance lives
     * on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The countdown only makes sense while this view exists, so it is stopped together with
        // the view.
        if (adTimer != null) adTimer.cancel();
        // The WebView belongs to the inflated view that is going away, so it is released here as
        // well.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
