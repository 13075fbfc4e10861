/*
 * Shows a calculator that turns current and voltage into kilowatts as an HTML page inside a
 * WebView, and shows an interstitial ad when the user leaves it. onCreateView inflates the layout,
 * sets the toolbar title, loads the page, reads the adfree flag and starts a 30-second
 * CountDownTimer. When that timer finishes and adfree is false, it sets dialogPending and asks
 * IronSource to load an interstitial. The back-press callback registered in onCreate reads both
 * fields: it shows the interstitial, or AdHelper's fallback if none is ready, once per pending
 * request, and then swaps in Home1. onDestroyView and onDestroy cancel the timer and destroy the
 * WebView.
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
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Its state lives in public fields that onCreateView and the timer write and the back-press
 * callback reads. Nothing in the Java code does the arithmetic; all calculation happens in the
 * page's JavaScript.
 */
public class Acta1 extends Fragment {
    /**
     * This is a boxed Boolean that the !adfree and adfree || tests unbox. It starts true and
     * onCreateView replaces it with the readFlag result, so before a view exists neither the back
     * press nor the timer takes the ad path.
     */
    public Boolean adfree;
    /**
     * Started at the end of onCreateView and kept here so that both teardown callbacks can cancel
     * it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Only the timer's onFinish sets it true. An ad call on back press clears it, and so does each
     * new onCreateView. While true, it means the timer ran out and an interstitial load was
     * requested.
     */
    public boolean dialogPending;
    /**
     * Found in the inflated layout. It stays null until onCreateView runs, which is why the
     * teardown callbacks check it.
     */
    public WebView myWebView;

