/*
 * Shows an electron-volt to volts calculator as an HTML form inside a WebView and manages
 * interstitial ads around it. onCreateView builds the page, reads the ad-free preference and
 * starts a 30-second timer. When that timer finishes on a non-ad-free install, it sets
 * interstitialPending and asks IronSource to load an interstitial. The back-press callback
 * registered in onCreate reads that flag, makes at most one ad attempt, clears the flag and swaps
 * in Home1. Both teardown callbacks cancel the timer and destroy the WebView.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Its ad state lives in public fields shared by the back-press callback, the countdown timer and
 * the view setup, all running on the main thread.
 */
public class Acta9 extends Fragment {
    /**
     * Starts as TRUE, so a back press before onCreateView has read the preference shows no ad.
     * After that it holds whatever the preference lookup returned.
     */
    public Boolean adFree = Boolean.TRUE;
    /**
     * Assigned from the inflated layout in onCreateView and destroyed in both onDestroyView and
     * onDestroy; null until the view has been created.
     */
    public WebView myWebView;
    /**
     * Started in onCreateView. Cancelling it on teardown keeps onFinish from running after the
     * view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Set true only when the timer finishes for a non-ad-free user. It is reset to false by the
     * back press after one ad attempt and at each onCreateView, so each pending load leads to at
     * most one ad attempt.
     */
    public boolean interstitialPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On back press, show a pending interstitial (if any) and return to the home fragment.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() != null && requireActivity() != null) {
                    if (!adFree) {
                        // The IronSource interstitial is used when it has finished loading;
                        // otherwise AdHelper is tried so a pending slot still gets an ad. Both
                        // branches require interstitialPending, so no ad appears before the
                        // 30-second timer has finished.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Clearing the flag right after showing keeps a second back press from
                            // showing another ad.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            AdHelper.showAd(requireActivity());
                            interstitialPending = false;
                        }
                    }
                    // Runs on every back press, whether or not an ad was shown, and for ad-free
                    // users as well.
                    Fragment fragment = new Home1();
                    // Home1 goes into this fragment's child fragment manager, in container
                    // R.id.act under the tag "findThisFragment", not into the activity's fragment
                    // manager.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");
                }
            }
        };
        // Passing this as the lifecycle owner ties the callback to the fragment. It handles back
        // presses only while the fragment is at least started, and the dispatcher removes it when
        // the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The page's Calculate and Reset buttons and its charge-type switch run JavaScript, so the
     * WebView needs JavaScript enabled for the form to work.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() != null && requireActivity() != null) {
            final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.toolbar_actionbar);
            // The collapsing toolbar shows the string resource title instead of an activity title.
            collapsingToolbar.setTitle(getString(R.string.stitle9));

            myWebView = view.findViewById(R.id.webView1);
            // Configures the WebView through AppSettings before any content is loaded, so the
            // settings are in place when the page and its scripts run.
            AppSettings.setupWebView(myWebView, true, true);

            // The form takes an energy x1 in eV and either a charge x2 in elementary charges or x3
            // in coulombs. OnChargeTypeChange shows only the row for the selected type. Reset
            // defers that call with setTimeout, so it sees the select after the reset has restored
            // the first option. xcalc4 computes x1 / x2, or 1.602176565e-19 * x1 / x3 in coulomb
            // mode. For example, 10 eV over 2 e gives 5 V, and 1 eV over 1.602176565e-19 C gives 1
            // V. Empty inputs give NaN, and a zero charge with a nonzero energy gives Infinity;
            // both are shown as text.
            String summary = "<!DOCTYPE html>\n" +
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
                    "                            <td>Enter energy in electron-volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">eV</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Select charge unit type:</td>\n" +
                    "                            <td><select name=\"charge_type\" onchange=\"OnChargeTypeChange()\">\n" +
                    "                                    <option>Elementary charge unit</option>\n" +
                    "                                    <option>Coulomb unit</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"pf1\">\n" +
                    "                            <td>Enter elementary charge :</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">e</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"pf3\" style=\"display:none\">\n" +
                    "                            <td>Enter charge in coulombs:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x3\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">C</td>\n" +
                    "                        </tr>\n" +
                    "        <br>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"xcalc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnChargeTypeChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "        <br>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n" +
                    "                            <td class=\"mathsymbol\">V</td>\n" +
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
                    "                <!--\n" +
                    "                function OnChargeTypeChange() {\n" +
                    "                    var ictype = document.calcform.charge_type.selectedIndex;\n" +
                    "                    var row1 = document.getElementById(\"pf1\");\n" +
                    "                    var row3 = document.getElementById(\"pf3\");\n" +
                    "                    if (ictype == 0) {\n" +
                    "                        row1.style.display = '';\n" +
                    "                        row3.style.display = 'none';\n" +
                    "                    } else {\n" +
                    "                        row1.style.display = 'none';\n" +
                    "                        row3.style.display = '';\n" +
                    "                    }\n" +
                    "                }\n" +
                    "\n" +
                    "                function convert(x1, x2, x3) {\n" +
                    "                    var ictype = document.calcform.charge_type.selectedIndex;\n" +
                    "                    var v, y;\n" +
                    "                    if (ictype == 0)\n" +
                    "                        v = x1 / x2;\n" +
                    "                    else\n" +
                    "                        v = 1.602176565e-19 * x1 / x3;\n" +
                    "                    return v;\n" +
                    "                }\n" +
                    "\n" +
                    "                function xcalc4() {\n" +
                    "                    var x1 = document.calcform.x1.value;\n" +
                    "                    var x2 = document.calcform.x2.value;\n" +
                    "                    var x3 = document.calcform.x3.value;\n" +
                    "                    var ictype = document.calcform.charge_type.selectedIndex;\n" +
                    "                    var v, y;\n" +
                    "                    if (ictype == 0)\n" +
                    "                        v = x1 / x2;\n" +
                    "                    else\n" +
                    "                        v = 1.602176565e-19 * x1 / x3;\n" +
                    "                    y = roundresult(v);\n" +
                    "                    yy = y.toString();\n" +
                    "                    if (yy.length > 12) {\n" +
                    "                        y = parseFloat(y);\n" +
                    "                        y = y.toPrecision(10);\n" +
                    "                    }\n" +
                    "                    document.calcform.y.value = y;\n" +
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

            myWebView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "UTF-8", null);

            // Read again each time the view is built, so a changed preference takes effect at the
            // next onCreateView. Until this line runs, the TRUE default applies.
            adFree = AppSettings.getPreference("AdFree", 0, "purchase", false);
            // A new view starts with no pending ad until its own timer finishes, even if an
            // earlier view's timer had set the flag.
            interstitialPending = false;
            // Every callback is empty, so nothing here reacts to load or show results. Showing
            // depends only on the back press checking isInterstitialReady together with the
            // pending flag.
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
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
            // After 30 seconds, load an interstitial to be shown on the next back press.
            adTimer = new CountDownTimer(30000, 1000) {
                // The one-second ticks do nothing; only the finish after 30000 ms has an effect.
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Ad-free users never get the flag set, so the back-press path never makes an
                    // ad attempt for them.
                    if (!adFree) {
                        if (requireContext() != null && requireActivity() != null) {
                            interstitialPending = true;
                            // The flag is set before the load is requested. A back press after the
                            // timer but before loading completes therefore takes the AdHelper
                            // branch instead of IronSource.
                            IronSource.loadInterstitial();
                        }
                    }

                }
            }.start();
        }
        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The null checks cover teardown when onCreateView never assigned the timer or the
        // WebView.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            // The WebView's child views are removed before destroy releases the WebView itself.
            myWebView.removeAllViews();
            myWebView.destroy();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDestroy, so the timer stops as soon as the view goes away
        // and onFinish cannot set the flag or load an ad for a view that no longer exists.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
