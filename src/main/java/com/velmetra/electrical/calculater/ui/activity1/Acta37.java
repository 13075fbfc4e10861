/*
 * Shows one calculator screen: a fragment whose WebView renders an inline HTML form that works out
 * resistance, current, voltage and power from any two of them, with interstitial-ad handling
 * around leaving the screen. onCreateView builds the view, loads the page, reads the ad-free flag
 * and starts a 30-second timer. When the timer finishes on an install that is not ad-free, it sets
 * interstitialPending and asks IronSource to load an ad. The back callback registered in onCreate
 * reads that flag and AdFree to choose between the interstitial, a fallback ad or no ad, then
 * swaps in the Home1 fragment. Both teardown callbacks cancel the timer and destroy the WebView.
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
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Its public fields are shared by the view-creation code, the countdown timer, the back-press
 * callback and the two teardown methods.
 */
public class Acta37 extends Fragment {

    /**
     * Set in onCreateView and torn down in onDestroyView and onDestroy; null until the view has
     * first been created.
     */
    public WebView myWebView;
    /**
     * A new timer is started on each onCreateView; both teardown callbacks cancel it so onFinish
     * cannot fire once the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Set true only by the timer's onFinish when ads are allowed. It is cleared when the back
     * callback shows an ad or the fallback, or when onCreateView runs again. While it is false, a
     * back press shows no ad.
     */
    public boolean interstitialPending = false;
    /**
     * Starts as true, so no ad logic runs before onCreateView replaces it with the stored purchase
     * flag. A true value skips ads both in the timer and on back press.
     */
    public Boolean AdFree = true;

