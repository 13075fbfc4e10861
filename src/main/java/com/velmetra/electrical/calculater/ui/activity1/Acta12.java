/*
 * Shows a calculator that converts kilovolt-amps and volts to amps, for single-phase and
 * three-phase supplies, in a WebView, and ties an interstitial ad to the callback registered in
 * onCreate. onCreateView loads an inline HTML page whose script picks a formula from the phase and
 * voltage-type selectors, reads the stored ad-free flag and starts a 30-second timer. When the
 * timer finishes and ads are allowed, it sets interstitialPending and starts an IronSource load.
 * The callback uses that flag to show either the loaded interstitial or a fallback ad, then
 * replaces the content of R.id.act with a new Home1. Both teardown methods cancel the timer and
 * destroy the WebView.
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
 * onCreateView, the timer's onFinish and the callback from onCreate share state only through the
 * four public fields below.
 */
public class Acta12 extends Fragment {
    /**
     * Kept in a field so onDestroyView and onDestroy can release the same WebView; it is null
     * until onCreateView gets past its guard.
     */
    public WebView myWebView;
    /**
     * Each onCreateView replaces this with a freshly started timer, and it is cancelled on
     * teardown so no ad load begins for a view that no longer exists.
     */
    public CountDownTimer adTimer;
    /**
     * Becomes true only in onFinish and goes back to false once the callback has shown an ad or
     * when a view is created, so one expiry yields no more than one ad.
     */
    public boolean interstitialPending = false;
    /**
     * The initial true means the callback shows no ad and goes straight to Home1 if it runs before
     * onCreateView has read the stored flag.
     */
    public Boolean adFree = true;

    /**
     * The fragment framework uses this empty public constructor when it re-creates the fragment.
     */
    public Acta12() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is built with true; its d method resolves any pending ad first and then
        // swaps in Home1.
        c_2 callback = new c_2(true) {
            @Override
            public void d() {
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }

                // Nothing ad-related runs for an ad-free install. Otherwise, a finished timer with
                // a ready IronSource ad shows the interstitial, and a finished timer whose load is
                // still incomplete shows AdHelper's fallback. If the callback runs during the
                // first 30 seconds, pending is still false, so it shows nothing.
                if (!adFree) {
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Cleared right after showing, so a second run of d does not show another
                        // ad until a new timer finishes.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        AdHelper.showFallbackAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // A new Home1 is built on every run. It goes through the child fragment manager,
                // so the container R.id.act is resolved within this fragment's view.
                Home1 myFragment = new Home1();
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentReplacer.replace(fragmentManager,R.id.act, myFragment, "findThisFragment");

            }
        };