    /**
     * Fragments are recreated through a public no-argument constructor. These defaults hold until
     * onCreateView overwrites them, so no ad is due before then.
     */
    public Acta1() {
        dialogPending = false;
        adfree = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start. Once added with this fragment as lifecycle
        // owner, it takes each back press while the fragment is started, in place of the
        // activity's default back handling.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null)
                    return;
                // When ads are not turned off, at most one of the two ad paths runs, and only if
                // the timer has marked one pending. With dialogPending false, the back press goes
                // straight to navigation.
                if (!adfree)
                {
                    // isInterstitialReady reports whether the load started in the timer's onFinish
                    // has completed. The IronSource interstitial is shown only in that case.
                    if (IronSource.isInterstitialReady() && dialogPending)
                    {
                        IronSource.showInterstitial();
                        // Clearing the flag means later back presses show no more ads until a
                        // timer fires again. A new timer starts only when a new view is created.
                        dialogPending = false;
                    }
                    else if (dialogPending)
                    {
                        // The requested interstitial is not ready yet, so AdHelper's fallback is
                        // shown on the hosting activity instead.
                        AdHelper.showFallbackAd(requireActivity());
                        dialogPending = false;
                    }
                }
                // Navigation runs on every back press that gets past the first check, whether or
                // not an ad call was made just before.
                Home1 fragment = new Home1();
                // This uses the child fragment manager, so Home1 goes into the R.id.act container
                // within this fragment's own view hierarchy, tagged findThisFragment.
                FragmentManager manager = getChildFragmentManager();
                FragmentReplacer.replace(manager, R.id.act, fragment, "findThisFragment");
            }
        };
        // Passing this fragment as lifecycle owner makes the dispatcher enable the callback only
        // while the fragment is started and remove it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression covers the WebView setup below. The page needs inline JavaScript for
     * its phase switching and its Calculate button.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null)
            return view;
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_actionbar);
        // The toolbar title comes from the stitle1 string resource, not from the page.
        collapsingToolbar.setTitle(getString(R.string.stitle1));

        myWebView = (WebView) view.findViewById(R.id.webView1);
        AppSettings.configureWebView(myWebView, true, true);

        // Worked example: 10 A at 230 V gives 2.3 kW for DC, 1.84 for single phase with pf 0.8,
        // about 3.187 for three phase line to line, and 5.52 for line to neutral. calc3 passes the
        // result through roundresult. That applies toPrecision(11), giving 2.3000000000, and
        // roundnum then strips trailing zeros and the bare dot to show 2.3. For DC the pf field is
        // empty, which compares as 0, so the range check passes.
        String mime = "text/html";
        String encoding = "UTF-8";
        // The form holds a phase select (DC, AC single phase, AC three phase), current x1, a
        // voltage-type select in hidden row pf0, voltage x2, power factor pf in hidden and
        // disabled row pf1, and read-only result y. OnPhaseChange shows neither row for DC, only
        // pf1 for single phase, and both for three phase. convert computes x1*x2/1000. It
        // multiplies that by pf for single phase, by pf*sqrt(3) for line-to-line three phase, or
        // by pf*3 for line-to-neutral. A pf outside 0 to 1 raises an alert and returns undefined.
        String html1 =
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
                        "        input, select {\n" +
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
                        "                        <td><select name=\"phase\" onchange=\"OnPhaseChange()\">\n" +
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
                        "                        <td class=\"math\"><input type=\"number\" name=\"pf\" min=\"0\" max=\"1\" step=\"0.1\" name=\"pf\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "        <br>\n" +
                        "        <br>\n" +
                        "                    <tr>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                        "                        <td>&nbsp;</td>\n" +
                        "                    </tr>\n" +
                        "        <br>\n" +
                        "                    <tr>\n" +
                        "                        <td>Power result in kilowatts:</td>\n" +
                        "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                        "                        <td class=\"mathsymbol\">kW</td>\n" +
                        "                    </tr>\n" +
                        "                </table>\n" +
                        "            </form>\n" +
                        "\n" +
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
                        "                    var kw = x1 * x2 / 1000;\n" +
                        "                    if (pf < 0 || pf > 1) {\n" +
                        "                        alert('Please enter power factor from 0 to 1');\n" +
                        "                        document.calcform.pf.focus();\n" +
                        "                        return;\n" +
                        "                    }\n" +
                        "                    if (iphase == 1)\n" +
                        "                        kw *= pf;\n" +
                        "                    else if (iphase == 2) {\n" +
                        "                        if (ivolt == 0)\n" +
                        "                            kw *= (pf * Math.sqrt(3));\n" +
                        "                        else\n" +
                        "                            kw *= (pf * 3);\n" +
                        "                    }\n" +
                        "                    return kw;\n" +
                        "                }\n" +
                        "                //\n" +
                        "\n" +
                        "                -->\n" +
                        "            </script>\n" +
                        "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                        "\n" +
                        "            </aside>\n" +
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
        myWebView.loadDataWithBaseURL("file:///android_asset/", html1, mime, encoding, null);

        // This replaces the constructor's true, so from now on the ad paths in the timer and back
        // handler depend on the stored result for these arguments.
        adfree = AppSettings.readFlag("AdFree", 0, "purchase", false);
        // A newly created view starts with no ad pending, even if a previous view's timer had set
        // the flag.
        dialogPending = false;
        // Every callback is empty, so load, show and close events trigger nothing here. Readiness
        // is checked with isInterstitialReady when back is pressed.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }
            @Override
            public void onInterstitialAdLoadFailed(final IronSourceError error) {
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
            public void onInterstitialAdShowFailed(final IronSourceError error) {
            }
            @Override
            public void onInterstitialAdClicked() {
            }
        });
        // The timer runs for 30000 ms with 1000 ms ticks. onTick does nothing, so only onFinish
        // matters, once, 30 seconds after the view is created.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish()
            {
                // When ads are turned off, the timer ends without marking anything, so back
                // presses from here on only navigate.
                if (adfree || requireContext() == null || requireActivity() == null)
                    return;
                dialogPending = true;
                // The load is only requested here. The back handler later checks whether it
                // finished and falls back to AdHelper if not.
                IronSource.loadInterstitial();
            }
        }.start();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling requireContext on a fragment that is no
        // longer attached; requireContext throws in that case.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        // removeAllViews and then destroy release the WebView's child views and its page content.
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    @Override
    public void onDestroyView() {
        // This also runs when only the view is torn down and the fragment is kept. The next
        // onCreateView then builds a new WebView and starts a new timer.
        super.onDestroyView();
        // Without cancelling, a timer from the old view could set dialogPending and start an ad
        // load after that view is gone.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        if (myWebView != null)
        {
            // The WebView belongs to the view being torn down, so it is released here, before a
            // later onCreateView replaces the field.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
