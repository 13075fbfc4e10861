/*
 * Shows a power-factor correction calculator as an HTML page inside a WebView, with all arithmetic
 * done by JavaScript in that page, and ties an interstitial ad to leaving the screen. onCreate
 * registers a back-press handler. onCreateView sets the toolbar title, loads the page, reads the
 * ad-free setting and starts a 30-second timer. When that timer finishes on an install that is not
 * ad-free, it sets interstitialPending and asks IronSource to load an ad; the next back press
 * consumes that flag by showing the interstitial or a fallback ad, then swaps in Home1. Both
 * teardown callbacks cancel the timer and destroy the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import settings.AppSettings;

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
 * Fragment for one calculator screen; its public fields are the state shared between the
 * back-press callback built in onCreate, the view setup in onCreateView and the timer's onFinish.
 */
public class Acta26 extends Fragment {

    /**
     * Set in onCreateView from the inflated layout and still null before that, which is why both
     * teardown methods test it before calling removeAllViews and destroy.
     */
    public WebView myWebView;
    /**
     * Created and started at the end of onCreateView; cancelling it in onDestroyView or onDestroy
     * stops a later onFinish from arming an ad for a screen that is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Armed only by the timer's onFinish and cleared by onCreateView and by each ad branch of the
     * back handler, so one timer run leads to at most one ad on back press.
     */
    public boolean interstitialPending = false;
    /**
     * Starts true so that neither the back handler nor the timer tries to show ads until
     * onCreateView replaces it with the stored purchase setting; it is unboxed in each !adFree
     * test.
     */
    public Boolean adFree = true;




    /**
     * The framework re-creates fragments through this public no-argument constructor, for example
     * after a configuration change, so it must stay and take no arguments.
     */
    public Acta26() {
    }