    /**
     * Runs before onCreateView. When the callback fires later, it reads AdFree and
     * interstitialPending as onCreateView and the timer last set them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On back: show a pending interstitial if any, then return to the home fragment
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Runs on every back press while the callback is registered and enabled. Because it is
            // created enabled and never disabled, the activity's default back handling does not
            // run for this fragment.
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) return;
                // Ad-free installs skip both ad paths and go straight to the home fragment below.
                if (!AdFree) {
                    // The ready check comes first, so a loaded IronSource interstitial is
                    // preferred. The pending flag means an ad is shown only after the 30-second
                    // timer has requested one.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        // Clearing the flag lets each timer run yield at most one ad. A later back
                        // press shows none until a new onCreateView starts another timer.
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        // Reached when the timer has fired but IronSource reports no interstitial
                        // ready, including after a load that failed. The pending flag is consumed
                        // on this path too.
                        AdHelper.showFallbackAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // Navigation happens on every back press, whether or not an ad was shown. The
                // replace is issued right after the show call, not from onInterstitialAdClosed,
                // which is empty.
                Fragment fr = new Home1();
                // FragmentReplacer receives this fragment's child fragment manager, the container
                // id R.id.act, the new Home1 instance and a fixed tag string.
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fr, "findThisFragment");
            }
        };
        // Passing this fragment as the lifecycle owner ties the callback to the fragment's
        // lifecycle. The dispatcher enables it only while the fragment is started and removes it
        // once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The annotation silences lint's warning about enabling JavaScript in this method. The page's
     * form logic runs entirely in its inline scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null) return root;
        CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.toolbar_actionbar);
        // The screen's heading comes from a string resource shown in the collapsing toolbar; the
        // HTML page carries no title of its own.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle37));
        // Kept in a field so both teardown methods can reach and destroy it.
        myWebView = (WebView) root.findViewById(R.id.webView1);
        // Configured before loadDataWithBaseURL below, so the settings it applies are in effect
        // when the page and its scripts load. The two flags are passed to AppSettings as given.
        AppSettings.setupWebView(myWebView, true, true);

        // The page pairs four number inputs (p, v, i, r) with unit selects, and ondata enables
        // Calculate once two are filled. calc multiplies each entry by 10^(3·index) for ohms or
        // 10^(3·index−6) for the others. It then solves from the first filled pair in the order
        // r·v, r·i, r·p, i·v, i·p, v·p, scales back and rounds to nine significant digits through
        // roundnum. A 0 entry compares equal to empty, so it counts as missing. For example, 12 V
        // and 6 Ω give 2 A and 24 W; with amps set to mA, the current shows 2000.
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
                "    <style>\n" +
                "        .calc2 select {\n" +
                "            width: 150px;\n" +
                "            padding: 4px 0px;\n" +
                "            font-size: large;\n" +
                "        }\n" +
                "\n" +
                "        .calc2 input[type=text],\n" +
                "        .calc2 input[type=number] {\n" +
                "            padding: 5px 0px;\n" +
                "            font-size: large;\n" +
                "        }\n" +
                "\n" +
                "        @media all and (max-width: 576px) {\n" +
                "            .calc2 tr td:nth-child(3) {\n" +
                "                padding-top: 10px;\n" +
                "            }\n" +
                "\n" +
                "            .calc2 input[type=text],\n" +
                "            .calc2 input[type=number] {\n" +
                "                width: 100%;\n" +
                "            }\n" +
                "\n" +
                "            .calc2 tr td:nth-child(2) {\n" +
                "                width: 240px;\n" +
                "                width: calc(100% - 160px);\n" +
                "            }\n" +
                "\n" +
                "            .calc2 tr:last-child td {\n" +
                "                padding-top: 10px;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "    </style>\n" +
                "\n" +
                "\n" +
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
                "                    <tr>\n" +
                "                        <td>Enter watts:</td>\n" +
                "                        <td><input type=\"number\" name=\"p\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\" autofocus></td>\n" +
                "                        <td>\n" +
                "                            <select name=\"cp\" onchange=\"onselchange(this, 3);\">\n" +
                "                                <option>micro-watts (&#956;W)</option>\n" +
                "                                <option>milli-watts (mW)</option>\n" +
                "                                <option selected>watts (W)</option>\n" +
                "                                <option>kilo-watts (kW)</option>\n" +
                "                                <option>mega-watts (MW)</option>\n" +
                "                            </select>\n" +
                "                        </td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter volts:</td>\n" +
                "                        <td><input type=\"number\" name=\"v\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                        <td>\n" +
                "                            <select name=\"cv\" onchange=\"onselchange(this, 2);\">\n" +
                "                                <option>micro-volts (&#956;V)</option>\n" +
                "                                <option>milli-volts (mV)</option>\n" +
                "                                <option selected>volts (V)</option>\n" +
                "                                <option>kilo-volts (kV)</option>\n" +
                "                                <option>mega-volts (MV)</option>\n" +
                "                            </select>\n" +
                "                        </td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter amps:</td>\n" +
                "                        <td><input type=\"number\" name=\"i\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                        <td>\n" +
                "                            <select name=\"ci\" onchange=\"onselchange(this, 1);\">\n" +
                "                                <option>micro-amps (&#956;A)</option>\n" +
                "                                <option>milli-amps (mA)</option>\n" +
                "                                <option selected>amps (A)</option>\n" +
                "                                <option>kilo-amps (kA)</option>\n" +
                "                                <option>mega-amps (MA)</option>\n" +
                "                            </select>\n" +
                "                        </td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter ohms:</td>\n" +
                "                        <td><input type=\"number\" name=\"r\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                        <td>\n" +
                "                            <select name=\"cr\" onchange=\"onselchange(this, 0);\">\n" +
                "                                <option selected>ohms (&#937;)</option>\n" +
                "                                <option>kilo-ohms (k&#937;)</option>\n" +
                "                                <option>mega-ohms (M&#937;)</option>\n" +
                "                            </select>\n" +
                "                        </td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td colspan=\"3\"><input name=\"bcalc\" onclick=\"calc()\" type=\"button\" value=\"Calculate\" disabled=\"disabled\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                    </tr>\n" +
                "                </table>\n" +
                "            </form>\n" +
                "\n" +
                "\n" +
                "\n" +
                "            <script>\n" +
                "                function setfocus() {\n" +
                "                    document.calcform.x.focus();\n" +
                "                }\n" +
                "\n" +
                "                function calc() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = calcfunc(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y\n" +
                "                }\n" +
                "\n" +
                "                function calc_a() {\n" +
                "                    x = document.calcform2.x.value;\n" +
                "                    y = calcfunc_a(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform2.y.value = y\n" +
                "                }\n" +
                "\n" +
                "                function calc3() {\n" +
                "                    x1 = document.calcform.x.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    y = calcfunc(x1, x2);\n" +
                "                    y = roundresult(y);\n" +
                "                    document.calcform.y.value = y;\n" +
                "                }\n" +
                "\n" +
                "                function calc4() {\n" +
                "                    a = document.calcform.x.value;\n" +
                "                    b = document.calcform.x2.value;\n" +
                "                    c = document.calcform.x3.value;\n" +
                "                    d = b * b - 4 * a * c;\n" +
                "                    document.calcform.y0.value = roundresult(d);\n" +
                "                    if (d >= 0) {\n" +
                "                        document.calcform.y1.value = roundresult((-b + Math.sqrt(d)) / (2 * a));\n" +
                "                        document.calcform.y2.value = roundresult((-b - Math.sqrt(d)) / (2 * a));\n" +
                "                    } else {\n" +
                "                        re = roundresult(-b / (2 * a));\n" +
                "                        im = roundresult(Math.sqrt(-d) / (2 * a));\n" +
                "                        document.calcform.y1.value = re + ' + i' + im;\n" +
                "                        document.calcform.y2.value = re + ' - i' + im;\n" +
                "                    }\n" +
                "                    b = -b;\n" +
                "                    document.calcform.y3.value = '(' + b.toString() + ' \\xb1 \\u221A(' + d.toString() + ')) / (2\\xd7' + a.toString() + ')';\n" +
                "                }\n" +
                "\n" +
                "                function calc5() {\n" +
                "                    x = document.calcform.x.value;\n" +
                "                    y = calcfunc(x);\n" +
                "                    y = roundresult(y);\n" +
                "                    if (x > 0) y = '±' + y;\n" +
                "                    document.calcform.y.value = y\n" +
                "                }\n" +
                "\n" +
                "                function calc6() {\n" +
                "                    x1 = document.calcform.x.value;\n" +
                "                    x2 = document.calcform.x2.value;\n" +
                "                    val = x2;\n" +
                "                    if (x2 < 0) val = -val;\n" +
                "                    y = calcfunc(x1, val);\n" +
                "                    y = roundresult(y);\n" +
                "                    if (x2 > 0 && (x1 / 2) == Math.round(x1 / 2)) y = '±' + y;\n" +
                "                    if (x2 < 0) {\n" +
                "                        if ((x1 / 2) == Math.round(x1 / 2))\n" +
                "                            y = 'NaN';\n" +
                "                        else\n" +
                "                            y = -y;\n" +
                "                    }\n" +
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
                "                function roundnum2(x, p) {\n" +
                "                    var i;\n" +
                "                    var n = parseFloat(x);\n" +
                "                    var m = n.toFixed(p);\n" +
                "                    var y = String(m);\n" +
                "                    i = y.length;\n" +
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
                "                var gcd = function(a, b) {\n" +
                "                    if (!b) {\n" +
                "                        return a;\n" +
                "                    }\n" +
                "                    return gcd(b, a % b);\n" +
                "                };\n" +
                "\n" +
                "            </script>\n" +
                "            <script type=\"text/javascript\">\n" +
                "                <!--\n" +
                "                var prevIndex = [\"0\", \"2\", \"2\", \"2\"];\n" +
                "\n" +
                "                function oninit() {\n" +
                "                    setfocus();\n" +
                "                }\n" +
                "\n" +
                "                function setfocus() {\n" +
                "                    document.calcform.r.focus();\n" +
                "                }\n" +
                "\n" +
                "                function ondata(obj) {\n" +
                "                    r = document.calcform.r.value;\n" +
                "                    i = document.calcform.i.value;\n" +
                "                    v = document.calcform.v.value;\n" +
                "                    p = document.calcform.p.value;\n" +
                "                    count = 0;\n" +
                "                    if (r != \"\") count++;\n" +
                "                    if (i != \"\") count++;\n" +
                "                    if (v != \"\") count++;\n" +
                "                    if (p != \"\") count++;\n" +
                "                    if (count < 2)\n" +
                "                        document.calcform.bcalc.disabled = true;\n" +
                "                    else\n" +
                "                        document.calcform.bcalc.disabled = false;\n" +
                "                    if (obj.value != \"\") return;\n" +
                "                    if (count >= 2) calc();\n" +
                "                }\n" +
                "\n" +
                "                function onselchange(sel, i) {\n" +
                "                    if (i == 0) txt = document.calcform.r;\n" +
                "                    else if (i == 1) txt = document.calcform.i;\n" +
                "                    else if (i == 2) txt = document.calcform.v;\n" +
                "                    else if (i == 3) txt = document.calcform.p;\n" +
                "                    if (txt.value == '') { prevIndex[i] = sel.selectedIndex; return; }\n" +
                "                    di = sel.selectedIndex - prevIndex[i];\n" +
                "                    txt.value = roundnum(txt.value / Math.pow(1000, di), 8);\n" +
                "                    prevIndex[i] = sel.selectedIndex;\n" +
                "                }\n" +
                "\n" +
                "                function calc() {\n" +
                "                    fr = Math.pow(10, 3 * document.calcform.cr.selectedIndex);\n" +
                "                    fi = Math.pow(10, 3 * document.calcform.ci.selectedIndex - 6);\n" +
                "                    fv = Math.pow(10, 3 * document.calcform.cv.selectedIndex - 6);\n" +
                "                    fp = Math.pow(10, 3 * document.calcform.cp.selectedIndex - 6);\n" +
                "                    r = fr * document.calcform.r.value;\n" +
                "                    i = fi * document.calcform.i.value;\n" +
                "                    v = fv * document.calcform.v.value;\n" +
                "                    p = fp * document.calcform.p.value;\n" +
                "                    if (r != \"\" && v != \"\") {\n" +
                "                        i = v / r;\n" +
                "                        p = v * i;\n" +
                "                    } else if (r != \"\" && i != \"\") {\n" +
                "                        v = i * r;\n" +
                "                        p = v * i;\n" +
                "                    } else if (r != \"\" && p != \"\") {\n" +
                "                        v = Math.sqrt(p * r);\n" +
                "                        i = p / v;\n" +
                "                    } else if (i != \"\" && v != \"\") {\n" +
                "                        r = v / i;\n" +
                "                        p = v * i;\n" +
                "                    } else if (i != \"\" && p != \"\") {\n" +
                "                        v = p / i;\n" +
                "                        r = v / i;\n" +
                "                    } else if (v != \"\" && p != \"\") {\n" +
                "                        i = p / v;\n" +
                "                        r = v / i;\n" +
                "                    }\n" +
                "                    r /= fr;\n" +
                "                    i /= fi;\n" +
                "                    v /= fv;\n" +
                "                    p /= fp;\n" +
                "                    document.calcform.r.value = roundnum(r, 8);\n" +
                "                    document.calcform.i.value = roundnum(i, 8);\n" +
                "                    document.calcform.v.value = roundnum(v, 8);\n" +
                "                    document.calcform.p.value = roundnum(p, 8);\n" +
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
        myWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        // Overwrites the initial true with the stored purchase flag. From here on, both the timer
        // and the back callback read this value.
        AdFree = AppSettings.getBoolean("AdFree", 0, "purchase", false);
        // Reset each time the view is created, so a flag left from an earlier view cannot trigger
        // an ad before this view's timer finishes.
        interstitialPending = false;
        // Every callback in this listener is empty, so load, show and click results do not change
        // the flags. The back callback relies only on isInterstitialReady and interstitialPending.
        IronSource.setInterstitialListener(new InterstitialListener() {

            // Empty: readiness is polled with isInterstitialReady at back-press time instead of
            // being recorded here.
            @Override
            public void onInterstitialAdReady() {
            }

            // Empty: after a failed load, interstitialPending stays true, so the next back press
            // takes the fallback-ad branch.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            // Empty: navigation does not wait for this event, because the back callback issues the
            // replace right after calling showInterstitial.
            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            // Empty: by the time a show fails, interstitialPending has already been cleared, so no
            // retry or fallback follows.
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
        // After 30 seconds, preload an interstitial to be shown on back press
        adTimer = new CountDownTimer(30000, 1000) {
            // Fires once a second during the 30-second countdown; nothing happens per tick, only
            // onFinish has an effect.
            public void onTick(long millisUntilFinished) {
            }

            // Runs once, 30000 ms after start, unless a teardown method cancels the timer first.
            public void onFinish() {
                // Ad-free installs never set the flag, so the back callback's ad paths stay closed
                // for them.
                if (!AdFree && requireContext() != null && requireActivity() != null) {
                    // The flag is set before the load request. A back press soon afterwards finds
                    // it true while isInterstitialReady may still be false, which leads to the
                    // fallback branch.
                    interstitialPending = true;
                    // Starts the interstitial load. Whether it finished is checked only at
                    // back-press time, since onInterstitialAdReady does nothing.
                    IronSource.loadInterstitial();
                }
            }
        }.start();

        // Returns the inflated layout as the fragment's view; the ad timer is already running at
        // this point.
        return root;
    }


    /**
     * Repeats the view teardown when the fragment itself is destroyed. The null checks cover a
     * fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled first, so onFinish cannot set the pending flag or call loadInterstitial after
        // the fragment is gone.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            // Detaches any child views before destroy releases the WebView's resources.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Called when the view hierarchy is released, which can happen without the fragment being
     * destroyed. onCreateView then builds a new WebView and a new timer if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's pending ad request; a recreated view starts its own timer and resets
        // interstitialPending.
        if (adTimer != null) adTimer.cancel();
        if (myWebView != null) {
            myWebView.removeAllViews();
            // After destroy, the WebView in the field must not be used again until onCreateView
            // assigns a new one.
            myWebView.destroy();
        }
    }


}