        // Called from onCreate with this fragment and the callback, so it registers once per
        // fragment instance even if the view is rebuilt.
        requireActivity().f.a(this, callback);
    }

    /**
     * The phase selector, the row toggling and the calculation are all inline JavaScript, so the
     * lint check on enabling JavaScript is suppressed here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here; the framework attaches the returned view to container.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);

        // If this guard fails, the caller gets the plain layout with no page loaded, no ad flag
        // read and no timer started.
        if (requireContext() == null || requireActivity() == null) {
            return root;
        }

        CollapsingToolbarLayout toolbar = root.findViewById(R.id.toolbar_actionbar);
        // The title is read from a string resource and set on the collapsing toolbar of the
        // inflated layout.
        toolbar.setTitle(getString(R.string.stitle12));

        // In the loaded page, the voltage-type row starts hidden to match the default Single phase
        // option. OnPhaseChange hides it when the selected index is 0 and shows it for any other
        // index.
        myWebView = root.findViewById(R.id.webView1);
        // Runs before the content is loaded so the settings already apply when the page is parsed.
        AppSettings.setupWebView(myWebView, true, true);
        // Relative links such as css/bootstrap.min.css resolve against the asset base URL. convert
        // computes 1000 × kVA / volts, divides by √3 for three phase with line-to-line voltage and
        // by 3 for line-to-neutral voltage, then fixes 3 decimals; roundresult then strips
        // trailing zeros. For example, 10 kVA at 230 V single phase gives 43.478, 10 kVA at 400 V
        // line-to-line gives 14.434, and 10 kVA at 230 V line-to-neutral gives 14.493. An empty
        // volts field counts as 0, giving "Infinity".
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
                        "    <center>\n" +
                        "        <br>\n" +
                        "        <div id=\"wrapper\">\n" +
                        "\n" +
                        "            <form name=\"calcform\">\n" +
                        "                <table class=\"calc2\">\n" +
                        "                    <tbody>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter phase #:</td>\n" +
                        "                            <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                        "                                    <option>Single phase</option>\n" +
                        "                                    <option>Three phase</option>\n" +
                        "                                </select></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter kilovolt-amps:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr id=\"row1\" style=\"display:none\">\n" +
                        "                            <td>Select voltage type:</td>\n" +
                        "                            <td><select name=\"volt\">\n" +
                        "                                    <option>Line to line voltage</option>\n" +
                        "                                    <option>Line to neutral voltage</option>\n" +
                        "                                </select></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Enter volts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n" +
                        "                        <tr>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                            <td>&nbsp;</td>\n" +
                        "                        </tr>\n" +
                        "                        <tr>\n" +
                        "                            <td>Result in amps:</td>\n" +
                        "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n" +
                        "                            <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n" +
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
                        "                    var row1 = document.getElementById(\"row1\");\n" +
                        "                    if (iphase == 0) {\n" +
                        "                        row1.style.display = 'none';\n" +
                        "                    } else {\n" +
                        "                        row1.style.display = '';\n" +
                        "                    }\n" +
                        "                }\n" +
                        "\n" +
                        "                function convert(x1, x2) {\n" +
                        "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                        "                    var ivolt = document.calcform.volt.selectedIndex;\n" +
                        "                    var amps = 1000 * x1 / x2;\n" +
                        "                    if (iphase == 1) {\n" +
                        "                        if (ivolt == 0)\n" +
                        "                            amps /= Math.sqrt(3);\n" +
                        "                        else\n" +
                        "                            amps /= 3;\n" +
                        "                    }\n" +
                        "                    amps = amps.toFixed(3);\n" +
                        "                    return amps;\n" +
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
                        "</html>\n",
                "text/html", "UTF-8", null);


        // Re-read on each onCreateView, so a change in purchase state takes effect when the view
        // is next created; the timer and the callback both check it.
        adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);
        // Cleared so a flag left from an earlier view cannot bring up an ad before this view's own
        // 30 seconds have passed.
        interstitialPending = false;

        // None of these callbacks does anything, so load and show outcomes are not observed here;
        // readiness is instead checked with isInterstitialReady when the callback runs.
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

        // A single 30-second countdown ticking every second. The ticks are ignored, and start() is
        // chained, so adTimer is already running when assigned.
        adTimer = new CountDownTimer(30_000, 1_000) {
            public void onTick(long millisUntilFinished) {

            }

            // No load is requested until the screen has been open for 30 seconds. Pending is set
            // before loadInterstitial, so a callback that runs while the load is still in progress
            // shows the fallback ad.
            public void onFinish() {
                if (!adFree) {
                    if (requireContext() != null && requireActivity() != null) {
                        interstitialPending = true;
                        IronSource.loadInterstitial();
                    }
                }
            }

        }.start();


        // The timer is already running when the root is returned, even for ad-free installs,
        // because onFinish does its own adFree check.
        return root;
    }

    /**
     * Follows onDestroyView and repeats the same guarded cleanup, whose null checks also cover a
     * view that was never fully built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adTimer != null) {
            adTimer.cancel();
        }

        if (myWebView != null) {
            // Child views are cleared before destroy() frees the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Cancels the pending ad countdown and frees the WebView when the view is torn down; a later
     * onCreateView creates new ones.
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
