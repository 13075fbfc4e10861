/*
 * Shows a volts-times-amps power calculator with the result in kilowatts inside a WebView, and
 * ties an interstitial ad to leaving the screen. onCreateView builds the page from an inline HTML
 * string, reads the purchase flag into adFree and starts a 30-second countdown. If the install is
 * not ad-free, the countdown's end marks interstitialPending and starts an IronSource load. The
 * back-press callback from onCreate checks that mark, shows the loaded ad or a fallback, clears
 * the mark and replaces the content with Home1. Both destroy callbacks cancel the countdown and
 * destroy the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import util.AppSettings;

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

/** @noinspection ALL*/
public class Acta34 extends Fragment {
    /**
     * Initially true, so any back press handled before onCreateView reads the stored flag takes no
     * ad branch.
     */
    public Boolean adFree = true;
    /**
     * Filled in by onCreateView; both destroy callbacks check it for null before releasing it.
     */
    public WebView myWebView;
    /**
     * Turned on only when the countdown ends and off by the back handler once an ad was attempted,
     * which limits each finished countdown to one attempt.
     */
    public boolean interstitialPending = false;
    /**
     * Stored so that both destroy callbacks can stop the countdown.
     */
    public CountDownTimer adTimer;

    /**
     * The back callback is registered here, earlier than onCreateView, so until the view is built
     * it sees adFree as true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled from creation, so it replaces the activity's default back behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ( requireContext() == null || requireActivity() == null) {
                    return;
                }
                // On ad-free installs neither ad branch runs and the user is sent straight to
                // Home1.
                if (!adFree) {
                    // Needs both a finished countdown and a loaded ad; if only the countdown has
                    // finished, the else branch offers the fallback ad instead.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Cleared after showing, so pressing back again does not try another ad
                        // for the same countdown.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        // Covers a countdown that has finished but whose load is not ready yet,
                        // whether still loading or failed.
                        AdHelper.showFallbackAd(requireActivity());
                        interstitialPending = false;
                    }
                }

                // Navigation follows every back press that reaches this point, with or without an
                // ad attempt.
                Fragment newFragment = new Home1();
                // The home fragment goes into container R.id.act through the child fragment
                // manager under tag "findThisFragment"; a lookup by tag must use this manager and
                // tag.
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act,newFragment, "findThisFragment");
            }
        };

        // Binding to this fragment's lifecycle lets the dispatcher remove the callback when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Lint's JavaScript warning is suppressed because the page's Calculate button and phase select
     * both call script functions.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        if ( requireContext() == null || requireActivity() == null) {
            return rootView;
        }

        CollapsingToolbarLayout ab = rootView.findViewById(R.id.toolbar_actionbar);
        // The title comes from a string resource; the labels and units on the page come from the
        // HTML below.
        ab.setTitle(getString(R.string.stitle34));
        myWebView = rootView.findViewById(R.id.webView1);
        // WebView setup happens before the HTML is loaded, so the page is loaded into an already
        // configured view.
        AppSettings.setupWebView(myWebView,true,true);
       // The form calcform takes a phase index (0 DC, 1 single-phase AC, 2 three-phase AC),
       // voltage x1, current x2 and a power factor pf that stays hidden and disabled while DC is
       // selected. calc3 sends x1 and x2 to convert, which computes volts × amps / 1000 and
       // multiplies that by pf for single phase or by pf × √3 for three phase. For example, 400 V,
       // 10 A, pf 0.8 on three phase gives 4 × 0.8 × 1.7320508 ≈ 5.5425625842 kW. On DC the empty
       // pf field does not trigger the 0-to-1 range check.
       String webdata = "<!DOCTYPE html>\n" +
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
               "\n"+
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
               "                            <td><select name=\"phase\" onchange=\"OnPhaseChange()\">\n" +
               "                                    <option>DC</option>\n" +
               "                                    <option>AC - Single phase</option>\n" +
               "                                    <option>AC - Three phase</option>\n" +
               "                                </select></td>\n" +
               "                            <td>&nbsp;</td>\n" +
               "                        </tr>\n" +
               "                        <tr>\n" +
               "                            <td>Enter voltage in volts:</td>\n" +
               "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
               "                            <td class=\"mathsymbol\">V</td>\n" +
               "                        </tr>\n" +
               "                        <tr>\n" +
               "                            <td>Enter current in amps:</td>\n" +
               "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
               "                            <td class=\"mathsymbol\">A</td>\n" +
               "                        </tr>\n" +
               "                        <tr id=\"pf1\" style=\"display:none\">\n" +
               "                            <td>Enter power factor:</td>\n" +
               "                            <td class=\"math\"><input type=\"text\" name=\"pf\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
               "                            <td>&nbsp;</td>\n" +
               "                        </tr>\n" +
               "                        <tr>\n" +
               "                            <td>&nbsp;</td>\n" +
               "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
               "                            <td>&nbsp;</td>\n" +
               "                        </tr>\n" +
               "                        <tr>\n" +
               "                            <td>Power result in kilowatts:</td>\n" +
               "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
               "                            <td class=\"mathsymbol\">kW</td>\n" +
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
               "                    var row1 = document.getElementById(\"pf1\");\n" +
               "                    if (iphase == 0) {\n" +
               "                        document.calcform.pf.disabled = true;\n" +
               "                        document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n" +
               "                        row1.style.display = 'none';\n" +
               "                    } else {\n" +
               "                        document.calcform.pf.disabled = false;\n" +
               "                        document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
               "                        row1.style.display = '';\n" +
               "                    }\n" +
               "                }\n" +
               "\n" +
               "                function convert(x1, x2) {\n" +
               "                    var iphase = document.calcform.phase.selectedIndex;\n" +
               "                    var pf = document.calcform.pf.value;\n" +
               "                    var kw = x1 * x2 / 1000;\n" +
               "                    if (pf < 0 || pf > 1) {\n" +
               "                        alert('Please enter power factor from 0 to 1');\n" +
               "                        document.calcform.pf.focus();\n" +
               "                        return;\n" +
               "                    }\n" +
               "                    if (iphase == 1)\n" +
               "                        kw *= pf;\n" +
               "                    else if (iphase == 2)\n" +
               "                        kw *= (pf * Math.sqrt(3));\n" +
               "                    return kw;\n" +
               "                }\n" +
               "                //\n" +
               "\n" +
               "                -->\n" +
               "            </script>\n" +
               "\n" +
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
       // The asset base URL makes the relative stylesheet path load from the app assets. Results
       // go through roundnum, which uses toPrecision(11) and then trims trailing zeros and any
       // bare point. For example, 230 V × 10 A on DC gives 2.3, shown as "2.3000000000" and then
       // "2.3"; the same values on single phase with pf 0.9 show "2.07".
       myWebView.loadDataWithBaseURL("file:///android_asset/", webdata, "text/html", "UTF-8", null);

        // Refreshed on every view creation and read later by both the back handler and the
        // countdown's onFinish.
        adFree = AppSettings.getBooleanPreference("AdFree", Context.MODE_PRIVATE, "purchase", false);
        // Each new view starts with no pending ad, so the user always gets a full 30 seconds
        // first.
        interstitialPending = false;

        // All callbacks are empty, so SDK events leave interstitialPending and navigation
        // untouched.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            // After a failed load interstitialPending stays true, so the next back press uses
            // AdHelper's fallback.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }


            @Override
            public void onInterstitialAdOpened() {

            }

            // Closing the ad does not navigate; the back handler has already requested the Home1
            // replacement.
            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            // Not retried, since interstitialPending was already cleared when the show was
            // requested.
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // After 30 seconds an interstitial is loaded; it is shown on the next back press.
        adTimer = new CountDownTimer(30000, 1000) {
            // Per-second ticks are ignored; only the finish at 30000 ms has an effect.
            public void onTick(long millisUntilFinished) {

            }

            // Called once when the countdown completes, unless a destroy callback cancelled it
            // before then.
            public void onFinish() {
                if (!adFree && requireContext() != null &&  requireActivity() != null)  {
                    // Marked before loading, so an early back press during the load still takes
                    // the fallback ad branch.
                    interstitialPending = true;
                    // The only place a load is requested; ad-free installs and visits shorter than
                    // 30 seconds never reach it.
                    IronSource.loadInterstitial();
                }
            }
        }.start();


        // The countdown outlives this call and is stopped only by onDestroyView or onDestroy.
        return rootView;
    }

    /**
     * Repeats the onDestroyView teardown; the null checks skip objects that onCreateView never
     * assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            // Stops a pending onFinish from marking an ad or starting a load for a destroyed
            // fragment.
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Detaches any child views before the WebView itself is destroyed.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Called whenever the view goes away, even if the fragment later builds a new one with a new
     * WebView and countdown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) {
            // A later view therefore starts its own 30-second wait rather than reusing this
            // countdown.
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            // The field keeps referring to this destroyed WebView until the next onCreateView
            // replaces it.
            myWebView.destroy();
        }
    }
}
