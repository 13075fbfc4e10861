/*
 * Shows an electrical power calculator as a self-contained HTML page in a WebView, and may show an
 * interstitial ad on back navigation before swapping in the Home1 fragment. The calculator gives
 * watts from current, voltage and, for AC, a power factor. onCreate registers the back handler.
 * onCreateView builds the page, reads the ad-free flag, clears showAd and starts a 30-second timer
 * whose finish arms showAd and preloads an IronSource interstitial. The back handler clears showAd
 * after showing an ad, so each arming gives at most one ad. onDestroyView and onDestroy cancel the
 * timer and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import util.Utils;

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

import ads.AdFallback;

/**
 * Fragment whose view is the WebView calculator and whose back press leads to Home1, with the ad
 * state below shared between the timer, the back handler and the view lifecycle.
 */
public class Acta5 extends Fragment {
    /**
     * Armed only by the timer's onFinish and cleared by the back handler after it shows an ad, or
     * by onCreateView when a new view is built.
     */
    public boolean showAd = false;
    /**
     * Starts true, so a back press before onCreateView has read the stored purchase flag never
     * tries to show an ad.
     */
    public Boolean adFree = true;
    /**
     * Thirty-second timer started in onCreateView; it is cancelled in onDestroyView and onDestroy
     * so that onFinish cannot arm an ad after the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Kept as a field so the teardown methods can destroy the same WebView that onCreateView
     * configured.
     */
    public WebView myWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The back callback is registered here, once per fragment instance, rather than in
        // onCreateView, so rebuilding the view does not add a second handler.
        super.onCreate(savedInstanceState);

