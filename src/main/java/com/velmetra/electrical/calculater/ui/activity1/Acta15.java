/*
 * Shows a kilovolt-amp to volt-amp converter as a page in a WebView, and shows an interstitial ad
 * on leaving once the screen has been open long enough. onCreateView sets the toolbar title, loads
 * the inline HTML page, reads the ad-free setting, clears interstitialPending and starts a 30
 * second timer. If the install is not ad-free when the timer ends, onFinish marks an ad as pending
 * and asks IronSource to load one. The back callback registered in onCreate reads that flag and
 * adFree to decide whether to show an ad, then swaps in Home1. Both destroy hooks stop the timer
 * and tear down the WebView.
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
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

public class Acta15 extends Fragment {

    /**
     * Kept as a field so that both onDestroyView and onDestroy can reach the same WebView and
     * destroy it.
     */
    public WebView myWebView;
    /**
     * Started in onCreateView and cancelled in both destroy hooks, so its onFinish cannot run
     * after the view is torn down.
     */
    public CountDownTimer adTimer;
    /**
     * Only the timer's onFinish sets this to true, and the back handler clears it after an ad
     * attempt. Each finished countdown therefore allows at most one ad attempt.
     */
    public boolean interstitialPending = false;
    /**
     * Starts as true, so a back press before onCreateView has read the real setting shows no ad.
     */
    public Boolean adFree = true;


    /**
     * Empty public no-argument constructor, which the fragment framework needs when it recreates
     * the fragment from saved state.
     */
    public Acta15() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared fragment_activity layout supplies both the collapsing toolbar and webView1,
        // which are looked up below.
        View v = inflater.inflate(R.layout.fragment_activity, container, false);
        // On this early return the caller gets the bare inflated view, with no title, page, ad
        // listener or timer set up.
        if (requireContext() == null || requireActivity() == null) {
            return v;
        }
        CollapsingToolbarLayout collapsingToolbarLayout = v.findViewById(R.id.toolbar_actionbar);
        // The title comes from string resource stitle15, so the same layout serves other
        // calculator screens with their own titles.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle15));

        boolean desktopMode = true;
        myWebView = v.findViewById(R.id.webView1);
        // The page's Calculate button only works if JavaScript runs in this WebView, and the
        // method's SetJavaScriptEnabled suppression covers that setting.
        AppSettings.configureWebView(myWebView, desktopMode, true);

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
                "                            <td>Enter kilovolt-amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"x\" class=\"intext\" autofocus></td>\n" +
                "                            <td class=\"mathsymbol\">kVA</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td><input onclick=\"calc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Result in volt-amps:</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">VA</td>\n" +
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
                "                function convert(x) {\n" +
                "                    return x * 1000;\n" +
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

        // On the page, Calculate runs calc(), which multiplies the kVA text by 1000. JavaScript
        // turns the string into a number for the multiplication, so an empty field gives 0.
        // roundnum() then calls toPrecision(11) and strips trailing zeros and a bare decimal
        // point. For example, 2.5 becomes "2500.0000000" and then "2500", and 0 is shown as "0".
        String mimeType = "text/html";
        String encoding = "UTF-8";
        myWebView.loadDataWithBaseURL("file:///android_asset/", summary, mimeType, encoding, null);

        // This overwrites the default of true with the stored value read through AppSettings, so
        // ads only become possible after the view is created.
        adFree = AppSettings.getPreference("AdFree", 0, "purchase", false);

        // Clears any flag left from an earlier view of this same fragment instance, so a fresh 30
        // second countdown must finish before the next ad.
        interstitialPending = false;
        // All callbacks of this listener do nothing. Ad readiness is instead polled with
        // isInterstitialReady in the back handler.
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
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }
        });

        // Runs for 30000 ms with a 1000 ms tick. onTick is empty, so only onFinish has an effect.
        adTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Ad-free installs leave interstitialPending false, so their back press only
                // navigates.
                if (adFree || requireContext() == null || requireActivity() == null) {
                    return;
                }
                interstitialPending = true;
                // The load is asynchronous. If the ad is not ready yet at the next back press, the
                // handler falls back to AdHelper.
                IronSource.loadInterstitial();

            }
        }.start();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from construction, so this callback takes the place of default back handling
        // while the fragment's lifecycle is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }
                // Cases in order: pending and ready shows the IronSource ad, pending but not ready
                // calls AdHelper, and not pending shows nothing. Either ad path clears the flag,
                // so a second back press cannot show a second ad.
                if (!adFree) {
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        AdHelper.showAd(requireActivity());
                        interstitialPending = false;
                    }
                }
                // Navigation to Home1 happens whatever the ad outcome. Home1 goes into the
                // R.id.act container of this fragment's child manager under the tag
                // findThisFragment.
                Fragment fragment = new Home1();
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, fragment, "findThisFragment");
            }
        };

        // Passing this fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a countdown that would otherwise finish after the view is gone and set
        // a pending ad.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy() releases the WebView's resources.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same cleanup as in onDestroyView runs again at fragment destruction. The null checks
        // cover the case where onCreateView never created the timer or the WebView.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
