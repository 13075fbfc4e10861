/*
 * Shows a wire voltage-drop calculator as an HTML page with inline JavaScript inside a WebView,
 * and hooks back navigation so that it may show an interstitial ad before replacing the content
 * with a Home2 fragment. onCreateView loads the page, reads the "AdFree" flag into adFree and
 * starts a 30-second timer. When that timer finishes and ads are not disabled, it sets
 * interstitialPending and asks IronSource to load an interstitial. The back callback registered in
 * onCreate reads both fields, so one timer run leads to at most one ad attempt. The timer and the
 * WebView are torn down in onDestroyView and again in onDestroy.
 */
package com.velmetra.electrical.calculater.ui.activity2;

import util.AppSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home2.Home2;

import ads.AdHelper;

/**
 * Its fields are shared by the back callback, the countdown timer and the view lifecycle methods,
 * all of which run on the main thread.
 */
public class Actb4 extends Fragment{
    /**
     * Starts true, so no ad logic runs until onCreateView replaces it with the stored flag; a back
     * press handled before the view exists therefore skips ads.
     */
    public Boolean adFree = true;
    public WebView myWebView;
    /**
     * Kept in a field so that both destroy callbacks can cancel it; otherwise onFinish could still
     * run after the view or fragment has gone.
     */
    public CountDownTimer adTimer;
    /**
     * Only the timer's onFinish sets this to true. onCreateView and each back press that tries an
     * ad reset it to false, so it allows one ad per 30-second run.
     */
    public boolean interstitialPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup back press
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() != null && requireActivity() != null) {
                    if (!adFree) {
                        // An IronSource interstitial is shown only if it has finished loading and
                        // the timer has also fired, so a ready ad is not shown before the 30
                        // seconds have passed.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            interstitialPending = false;
                        }
                        else if (interstitialPending) {
                            AdHelper.showAd(requireActivity());
                            interstitialPending = false;
                        }
                    }

                    // Runs on every back press that reaches this callback, whether or not an ad
                    // was shown. The Home2 put into R.id.act registers its own callback when it
                    // starts, so the next back press goes to that one.
                    Home2 ldf = new Home2();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Works through this fragment's child manager and adds the transaction to the
                    // child back stack; the tag "findThisFragment" lets a later findFragmentByTag
                    // locate this Home2 instance.
                    ft.replace(R.id.act, ldf, "findThisFragment").addToBackStack(null).commit();

                }
            }
        };
        // Passing this fragment as the lifecycle owner means the dispatcher calls the callback
        // only while the fragment is at least started, and drops the callback when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_activity, container, false);
        // The page's OnCalc converts the size to a diameter d in metres. For AWG it uses
        // 0.127e-3·92^((36−n)/39), maps "00"–"000000" or "2/0"–"6/0" to −1…−5 and rejects n>40
        // with an alert. For inch it uses 25.4·n/1000; for mm, n/1000. Feet are multiplied by
        // 0.3048. Then r = 2·res·len/(π/4·d²), vd = i·r (times 1.732/2 for three phase) and vdp =
        // vd/v·100. The defaults, AWG 18 and 10 ft, give d≈1.024e-3 m, len 3.048 m, r≈0.127 Ω, and
        // vd≈0.127 V (≈0.106% of 120 V).
        if (requireContext() != null && requireActivity() != null) {

            // Title
            CollapsingToolbarLayout toolbarLayout = root.findViewById(R.id.toolbar_actionbar);
            toolbarLayout.setTitle(getString(R.string.stitle4T2));

            // Data
            myWebView = root.findViewById(R.id.webView1);

            // Settings
            AppSettings.configureWebView(myWebView, true, true);

            // Html
            String myWebString = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "\n" +
                    "<head>\n" +
                    "<meta charset=\"windows-1252\">\n" +
                    "\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                    "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                    "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                    "\n" +
                    "<style> \n" +
                    "body {\n" +
                    "\n" +
                    "padding-left: 2vw;\n" +
                    "padding-right: 2vw;\n" +
                    "}\n" +
                    "input, select{\n" +
                    "\tbackground-color: #74b9ff;\n" +
                    "}\n" +
                    "textarea{\n" +
                    "  box-shadow:2px 3px 1px 1px #c1c1c1;\n" +
                    "}\n" +
                    "</style>\n" +
                    "\n" +
                    "<style type=\"text/css\">\n" +
                    ".auto-style1 { text-align: center; }\n" +
                    ".auto-style2 { text-align: right; }\n" +
                    ".auto-style3 { font-family: arial; }\n" +
                    ".auto-style4 {\n" +
                    "\tfont-family: \"Times New Roman\";\n" +
                    "\tfont-size: 1.6em;\n" +
                    "\tpadding-left: 6px;\n" +
                    "\tfont-weight: normal;\n" +
                    "\tmargin-left: 80px;\n" +
                    "}\n" +
                    ".auto-style5 {\n" +
                    "\tfont-family: \"Times New Roman\";\n" +
                    "\tfont-size: 1.6em;\n" +
                    "\tpadding-left: 6px;\n" +
                    "\tfont-weight: normal;\n" +
                    "\tmargin-left: 40px;\n" +
                    "}\n" +
                    ".auto-style6 { text-decoration: overline; }\n" +
                    "select { padding:3px; }\n" +
                    ".btn { padding:6px !important; }\n" +
                    ".calc2 input[type=text], .calc2 input[type=number] { width:180px; }\n" +
                    "@media all and (max-width: 576px) {\n" +
                    "\t.calc2 { width:100%; }\n" +
                    "\t.calc2 tr td:nth-child(3) { padding-top:10px; }\n" +
                    "}\n" +
                    "</style>\n" +
                    "\n" +
                    "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                    "<center>\n" +
                    "\t<br>\n" +
                    "<div id=\"wrapper\">\n" +
                    "\n" +
                    "\n" +
                    "\t<form name=\"calcform\">\n" +
                    "\t<table class=\"calc2\">\n" +
                    "\t\t  <tr>\n" +
                    "\t\t  \t<br>\n" +
                    "\t\t\t<td>Select wire type:</td>\n" +
                    "\t\t\t<td>\n" +
                    "\t\t\t<select name=\"type\" onchange=\"OnIResChange()\" style=\"width:180px\" autofocus>\n" +
                    "\t\t\t\t<option>-- select --</option>\n" +
                    "\t\t\t\t<option selected>Copper</option>\n" +
                    "\t\t\t\t<option>Aluminum</option>\n" +
                    "\t\t\t\t<option>Carbon steel</option>\n" +
                    "\t\t\t\t<option>Electrical steel</option>\n" +
                    "\t\t\t\t<option>Gold</option>\n" +
                    "\t\t\t\t<option>Nichrome</option>\n" +
                    "\t\t\t\t<option>Nickel</option>\n" +
                    "\t\t\t\t<option>Silver</option>\n" +
                    "\t\t\t</select></td>\n" +
                    "\t\t\t<td>&nbsp;</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Or enter resistivity:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"text\" name=\"res\" value=\"1.72e-8\" class=\"intext\" onchange=\"OnResChange()\"></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">&#937;&middot;m</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Enter wire diameter size:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"number\" name=\"s\" value=\"18\" class=\"intext\"></td>\n" +
                    "\t\t    <td class=\"mathsymbol\"><select name=\"ssel\">\n" +
                    "\t\t    \t<option>AWG</option>\n" +
                    "\t\t    \t<option>inch</option>\n" +
                    "\t\t    \t<option>mm</option>\n" +
                    "\t\t    </select></td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Enter wire length:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"number\" name=\"l\" value=\"10\" class=\"intext\"></td>\n" +
                    "\t\t    <td class=\"mathsymbol\"><select name=\"lsel\">\n" +
                    "\t\t    \t<option>feet</option>\n" +
                    "\t\t    \t<option>meters</option>\n" +
                    "\t\t    </select></td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Select current type:</td>\n" +
                    "\t\t\t<td colspan=\"2\"><select name=\"phase\" style=\"width:180px\"\t>\n" +
                    "\t\t\t\t<option>DC</option>\n" +
                    "\t\t\t\t<option selected>AC - Single phase</option>\n" +
                    "\t\t\t\t<option>AC - Three phase</option>\n" +
                    "\t\t\t</select></td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Enter voltage in volts:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"number\" name=\"v\" value=\"120\" class=\"intext\"></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">V</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Enter current in amps:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"number\" name=\"i\" value=\"1\" class=\"intext\"></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">A</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>&nbsp;</td>\n" +
                    "\t\t  \t<td colspan=\"2\"><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Voltage drop in volts:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"text\" name=\"vd\" class=\"outtext\" readonly></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">V</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Percentage of voltage drop:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"text\" name=\"vdp\" class=\"outtext\" readonly></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">%</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  <tr>\n" +
                    "\t\t\t<td>Wire resistance:</td>\n" +
                    "\t\t\t<td class=\"math\"><input type=\"text\" name=\"r\" class=\"outtext\" readonly></td>\n" +
                    "\t\t    <td class=\"mathsymbol\">&#937;</td>\n" +
                    "\t\t  </tr>\n" +
                    "\t\t  </table>\n" +
                    "\t</form>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "\t\n" +
                    "\n" +
                    "\n" +
                    "\t<script>\n" +
                    "\t\tfunction OnIResChange()\n" +
                    "\t\t{\n" +
                    "\t\t\tvar itype = document.calcform.type.selectedIndex;\n" +
                    "\t\t\tvar ilook=[1.72e-8, 2.82e-8, 1.43e-7, 4.6e-7, 2.44e-8, 1.1e-6, 6.99e-8, 1.59e-8];\n" +
                    "\t\t\tvar res='';\n" +
                    "\t\t\tif( itype>0 ) {\n" +
                    "\t\t\t\tres = ilook[itype-1];\n" +
                    "\t\t\t\tres = res.toExponential();\n" +
                    "\t\t\t}\n" +
                    "\t\t\tdocument.calcform.res.value = res;\n" +
                    "\t\t}\n" +
                    "\t\tfunction OnResChange()\n" +
                    "\t\t{\n" +
                    "\t\t\tdocument.calcform.type.selectedIndex = 0;\n" +
                    "\t\t}\n" +
                    "\t\tfunction OnCalc()\n" +
                    "\t\t{\n" +
                    "\t\t\t//var itype = document.calcform.type.selectedIndex;\n" +
                    "\t\t\tvar issel = document.calcform.ssel.selectedIndex;\n" +
                    "\t\t\tvar ilsel = document.calcform.lsel.selectedIndex;\n" +
                    "\t\t\tvar iphase = document.calcform.phase.selectedIndex;\n" +
                    "\n" +
                    "\t\t\tn = document.calcform.s.value;\n" +
                    "\t\t\tlen  = document.calcform.l.value;\n" +
                    "\t\t\tv = document.calcform.v.value;\n" +
                    "\t\t\ti = document.calcform.i.value;\n" +
                    "\t\t\t\n" +
                    "\t\t\t//var ilook=[1.72e-8, 2.82e-8, 1.43e-7, 4.6e-7, 2.44e-8, 1.1e-6, 6.99e-8, 1.59e-8];\n" +
                    "\t\t\t//var res = ilook[itype];\n" +
                    "\t\t\tvar res = document.calcform.res.value;\n" +
                    "\t\t\tvar d;\n" +
                    "\t\t\tif( issel==0 )\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\tif( n==\"000000\" || n==\"6/0\" ) n=-5;\n" +
                    "\t\t\t\tif( n==\"00000\" || n==\"5/0\" ) n=-4;\n" +
                    "\t\t\t\tif( n==\"0000\" || n==\"4/0\" ) n=-3;\n" +
                    "\t\t\t\tif( n==\"000\" || n==\"3/0\" ) n=-2;\n" +
                    "\t\t\t\tif( n==\"00\" || n==\"2/0\" ) n=-1;\n" +
                    "\t\t\t\tif( n>40 ) {\n" +
                    "\t\t\t\t\talert(\"AWG>40 is not valid\");\n" +
                    "\t\t\t\t\tdocument.calcform.s.focus();\n" +
                    "\t\t\t\t\tdocument.calcform.s.select();\n" +
                    "\t\t\t\t\treturn;\n" +
                    "\t\t\t\t}\n" +
                    "\t\t\t\td = 0.127e-3*Math.pow(92,((36-n)/39));\n" +
                    "\t\t\t}\n" +
                    "\t\t\telse if( issel==1 )\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\td = 25.4*n/1000;\n" +
                    "\t\t\t}\n" +
                    "\t\t\telse\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\td = n/1000;\n" +
                    "\t\t\t}\n" +
                    "\t\t\tif( ilsel==0 )\n" +
                    "\t\t\t\tlen*=0.3048;\n" +
                    "\t\t\ta = Math.PI/4*d*d;\n" +
                    "\t\t\tr = 2*res*len/a;\n" +
                    "\t\t\tvd = i*r;\n" +
                    "\t\t\tif( iphase==2 ) vd*=(1.732/2);\n" +
                    "\t\t\tvdp = vd/v*100;\n" +
                    "\t\t\tdocument.calcform.vd.value  = vd.toPrecision(6);\n" +
                    "\t\t\tdocument.calcform.vdp.value = vdp.toPrecision(6);\n" +
                    "\t\t\tdocument.calcform.r.value   = r.toPrecision(6);\n" +
                    "\t\t}\n" +
                    "\t</script>\n" +
                    "\t<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                    "\t\n" +
                    "</center>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "</body>\n" +
                    "\n" +
                    "</html>\n";

            // Load WebView
            myWebView.loadDataWithBaseURL("file:///android_asset/", myWebString, "text/html", "UTF-8", null);

            // Ads
            adFree = AppSettings.getFlag("AdFree", Context.MODE_PRIVATE, "purchase", false);
            // Cleared each time the view is built, so a request left over from an earlier view of
            // this fragment does not carry into the new one.
            interstitialPending = false;

            // Every listener callback is empty, so this fragment checks ad state only through
            // isInterstitialReady when the user presses back.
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

            // After 30 seconds, request an interstitial to be shown on the next back press
            adTimer = new CountDownTimer(30000, 1000) {
                // Fires every second but does nothing; only the finish at 30000 ms matters.
                public void onTick(long millisUntilFinished) {
                }
                // Reads adFree when the timer ends rather than when it starts, so the value loaded
                // above decides. The call to loadInterstitial starts a load whose result is
                // checked at the next back press; if the ad is not ready by then, the AdHelper
                // fallback is used.
                public void onFinish() {
                    if (!adFree) {
                        if (requireContext() != null && requireActivity() != null) {
                            interstitialPending = true;
                            IronSource.loadInterstitial();
                        }
                    }
                }
            }.start();

        }
        // Returned even when the guarded block was skipped, so the layout appears but without its
        // title, page or ad timer.
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a timer that is still running so that it cannot set the pending flag or load an ad
        // after the fragment is destroyed.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy() so the WebView no longer holds them when it
            // is released.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs whenever the view is torn down, which can happen while the fragment
        // instance lives on. Cancelling here means a timer from this view never fires, and the
        // next onCreateView starts a fresh 30-second run.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
