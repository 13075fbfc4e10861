/*
 * Shows a calculator that turns power and current into voltage, using an HTML form run inside a
 * WebView, and may show one interstitial ad when back is pressed. onCreate registers a back
 * handler. onCreateView inflates the layout, titles the toolbar, loads the page from an inline
 * string, reads the stored "AdFree" flag and starts a 30 second timer. When the timer ends and the
 * flag is false, it marks an ad as pending and asks IronSource to load one; the back handler then
 * shows that ad and puts a new Home1 into R.id.act. adPending and adFree are the state the timer
 * and the back handler share, and onDestroyView and onDestroy stop the timer and destroy the
 * WebView.
 */
package com.velmetra.electrical.calculater.ui.activity1;

import a1.AppSettings;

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

import i4.AdHelper;

public class Acta41 extends Fragment {

    /**
     * Created and started in onCreateView, so each new view gets a new timer; onDestroyView and
     * onDestroy cancel it so its onFinish does not run for a view that is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Set true only by the timer's onFinish, and cleared after a back press attempts an ad or when
     * onCreateView runs, so a recreated view waits a full 30 seconds again.
     */
    public boolean adPending = false;
    /**
     * Starts true, so until onCreateView reads the stored flag neither the timer nor the back
     * handler touches ads; as a boxed Boolean it is unboxed by each ! test.
     */
    public Boolean adFree = true;
    /**
     * Null until onCreateView finds it in the inflated layout, which is why both cleanup methods
     * check it first.
     */
    public WebView myWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true enables the callback from the start, and nothing here disables it, so back
        // presses reach this handler rather than the activity's default back handling.
        OnBackPressedCallback callback2 = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {

                if (requireContext() != null && requireActivity() != null) {

                    // When adFree is true the whole ad step is skipped, but the navigation below
                    // still runs on every press.
                    if (!adFree) {
                        // The IronSource interstitial is shown only once it has finished loading;
                        // if an ad is pending but not ready, AdHelper.show is used instead. Both
                        // branches clear adPending, so one timer expiry leads to at most one ad
                        // attempt.
                        if (IronSource.isInterstitialReady() && adPending) {
                            com.ironsource.mediationsdk.IronSource.showInterstitial();
                            adPending = false;
                        } else if (adPending) {
                            AdHelper.show(requireActivity());
                            adPending = false;
                        }
                    }

                    // A new Home1 goes into R.id.act through this fragment's child fragment
                    // manager under this tag; because the callback stays enabled, a later back
                    // press replaces it again with another fresh Home1.
                    String findThisFragment = "findThisFragment";
                    Fragment home1ize = new Home1();
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act, home1ize, findThisFragment);
                }

            }

        };
        // Because the callback is tied to this fragment's lifecycle, the dispatcher calls it only
        // while the fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback2);
    }

    /**
     * The suppressed lint warning concerns JavaScript, which the page needs: OnPhaseChange, calc3,
     * convert and the rounding helpers all run inside the WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {

            // The toolbar is looked up in this fragment's own layout, not the activity's, and gets
            // its title from the stitle41 string resource.
            CollapsingToolbarLayout collapsingToolbarLayout = root.findViewById(R.id.toolbar_actionbar);

            String toolbarTitle = getString(R.string.stitle41);
            collapsingToolbarLayout.setTitle(toolbarTitle);

            myWebView = root.findViewById(R.id.webView1);
            AppSettings.configureWebView(myWebView, true, true);

            String androidAssets = "file:///android_asset/";

            // Java only loads this page. The inputs, the formula and the result field live
            // entirely in the HTML and JavaScript below, and no value is read back into Java.
            String mimeType = "text/html";
            String encoding = "UTF-8";
            // In convert, DC gives V = P / I, single phase gives V = P / (I × pf) and three phase
            // gives V = P / (I × pf × √3). For 1000 W and 5 A, DC gives 200 V, single phase at pf
            // 0.8 gives 250 V, and three phase at pf 0.8 gives 200 / 1.3856 ≈ 144.3375673 V.
            // OnPhaseChange hides and disables the power factor row only for index 0 (DC). The
            // range check in convert still reads that field for every phase, so any value in it
            // must lie from 0 to 1. Outside that range convert alerts and returns undefined, and
            // the result box shows "NaN". Under AC an empty or zero power factor alerts too.
            // roundresult keeps 11 significant digits through
            // toPrecision(11), then strips trailing zeros and a bare point before any exponent. So
            // 144.33756729… becomes "144.33756730" and then "144.3375673", 200 becomes
            // "200.00000000" and then "200", and 1e25 becomes "1.0000000000e+25" and then "1e+25".
            String html = "<!DOCTYPE html>\n"
                    + "<html lang=\"en\">\n"
                    + "\n"
                    + "<head>\n"
                    + "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n"
                    + "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n"
                    + "\n"
                    + "    <style>\n"
                    + "body {\n"
                    + "\n"
                    + "padding-left: 2vw;\n"
                    + "padding-right: 2vw;\n"
                    + "}\n"
                    + "\n"
                    + "        input,\n"
                    + "        select {\n"
                    + "            background-color: #E0E0F8;\n"
                    + "        }\n"
                    + "        textarea {\n"
                    + "            box-shadow: 2px 3px 1px 1px #c1c1c1;\n"
                    + "        }\n"
                    + "\n"
                    + "    </style>\n"
                    + "\n"
                    + "</head>\n"
                    + "\n"
                    + "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n"
                    + "    <center>\n"
                    + "        <br>\n"
                    + "        <div id=\"wrapper\">\n"
                    + "\n"
                    + "            <form name=\"calcform\">\n"
                    + "                <table class=\"calc2\">\n"
                    + "                    <tbody>\n"
                    + "                        <tr>\n"
                    + "                            <td>Select current type:</td>\n"
                    + "                            <td><select name=\"phase\" onchange=\"OnPhaseChange()\">\n"
                    + "                                    <option>DC</option>\n"
                    + "                                    <option>AC - Single phase</option>\n"
                    + "                                    <option>AC - Three phase</option>\n"
                    + "                                </select></td>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>Enter power in watts:</td>\n"
                    + "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n"
                    + "                            <td class=\"mathsymbol\">W</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>Enter current in amps:</td>\n"
                    + "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n"
                    + "                            <td class=\"mathsymbol\">A</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr id=\"pf1\" style=\"display:none\">\n"
                    + "                            <td>Enter power factor:</td>\n"
                    + "                            <td class=\"math\"><input type=\"text\" name=\"pf\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"
                    + "                            <td>&nbsp;</td>\n"
                    + "                        </tr>\n"
                    + "                        <tr>\n"
                    + "                            <td>Voltage result in volts:</td>\n"
                    + "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"
                    + "                            <td class=\"mathsymbol\">V</td>\n"
                    + "                        </tr>\n"
                    + "                    </tbody>\n"
                    + "                </table>\n"
                    + "            </form>\n"
                    + "\n"
                    + "\n"
                    + "\n"
                    + "            <script type=\"text/javascript\">\n"
                    + "                <!--\n"
                    + "                function OnPhaseChange() {\n"
                    + "                    var iphase = document.calcform.phase.selectedIndex;\n"
                    + "                    var row1 = document.getElementById(\"pf1\");\n"
                    + "                    if (iphase == 0) {\n"
                    + "                        document.calcform.pf.disabled = true;\n"
                    + "                        document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n"
                    + "                        row1.style.display = 'none';\n"
                    + "                    } else {\n"
                    + "                        document.calcform.pf.disabled = false;\n"
                    + "                        document.calcform.pf.style.backgroundColor = \"#ffffff\";\n"
                    + "                        row1.style.display = '';\n"
                    + "                    }\n"
                    + "                }\n"
                    + "\n"
                    + "                function convert(x1, x2) {\n"
                    + "                    var iphase = document.calcform.phase.selectedIndex;\n"
                    + "                    var pf = document.calcform.pf.value;\n"
                    + "                    var w = x1 / x2;\n"
                    + "                    if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n"
                    + "                        alert('Please enter power factor from 0 to 1');\n"
                    + "                        document.calcform.pf.focus();\n"
                    + "                        return;\n"
                    + "                    }\n"
                    + "                    if (iphase == 1)\n"
                    + "                        w /= pf;\n"
                    + "                    else if (iphase == 2)\n"
                    + "                        w /= (pf * Math.sqrt(3));\n"
                    + "                    return w;\n"
                    + "                }\n"
                    + "\n"
                    + "                function setfocus() {\n"
                    + "                    document.calcform.x.focus();\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calctest() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "\n"
                    + "                    y = roundresult1(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc3() {\n"
                    + "                    x1 = document.calcform.x1.value;\n"
                    + "                    x2 = document.calcform.x2.value;\n"
                    + "                    y = convert(x1, x2);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc4() {\n"
                    + "                    x1 = document.calcform.x1.value;\n"
                    + "                    x2 = document.calcform.x2.value;\n"
                    + "                    x3 = document.calcform.x3.value;\n"
                    + "                    y = convert(x1, x2, x3);\n"
                    + "                    y = roundresult(y);\n"
                    + "\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calc5() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert1(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y1.value = y;\n"
                    + "                    y = convert2(x);\n"
                    + "                    y = roundresult(y);\n"
                    + "                    document.calcform.y2.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function calcbase(b1, b2) {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    document.calcform.y.value = convertbase(x, b1, b2);\n"
                    + "                }\n"
                    + "\n"
                    + "                function calcbase2() {\n"
                    + "                    x = document.calcform.x.value;\n"
                    + "                    y = convert(x);\n"
                    + "                    document.calcform.y.value = y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function roundresult(x) {\n"
                    + "                    y = parseFloat(x);\n"
                    + "                    y = roundnum(y, 10);\n"
                    + "                    return y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function roundnum(x, p) {\n"
                    + "                    var i;\n"
                    + "                    var n = parseFloat(x);\n"
                    + "                    var m = n.toPrecision(p + 1);\n"
                    + "                    var y = String(m);\n"
                    + "                    i = y.indexOf('e');\n"
                    + "                    if (i == -1) i = y.length;\n"
                    + "                    j = y.indexOf('.');\n"
                    + "                    if (i > j && j != -1) {\n"
                    + "                        while (i > 0) {\n"
                    + "                            if (y.charAt(--i) == '0')\n"
                    + "                                y = removeAt(y, i);\n"
                    + "                            else\n"
                    + "                                break;\n"
                    + "                        }\n"
                    + "                        if (y.charAt(i) == '.')\n"
                    + "                            y = removeAt(y, i);\n"
                    + "                    }\n"
                    + "                    return y;\n"
                    + "                }\n"
                    + "\n"
                    + "                function removeAt(s, i) {\n"
                    + "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n"
                    + "                    return s;\n"
                    + "                }\n"
                    + "\n"
                    + "                //\n"
                    + "\n"
                    + "                -->\n"
                    + "            </script>\n"
                    + "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n"
                    + "\n"
                    + "    </center>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "        <br>\n"
                    + "</body>\n"
                    + "\n"
                    + "</html>\n";

            // The page opens on DC with the power factor row hidden and disabled, which matches
            // OnPhaseChange's DC branch before any change event fires. Under DC an empty amps
            // field gives "1000" / "" = 1000 / 0, so the result box shows "Infinity", and with
            // both fields empty 0 / 0 is shown as "NaN".
            myWebView.loadDataWithBaseURL(androidAssets, html, mimeType, encoding, null);

            //ads
            adFree = AppSettings.loadFlag("AdFree", 0, "purchase", false);
            // The stored flag read just above replaces the initial true. Clearing adPending here
            // means a new view never starts with an ad pending from an earlier timer.
            adPending = false;

            // Every callback is empty, so a load finishing, failing, opening or closing changes no
            // state here; whether the back handler shows the IronSource ad depends only on
            // isInterstitialReady at the moment of the press.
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
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onInterstitialAdClicked() {
                }
            });
            // The timer runs 30000 ms with 1000 ms ticks that do nothing, so onFinish fires once,
            // 30 seconds after the view is created, and the ad it requests can appear only at a
            // later back press.
            adTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // adFree is checked when the timer ends, so the value loaded in onCreateView
                    // decides; when it is true the timer ends without effect.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        adPending = true;
                        // Loading starts here, 30 seconds in. A back press before the load
                        // completes finds adPending already true and the interstitial not ready,
                        // so it takes the AdHelper.show branch.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();

        }
        // The root is returned even when the guard above fails, leaving the layout without a title
        // or page.
        return root;
    }

    /**
     * Repeats the onDestroyView steps at final teardown: cancelling the timer stops onFinish from
     * setting adPending or calling loadInterstitial afterward, and the WebView's children are
     * removed before destroy frees it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    /**
     * Runs when the view is torn down, before onDestroy. Cancelling here stops the timer this view
     * started, so a fragment that outlives its view does not go on to request an ad from that
     * timer.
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
