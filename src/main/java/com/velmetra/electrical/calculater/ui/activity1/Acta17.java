/*
 * Shows a calculator that turns kilowatts, amps, current type and power factor into volts, inside
 * a fragment. onCreateView inflates the layout, sets the toolbar title, loads an inline HTML page
 * into a WebView, reads the purchase flag into adFree and starts a 30 s timer. When that timer
 * finishes, and ads are on, it marks an interstitial as pending and asks IronSource to load one.
 * The back callback registered in onCreate reads both fields: it shows the IronSource
 * interstitial, or the AdHelper fallback when that is not ready, and then hands navigation to
 * Home1. onDestroyView and onDestroy both cancel the timer and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import utils.AppSettings;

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

import ads.AdHelper;

public class Acta17 extends Fragment {

    /**
     * Kept as a field so both teardown methods can reach the WebView that onCreateView filled.
     */
    public WebView myWebView;
    /**
     * Starts as TRUE, so a back press before onCreateView has read the stored flag tries no ad;
     * the !adFree tests unbox it.
     */
    public Boolean adFree = Boolean.TRUE;
    /**
     * The timer that onCreateView starts, kept so the teardown methods can cancel it before
     * onFinish runs against a screen that is gone.
     */
    public CountDownTimer countDownTimer;
    /**
     * Only the timer's onFinish sets this to true; each ad attempt on back and each onCreateView
     * clear it. So there is at most one ad attempt per view creation, and none in its first 30 s.
     */
    public boolean interstitialPending = false;

    /**
     * Registers the back handler once per fragment instance, from onCreate, so a recreated view
     * does not stack more callbacks.
     */
    @Override
    public void onCreate(Bundle si) {
        super.onCreate(si);
        // Created enabled, and nothing here disables it, so every back press while this fragment
        // is started comes here instead of the activity's default handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // requireContext and requireActivity throw IllegalStateException when the fragment
                // is not attached rather than returning null, so this test passes whenever it
                // completes.
                if (requireContext() != null && requireActivity() != null ) {
                    // Until onCreateView has read the purchase flag, adFree is still TRUE and this
                    // whole block is skipped.
                    if (!adFree) {
                        // isInterstitialReady gives IronSource's loaded state, and
                        // interstitialPending shows the 30 s timer has finished and asked for the
                        // load; an ad is shown only when both hold.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Cleared right after showing, so another back press cannot show a
                            // second ad.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // Interstitial not ready yet: fall back to the helper's ad
                            AdHelper.showFallbackAd(requireActivity());
                            // Cleared here as well, so a slow or failed load gets one fallback,
                            // not one on every back press.
                            interstitialPending = false;
                        }
                    }
                    // A new Home1 is built on every back press, whether or not an ad was tried.
                    Home1 h1 = new Home1();
                    // Passes the child fragment manager, so any transaction FragmentReplacer makes
                    // applies to fragments nested in this one, with R.id.act as the container and
                    // the given tag.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, h1, "findThisFragment");
                }
            }
        };
        // Passing this fragment as lifecycle owner makes the dispatcher run the callback only
        // while the fragment is started and drop it once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Everything after the inflate runs only inside the attached test; the page, the ad flag, the
     * listener and the timer are all set up there.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

       if (requireContext() != null && requireActivity() != null ) {
                // The layout must contain R.id.toolbar_actionbar, or findViewById returns null and
                // setTitle throws NullPointerException; the title comes from stitle17.
                CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
                collapsingToolbarLayout.setTitle(getString(R.string.stitle17));

                // The page's select has index 0 DC, 1 single-phase AC and 2 three-phase AC. On
                // change, OnPhaseChange hides and disables the power factor row for index 0 and
                // shows and enables it otherwise. Calculate calls calc3, which reads x1 in kW and
                // x2 in A, passes them to convert, formats the result with roundresult and writes
                // it into the read-only field y.
                myWebView = view.findViewById(R.id.webView1);
                // The select and both buttons use inline JavaScript handlers, so they do something
                // only if configureWebView turns JavaScript on; the SetJavaScriptEnabled lint
                // suppression above concerns that setting.
                AppSettings.configureWebView(myWebView, true, true);
                // convert returns volts, 1000 * kW / A, then divides by pf for single phase or by
                // pf * sqrt(3) for three phase. For 2 kW and 10 A that gives 200 V for DC, 250 V
                // for single phase at pf 0.8 and 144.33756729... V for three phase, shown as
                // 144.3375673. roundnum formats with toPrecision(11) and strips trailing zeros and
                // a bare dot, so 200.00000000 becomes 200. For AC, an empty pf or one outside 0 to
                // 1 triggers an alert and returns undefined, shown as NaN. The base URL makes the
                // relative css path resolve into the assets.
                myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
                        "                            <td>Enter power in kilowatts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                        "                            <td class=\"mathsymbol\">kW</td>\n" +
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
                        "                            <td>Voltage result in volts:</td>\n" +
                        "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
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
                        "                    var kw = 1000 * x1 / x2;\n" +
                        "                    if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n" +
                        "                        alert('Please enter power factor from 0 to 1');\n" +
                        "                        document.calcform.pf.focus();\n" +
                        "                        return;\n" +
                        "                    }\n" +
                        "                    if (iphase == 1)\n" +
                        "                        kw /= pf;\n" +
                        "                    else if (iphase == 2)\n" +
                        "                        kw /= (pf * Math.sqrt(3));\n" +
                        "                    return kw;\n" +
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
                        "</html>\n", "text/html", "UTF-8", null);

            // Read after the page is loaded and before the timer starts, so the timer's onFinish
            // and later back presses see the stored purchase state.
            adFree = AppSettings.getBoolean("AdFree", Context.MODE_PRIVATE, "purchase", false);
            // Reset on each view creation, so a pending flag left by an earlier view of this
            // fragment is dropped until the new timer finishes.
            interstitialPending = false;

            // Every callback of this listener is empty, so nothing reacts to load or show events;
            // readiness is checked with isInterstitialReady only when back is pressed.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError p0) {
                }

                @Override
                public void onInterstitialAdOpened() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError p0) {
                }

                @Override
                public void onInterstitialAdClicked() {
                }

                @Override
                public void onInterstitialAdClosed() {
                }
            });


            // Runs 30000 ms with 1000 ms ticks. onTick does nothing, so only the finish matters:
            // the load is requested 30 s after the view is created.
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // adFree is checked at fire time, so a user who has paid never triggers a
                    // load. onDestroyView cancels the timer before the fragment detaches, so the
                    // attached tests are not reached after that.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // Set before the load request, so a back press during loading still counts
                        // as due an ad and takes the fallback path.
                        interstitialPending = true;
                        IronSource.loadInterstitial();
                    }
                }
            }.start();

        }
        return view;
    }

    @Override
    public void onDestroy() {
        // onDestroyView normally runs first and has already cancelled the timer and destroyed the
        // WebView. The fields are not cleared, so these calls repeat on the same objects.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy(), because no other method may be called on a
            // WebView after it is destroyed.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs when this fragment's view is torn down, before onDestroy. Cancelling here stops
        // onFinish from requesting an ad for a screen that is no longer shown.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The WebView belongs to the view being torn down; a later onCreateView assigns a new one
        // to myWebView.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
