/*
 * Shows a power calculator that multiplies volts by amps, adjusted for phase and power factor,
 * with the result in watts, inside a WebView, and decides whether to show an interstitial ad when
 * the user leaves. onCreateView loads the page from an inline HTML string, reads the stored
 * purchase flag into adFree and starts a 30-second timer. When that timer finishes on an install
 * that is not ad-free, it sets interstitialPending and asks IronSource to load an ad. The
 * back-press callback registered in onCreate uses up that flag by showing the loaded interstitial
 * or a fallback ad, then swaps in Home1. onDestroyView and onDestroy each cancel the timer and
 * tear down the WebView.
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
public class Acta33 extends Fragment {

    /**
     * Starts true, so a back press before onCreateView has read the stored flag skips every ad
     * branch; onCreateView overwrites it on each view creation.
     */
    public Boolean adFree = true;
    /**
     * Assigned in onCreateView and released in both destroy callbacks; it stays null if
     * onCreateView returned before reaching the lookup.
     */
    public WebView myWebView;
    /**
     * Set only by the timer's onFinish and cleared by the back handler after it tries an ad, so
     * one finished countdown allows at most one ad attempt.
     */
    public boolean interstitialPending = false;
    /**
     * Kept in a field so both destroy callbacks can cancel the countdown started in onCreateView.
     */
    public CountDownTimer adTimer;

    /**
     * Registers back handling as soon as the fragment is created, before any view exists, which is
     * why adFree still holds its initial true at that point.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created enabled, so it takes over back presses that the activity would otherwise handle
        // with its default behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ( requireContext() == null || requireActivity() == null) {
                    return;
                }
                    // Ad-free installs skip both ad branches and go straight to navigation.
                    if (!adFree) {
                        // Both conditions must hold: the timer must have fired and the SDK must
                        // report a loaded ad; for example, back pressed 40 s in, after the load
                        // completed, shows the interstitial.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Cleared so a later back press does not try a second ad for the same
                            // finished countdown.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // Reached when the countdown finished but isInterstitialReady is
                            // false, for example while the load started in onFinish is still
                            // running or after it failed.
                            AdHelper.showFallbackAd(requireActivity());
                            interstitialPending = false;
                        }
                    }
                // Runs whether or not an ad was attempted, so showing an ad never prevents the
                // move to the home screen.
                Fragment newFragment = new Home1();
                // Targets this fragment's child fragment manager and container R.id.act with tag
                // "findThisFragment"; code that looks the home fragment up by tag must use that
                // same manager and string.
                FragmentReplacer.replace(getChildFragmentManager(),R.id.act, newFragment, "findThisFragment");
            }
        };

        // Passing this as the lifecycle owner ties the callback to this fragment, so the
        // dispatcher removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint check on enabling JavaScript is suppressed because the page does all its work in
     * script; its Calculate button calls a JavaScript function.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        if ( requireContext() == null || requireActivity() == null) {
            return rootView;
        }
        CollapsingToolbarLayout ab = rootView.findViewById(R.id.toolbar_actionbar);
        ab.setTitle(getString(R.string.stitle33));
        // Both views come from the fragment_activity layout; a layout without these ids would make
        // the calls that follow throw a NullPointerException.
        myWebView = rootView.findViewById(R.id.webView1);
        AppSettings.setupWebView(myWebView,true,true);
           // The page is a form named calcform with a phase select (index 0 DC, 1 single-phase AC,
           // 2 three-phase AC), voltage x1, current x2, a power-factor field pf whose row stays
           // hidden and disabled until OnPhaseChange sees a non-zero index, and a read-only result
           // y. Calculate runs calc3, which passes x1 and x2 to convert and the product through
           // roundresult. convert multiplies volts by amps, then by pf for index 1, or by pf times
           // the square root of 3 for index 2: 400 V, 10 A, pf 0.8 gives 4000 × 0.8 × 1.7320508 ≈
           // 5542.5625842 W.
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
                   "                    var w = x1 * x2;\n" +
                   "                    if (pf < 0 || pf > 1) {\n" +
                   "                        alert('Please enter power factor from 0 to 1');\n" +
                   "                        document.calcform.pf.focus();\n" +
                   "                        return;\n" +
                   "                    }\n" +
                   "                    if (iphase == 1)\n" +
                   "                        w *= pf;\n" +
                   "                    else if (iphase == 2)\n" +
                   "                        w *= (pf * Math.sqrt(3));\n" +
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
                   "" +
                   "" +
                   "" +
                   "" +
                   "" +
                   "</body>\n" +
                   "\n" +
                   "</html>\n" +
                   "";
           myWebView.loadDataWithBaseURL("file:///android_asset/", webdata, "text/html", "UTF-8", null);

        // Read each time the view is built; both the back handler and the timer's onFinish consult
        // this field.
        adFree = AppSettings.getBooleanPreference("AdFree", Context.MODE_PRIVATE, "purchase", false);
        // Resets the flag, so a rebuilt view waits a full 30 seconds again before any ad can be
        // attempted.
        interstitialPending = false;

        // Every callback below is empty, so load, show and close events change no state here;
        // interstitialPending is driven only by the timer and the back handler.
        IronSource.setInterstitialListener(new InterstitialListener() {

            // Readiness is polled with IronSource.isInterstitialReady on back press rather than
            // tracked here.
            @Override
            public void onInterstitialAdReady() {

            }

            // A failed load leaves interstitialPending true, so the next back press takes the
            // fallback ad branch.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            // Navigation is done by the back handler right after showInterstitial, not when the ad
            // closes.
            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            // No retry here; the back handler already cleared interstitialPending when it called
            // showInterstitial.
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // After 30 seconds an interstitial is loaded; it is shown on the next back press.
        adTimer = new CountDownTimer(30000, 1000) {
            // The 1000 ms ticks are ignored; only the end of the 30000 ms countdown matters.
            public void onTick(long millisUntilFinished) {
            }

            // Runs once, 30 seconds after onCreateView started the timer, unless onDestroyView or
            // onDestroy cancels it first.
            public void onFinish() {
                if (!adFree&& requireContext() != null &&  requireActivity() != null ) {
                    // Set before the load is requested, so a back press that comes before the load
                    // finishes still reaches the fallback ad branch.
                    interstitialPending = true;
                    // An ad is requested only here, so ad-free installs and users who leave within
                    // 30 seconds never trigger a load.
                    IronSource.loadInterstitial();
                }
            }
        }.start();

        // The timer keeps running after this returns; only the destroy callbacks stop it.
        return rootView;
    }

    /**
     * Repeats the teardown from onDestroyView; each step is guarded by a null check, so it is
     * skipped when onCreateView returned before assigning the timer or the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            // Prevents onFinish from setting interstitialPending or calling loadInterstitial after
            // the fragment is gone.
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy, so none remain attached when the WebView is
            // released.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Runs whenever the view is torn down, including when the fragment survives for a later
     * onCreateView, which then builds a new WebView and a new timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) {
            // Cancelling here means a rebuilt view starts a fresh 30-second wait instead of
            // inheriting the old countdown.
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            // myWebView still refers to this destroyed instance until onCreateView assigns a new
            // one.
            myWebView.destroy();
        }
    }
}
