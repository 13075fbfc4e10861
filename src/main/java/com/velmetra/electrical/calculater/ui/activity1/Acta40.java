/*
 * A fragment that shows a watts-and-hours to kilowatt-hours calculator as a local HTML page in a
 * WebView. It uses the same ad pattern as Acta4. onCreateView loads the page, reads the ad-free
 * flag and starts a 30-second timer whose finish marks an interstitial as pending and starts
 * loading it. The Back callback from onCreate attempts the pending ad once for users who have not
 * bought ad removal, then always replaces the content with Home1. Both destroy callbacks stop the
 * timer and release the WebView.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

public class Acta40 extends Fragment {
    /**
     * Becomes true only when the timer finishes. Each Back press that attempts an ad clears it
     * again, and onCreateView also clears it.
     */
    public boolean interstitialPending = false;
    /**
     * Defaults to true, which suppresses ads for any Back press that comes before onCreateView
     * loads the stored purchase flag.
     */
    public Boolean adFree = true;
    /**
     * The single 30-second timer for the current view. It is cancelled in both onDestroyView and
     * onDestroy.
     */
    public CountDownTimer adTimer;
    /**
     * Holds R.id.webView1 from the inflated layout. It is null until onCreateView runs, so the
     * cleanup methods check for null.
     */
    public WebView myWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While enabled, this callback consumes every Back press, so the activity's own Back
        // behavior is replaced by the code below.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Both require calls throw IllegalStateException instead of returning null when
                // the fragment is detached, so the body only runs while the fragment is attached.
                if(requireContext()!=null&&requireActivity()!=null){

                    // Ad logic is skipped entirely for ad-free users, and Back goes directly to
                    // Home1.
                    if(!adFree){
                        // Both conditions must hold: the timer has finished, and IronSource
                        // reports a loaded interstitial. A Back press within the first 30 seconds
                        // never shows an ad.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Cleared after showing, so repeated Back presses do not show repeated
                            // ads.
                            interstitialPending=false;
                        } else {

                            // Used when the timer has fired but IronSource has no ready ad;
                            // AdHelper.showAdIfReady gets a single try with the activity.
                            if (interstitialPending) {
                                AdHelper.showAdIfReady(requireActivity());
                                // The flag is dropped even if AdHelper showed nothing, so a missed
                                // attempt is not retried.
                                interstitialPending=false;
                            }

                        }
                    }


                    // A new Home1 instance is created on every Back press, after any ad call,
                    // without waiting for an ad to close.
                    Home1 frag = new Home1();
                    // With the child fragment manager, container R.id.act is searched within this
                    // fragment's own views, and Home1 is added under the tag "findThisFragment".
                    FragmentReplacer.replace(getChildFragmentManager(),R.id.act,frag,"findThisFragment");

                }

                // Handle the back button event
            }
        };
        // Tied to this fragment's lifecycle, so the callback stays across view recreation but is
        // removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    /**
     * The Calculate button depends on inline JavaScript, so the page needs JavaScript enabled on
     * the WebView; the lint warning about that setting is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Not attached to container here; the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        // All setup of the toolbar, page, ads and timer happens only after this attached-state
        // guard.
        if(requireContext()!=null&&requireActivity()!=null){

            CollapsingToolbarLayout collapsingToolbarLayout=rootView.findViewById(R.id.toolbar_actionbar);
            // Uses R.string.stitle40 as the title on the shared fragment_activity layout.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle40));
            myWebView = rootView.findViewById(R.id.webView1);

            // WebView settings are applied before the page is loaded.
            AppSettings.setupWebView(myWebView, true, true);

            // The page reads watts (x1) and hours (x2). Calculate calls calc3, which calls convert
            // to compute x1 × x2 / 1000 in kilowatt-hours. Example: 1500 W for 2 h gives 3000 /
            // 1000 = 3, which toPrecision(11) turns into "3.0000000000" and roundnum cuts to "3".
            // Another example: 60 W for 5 h gives "0.3". Keeping 11 significant digits also hides
            // binary float noise, so 100 W for 1.1 h displays "0.11". Blank fields make both
            // inputs empty strings, which multiply to 0, so the result is "0".
            String htmlContent="<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "\n" +
                    "<head>\n" +
                    "\n" +
                    "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                    "    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                    "    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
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
                    "                            <td>Enter power in watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" auofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter time in hours:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">hr</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Energy result in kilowatt-hours:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">kWh</td>\n" +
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
                    "                function convert(x1, x2) {\n" +
                    "                    return (x1 * x2 / 1000);\n" +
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


            myWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);


            // Loaded once per view. The timer's onFinish and the Back handler both consult the
            // value stored here.
            adFree= AppSettings.getPreference("AdFree", 0,"purchase",false);
            // Starting each view with no pending ad means a fresh 30-second wait is required
            // before Back can show one.
            interstitialPending=false;

            // All callbacks are empty, so no ad event changes this fragment's state. The listener
            // is installed through the static IronSource API.
            IronSource.setInterstitialListener(new InterstitialListener() {

                // called when the ad is ready to be shown
                @Override
                public void onInterstitialAdReady() {

                }

                // called when the ad failed to load
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }


                // called when the ad click was registered
                @Override
                public void onInterstitialAdClicked() {

                }

                // called when the ad was shown successfully
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                // called when the ad failed to show
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                // called when the interstitial ad closed
                @Override
                public void onInterstitialAdClosed() {


                }

                // The opened event is ignored as well.
                @Override
                public void onInterstitialAdOpened() {

                }
            });

            // Runs for 30000 ms (30 * 1000) with 1000 ms ticks. The ticks do nothing, so only the
            // finish matters.
            adTimer=new CountDownTimer(30 * 1000, 1000) {

                // An empty tick handler; the countdown is used only for its end.
                @Override
                public void onTick(long millisUntilFinished) {


                }

                // Fires once after 30 seconds. It preloads the interstitial so that a later Back
                // press can show it.
                @Override
                public void onFinish() {
                    // Code to run after 30 seconds
                    if (!adFree && requireContext()!=null&&requireActivity()!=null) {

                        // Set before loading begins, so a Back press that arrives while the ad is
                        // still loading falls through to AdHelper.
                        interstitialPending = true;
                        // Requests the ad only; showing it is left to handleOnBackPressed.
                        IronSource.loadInterstitial();

                    }




                }
            };
            // A new timer starts with every new view, restarting the 30-second wait.
            adTimer.start();
        }


        // The view is returned with the page loading and the timer already running.
        return rootView;
    }

    /**
     * Fields keep their references after onDestroyView, so this cleanup can see the same timer and
     * WebView again when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any unfinished countdown so onFinish does not run on a detached fragment.
        if(adTimer!=null){
            adTimer.cancel();
        }
        if(myWebView!=null){
            // Removes child views before destroying the WebView.
            myWebView.removeAllViews();
            myWebView.destroy();
        }

    }
    /**
     * Called whenever the view is torn down, even if the fragment itself remains. Cancelling here
     * keeps the old timer from firing after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view it was started for.
        if(adTimer!=null){
            adTimer.cancel();
        }
        if(myWebView!=null){
            // Releases the WebView with the view hierarchy that owns it.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