    /**
     * Back handling is set up here, before any view exists; the callback reads adFree and
     * interstitialPending only when back is pressed, so it sees the values written later by
     * onCreateView and the timer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing true makes the callback enabled from the start, so while it is active the
        // dispatcher routes back presses here instead of to the activity's default back handling.
        final OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        if (requireContext() != null && requireActivity() != null) {
                            // With adFree true the ad branch is skipped entirely and the press
                            // goes straight to Home1.
                            if (!adFree){
                                // The preloaded interstitial is shown only when the timer has
                                // armed the flag and IronSource reports an ad ready; a press in
                                // the first 30 seconds finds the flag false and shows no ad.
                                if (IronSource.isInterstitialReady() && interstitialPending) {
                                    IronSource.showInterstitial();
                                    // Clearing the flag right after showing means further presses
                                    // skip ads until interstitialPending is set true again.
                                    interstitialPending = false;
                                } else if (interstitialPending){
                                    // Reached when the timer armed the flag but the IronSource ad
                                    // is not ready, for example still loading or failed to load;
                                    // AdHelper's fallback ad is shown instead and the flag is
                                    // cleared just as in the branch above.
                                    AdHelper.showFallbackAd(requireActivity());
                                    interstitialPending = false;
                                }
                            }
                            // Every press that passes the context check builds a new Home1,
                            // whichever ad branch ran or if none did.
                            Home1 fragment = new Home1();
                            // Swaps Home1 into the R.id.act container of this fragment's child
                            // fragment manager under the tag "findThisFragment".
                            FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");
                        }
                    }
                };
        // Registering with this fragment as the lifecycle owner keeps the callback active only
        // while the fragment is at least started and removes it when the fragment is destroyed, so
        // the handler does not outlive this screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The suppressed lint check concerns enabling JavaScript; the page depends on script, because
     * every output field is filled by its OnCalc function and the phase row is toggled by
     * OnPhaseChange.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {

            // The title is taken from the string resource stitle26 and shown in the collapsing
            // toolbar of the fragment_activity layout.
            CollapsingToolbarLayout collapsingToolbarLayout = v.findViewById(R.id.toolbar_actionbar);
            collapsingToolbarLayout.setTitle(getString(R.string.stitle26));

            myWebView = v.findViewById(R.id.webView1);
            // Settings are applied before the page below is loaded. In the page, a blank volts
            // field counts as 120 and a blank hertz field as 60, pf is written with 3 decimals and
            // the other outputs with 6, and a pf above 1 raises an alert and leaves the outputs
            // unchanged; for example 1 kW with blank amps gives 0 kVA, pf Infinity and that alert.
            AppSettings.configureWebView(myWebView, true, true);
            myWebView.loadDataWithBaseURL("file:///android_asset/", ("<!DOCTYPE html>\n" +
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
                    "            <form name=\"calcform\" onload=\"setfocus()\">\n" +
                    "                <table class=\"calc2\">\n" +
                    "                    <tbody>\n" +
                    "                        <tr>\n" +
                    "                            <td>Select phase #:</td>\n" +
                    "                            <td><select name=\"phase\" style=\"font-size:16px\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                    "                                    <option>Single phase</option>\n" +
                    "                                    <option>Three phase</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter real power in kilowatts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"kw\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">kW</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter current in amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"amp\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"row1\" style=\"display:none\">\n" +
                    "                            <td>Select voltage type:</td>\n" +
                    "                            <td><select name=\"volt_type\" style=\"font-size:16px\">\n" +
                    "                                    <option>Line to line voltage</option>\n" +
                    "                                    <option>Line to neutral voltage</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter voltage in volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"volt\" placeholder=\"120\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter frequency in hertz:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"hz\" placeholder=\"60\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">Hz</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Power factor result:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"pf\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Apparent power:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"kva\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Reactive power:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"kvar\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">kVAR</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Correction capacitor:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"c\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\" style=\"text-align:left\">&mu;F</td>\n" +
                    "                        </tr>\n" +
                    "                    </tbody>\n" +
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
                    "\n" +
                    "                function OnPhaseChange() {\n" +
                    "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                    var row1 = document.getElementById(\"row1\");\n" +
                    "                    //var row2 = document.getElementById(\"row2\");\n" +
                    "                    if (iphase == 0) {\n" +
                    "                        row1.style.display = 'none';\n" +
                    "                        //row2.style.display = 'none';\n" +
                    "                    } else {\n" +
                    "                        row1.style.display = '';\n" +
                    "                        //row2.style.display = '';\n" +
                    "                    }\n" +
                    "                }\n" +
                    "\n" +
                    "                function OnCalc() {\n" +
                    "                    var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                    var ivolt = document.calcform.volt_type.selectedIndex;\n" +
                    "                    var kw = document.calcform.kw.value;\n" +
                    "                    var amp = document.calcform.amp.value;\n" +
                    "                    var volt = document.calcform.volt.value;\n" +
                    "                    var hz = document.calcform.hz.value;\n" +
                    "                    if (volt == '') volt = 120;\n" +
                    "                    if (hz == '') hz = 60;\n" +
                    "                    var kva = volt * amp / 1000;\n" +
                    "                    if (iphase == 1) {\n" +
                    "                        if (ivolt == 0) {\n" +
                    "                            kva *= Math.sqrt(3);\n" +
                    "                            volt /= Math.sqrt(3);\n" +
                    "                        } else\n" +
                    "                            kva *= 3;\n" +
                    "                    }\n" +
                    "                    pf = kw / kva;\n" +
                    "                    kvar = Math.sqrt(kva * kva - kw * kw);\n" +
                    "                    var kvar2 = kvar;\n" +
                    "                    if (iphase == 1) kvar2 /= 3;\n" +
                    "                    if (pf > 1) {\n" +
                    "                        alert(\"Error: power factor > 1\");\n" +
                    "                        return;\n" +
                    "                    }\n" +
                    "                    c = 1000000000 * kvar2 / (2 * Math.PI * hz * volt * volt);\n" +
                    "                    pf = pf.toFixed(3);\n" +
                    "                    kva = kva.toFixed(6);\n" +
                    "                    kvar = kvar.toFixed(6);\n" +
                    "                    c = c.toFixed(6);\n" +
                    "                    document.calcform.pf.value = pf;\n" +
                    "                    document.calcform.kva.value = kva;\n" +
                    "                    document.calcform.kvar.value = kvar;\n" +
                    "                    document.calcform.c.value = c;\n" +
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
                    "</html>\n"), "text/html", "UTF-8", null);


            // Replaces the initial true with the stored purchase setting, so ad logic runs only
            // when this read yields false; the back handler and the timer both read the field from
            // here on.
            adFree = AppSettings.readBoolean("AdFree", 0, "purchase", false);
            // Cleared on each view creation so that a flag armed during an earlier view of this
            // same fragment instance does not carry over.
            interstitialPending = false;
            // Every callback of this listener is empty, so load and show events change no state
            // here; the back handler polls IronSource.isInterstitialReady instead.
            IronSource.setInterstitialListener(new InterstitialListener() {

                // A failed load leaves interstitialPending true, so the next back press finds no
                // ready ad and takes the fallback-ad branch.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdClicked() {

                }

                // Navigation does not wait for this event: the back handler replaces the content
                // with Home1 right after calling showInterstitial.
                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                // A failed show is not retried and no fallback follows, because the back handler
                // already cleared interstitialPending when it called showInterstitial.
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
            // After 30 seconds, preload an interstitial to be shown on back navigation
            adTimer = new CountDownTimer(30000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // unused
                }

                // Called once, 30 seconds after the timer starts. The flag is armed before the
                // load request, so a back press while the ad is still loading sees the flag set
                // but no ready ad and takes the fallback branch.
                public void onFinish() {
                    if (!adFree){
                        if (requireContext() != null && requireActivity() != null) {

                            interstitialPending = true;
                            // Only requests the ad; showing it is left to the next back press.
                            IronSource.loadInterstitial();

                        }
                    }
                }

            }.start();

        }

        return v;
    }

    /**
     * The framework calls onDestroyView before onDestroy, so these steps repeat that teardown when
     * the whole fragment is destroyed; the null checks cover a fragment whose view was never
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // removeAllViews detaches any child views before destroy releases the WebView's
            // resources.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }


    /**
     * Runs when the view is torn down while the fragment may stay alive, for example on the back
     * stack; stopping the timer keeps onFinish from arming an ad, and if the view is re-created,
     * onCreateView looks up a fresh WebView and starts a new timer.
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