        // Constructed enabled, so from the start it takes every back press while the fragment is
        // active and the default back behaviour never runs.
        OnBackPressedCallback callback = new OnBackPressedCallback(true ) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() != null && requireActivity() != null) {
                    // Ads are considered only when the purchase flag is off and the timer has
                    // armed showAd. The loaded IronSource interstitial is preferred, and
                    // AdFallback is used when it is not ready.
                    if (!adFree) {
                        if (IronSource.isInterstitialReady() && showAd) {
                            IronSource.showInterstitial();
                            // Clearing the flag right after showing means a second back press does
                            // not show another ad until a new timer run re-arms it.
                            showAd = false;
                        } else if (showAd) {
                            AdFallback.show(requireActivity());
                            showAd = false;
                        }
                    }
                    // Navigation to Home1 runs whether or not an ad was shown, immediately after
                    // the show call, and it does not wait for the ad to close.
                    Home1 mFragment = new Home1();
                    // Replaces whatever is in the R.id.act container of this fragment's child
                    // fragment manager, under the tag findThisFragment, which other code can use
                    // to look the fragment up.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, mFragment, "findThisFragment");
                }
            }
        };
        // Passing this fragment as the LifecycleOwner ties the callback to its lifecycle, so it
        // only takes presses while the fragment is started and is dropped when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    /**
     * The page's onchange and onclick handlers are JavaScript, which is why the
     * SetJavaScriptEnabled lint warning is suppressed for this method.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() != null && requireActivity() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.toolbar_actionbar);
            // The title text comes from the stitle5 string resource; the layout is shared, and
            // only this title and the HTML set this screen apart.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle5));

            myWebView = root.findViewById(R.id.webView1);
            // Configures the WebView before any content is loaded, so the settings already apply
            // when the page and its scripts run.
            Utils.configureWebView(myWebView, true, true);
            String mimeType = "text/html";
            String encoding = "UTF-8";
            // Amps and volts are multiplied. For AC single phase (select index 1) the product is
            // multiplied by the power factor. For three phase (index 2) it is multiplied by pf×√3
            // for line-to-line voltage or by pf×3 for line-to-neutral. For example, 10 A, 400 V,
            // pf 0.8: single phase gives 3200 W, three-phase line-to-line gives 5542.5625842 W,
            // and line-to-neutral gives 9600 W. A blank field coerces to 0, so a blank power
            // factor on AC gives 0 W. OnPhaseChange only shows or hides the voltage-type and
            // power-factor rows and enables the power-factor input.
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
                    "                    <tr>\n" +
                    "                        <td>Select current type:</td>\n" +
                    "                        <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                    "                                <option>DC</option>\n" +
                    "                                <option>AC - Single phase</option>\n" +
                    "                                <option>AC - Three phase</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter current in amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">A</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf0\" style=\"display:none\">\n" +
                    "                        <td>Select voltage type:</td>\n" +
                    "                        <td><select name=\"volt\">\n" +
                    "                                <option>Line to line voltage</option>\n" +
                    "                                <option>Line to neutral voltage</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter voltage in volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">V</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf1\" style=\"display:none\">\n" +
                    "                        <td>Enter power factor:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"pf\" min=\"0\" max=\"1\" step=\"0.1\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "        <br>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "        <br>\n" +
                    "                    <tr>\n" +
                    "                        <td>Power result in watts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">W</td>\n" +
                    "                    </tr>\n" +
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
                    "                    var w = x1 * x2;\n" +
                    "                    if (pf < 0 || pf > 1) {\n" +
                    "                        alert('Please enter power factor from 0 to 1');\n" +
                    "                        document.calcform.pf.focus();\n" +
                    "                        return;\n" +
                    "                    }\n" +
                    "                    if (iphase == 1)\n" +
                    "                        w *= pf;\n" +
                    "                    else if (iphase == 2) {\n" +
                    "                        if (ivolt == 0)\n" +
                    "                            w *= (pf * Math.sqrt(3));\n" +
                    "                        else\n" +
                    "                            w *= (pf * 3);\n" +
                    "                    }\n" +
                    "                    return w;\n" +
                    "                }\n" +
                    "                //\n" +
                    "\n" +
                    "                -->\n" +
                    "            </script>\n" +
                    "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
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
                    "</html>\n";

            myWebView.loadDataWithBaseURL("file:///android_asset/", html, mimeType, encoding, null);
            // Re-read every time the view is built, so a purchase recorded while this screen was
            // away takes effect when the view is next created.
            adFree = Utils.getBoolean("AdFree", Context.MODE_PRIVATE, "purchase", false);
            // Clears any arming left from an earlier view, so each new view waits a full 30
            // seconds before an ad can be shown.
            showAd = false;
            // Every callback is empty. Ad readiness is instead polled with isInterstitialReady in
            // the back handler, and this registration replaces any listener set earlier.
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
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                }

                @Override
                public void onInterstitialAdClicked() {
                }
            });

            // After 30 seconds, load an interstitial to be shown on back navigation
            adTimer = new CountDownTimer(30000, 1000) {
                // Ticks are not used; only the end of the 30000 ms run matters, and the 1000 ms
                // tick interval has no effect on behaviour.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // For ad-free users the timer runs out without doing anything. Otherwise it
                    // arms showAd and starts loading the interstitial, so an ad has time to load
                    // before the user goes back.
                    if (!adFree) {
                        if ((requireContext() != null) && (requireActivity() != null)) {
                            showAd = true;
                            IronSource.loadInterstitial();
                        }
                    }
                }
            };
            // Started only when the view was built, so a fragment without a view never arms an ad.
            adTimer.start();
        }

        // Returned whether or not the setup block ran; the host displays it as the fragment's
        // view.
        return root;
    }

    @Override
    public void onDestroy() {

        // The timer and WebView are torn down here too, in case they are still live when the
        // fragment itself is destroyed.
        super.onDestroy();
        if(adTimer!=null) {
            adTimer.cancel();
        }

        if(myWebView!=null) {
            // Child views are removed before destroy() so the WebView releases its internal views
            // along with its own resources.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // onDestroyView runs before onDestroy. Cancelling here stops onFinish from calling
        // requireActivity or loading an ad for a view that no longer exists.
        super.onDestroyView();
        if(adTimer!=null) {
            adTimer.cancel();
        }

        // The WebView belongs to the destroyed view hierarchy, so it is destroyed with the view; a
        // later onCreateView creates and loads a new one.
        if(myWebView!=null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

}
