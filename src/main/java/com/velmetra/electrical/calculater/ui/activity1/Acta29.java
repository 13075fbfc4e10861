/*
 * Shows a volt-amps to kilowatts calculator as an HTML page in a WebView, with a timed
 * interstitial ad offered when the user leaves. onCreateView loads the page, reads the ad-free
 * setting and starts a 30-second countdown. When the countdown finishes, it sets adPending1 and
 * asks IronSource to load an interstitial. The back-press callback from onCreate consumes that
 * flag to show at most one ad, then passes navigation to Home1. onDestroyView and onDestroy both
 * cancel the countdown and destroy the WebView.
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
 * The public fields are read and written by the lifecycle methods, the countdown's onFinish and
 * the back-press callback, all on the main thread.
 */
public class Acta29 extends Fragment {
    /**
     * Assigned only in onCreateView. Teardown checks it for null because the view may never have
     * been created.
     */
    public WebView myWebView ;
    /**
     * Null until onCreateView starts it. Both teardown methods cancel it so that onFinish cannot
     * run after the view is gone.
     */
    public CountDownTimer myTimer;
    /**
     * Becomes true when the countdown ends and is cleared by the next back press, so one countdown
     * leads to at most one ad attempt.
     */
    public boolean adPending1 = false;
    /**
     * Defaults to true, so no ad is attempted until onCreateView has replaced it with the stored
     * purchase setting.
     */
    public Boolean adFree = true;

    /**
     * A public no-argument constructor is what the framework calls when it recreates the fragment,
     * so no state is passed in here.
     */
    public Acta29() {
        // Required empty public constructor
    }


    /**
     * The back handler is registered here, before the view is created, so it is ready by the time
     * the page is interactive.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //This callback will only be called when Acta29 is at least Started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Enabled from construction, so back presses while the fragment is started arrive here
            // instead of the default behaviour, and every exit passes through the ad check.
            @Override
            public void handleOnBackPressed() {
                // back pressed
                if (requireContext() != null && requireActivity() != null) {
                    // Skips all ad handling for users whose stored purchase setting, loaded in
                    // onCreateView, marks the app as ad-free.
                    if (!adFree) { //if ads have not been removed using in app purchase
                        // isInterstitialReady asks the static SDK, while adPending1 confirms that
                        // this fragment's own 30-second countdown has ended. Only both together
                        // show the interstitial.
                        if (IronSource.isInterstitialReady()  && adPending1) { //if interstitial ad is ready to be shown and a valid ad is pending
                            IronSource.showInterstitial(); //show interstitial
                            adPending1 = false; //no valid ad pending
                        } else if (adPending1) { //if interstitial ad is not ready
                            AdHelper.show(requireActivity());
                            adPending1 = false; //no valid ad pending
                        }
                    }
                    // load Home1 fragment at back press
                    Home1 nextFrag= new Home1();
                    // Navigation to Home1 happens on every back press, with or without an ad. It
                    // goes through this fragment's child fragment manager into the R.id.act
                    // container.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act,nextFrag, "findThisFragment");
                }
            }
        };
        // Binding the callback to this fragment's lifecycle limits it to the started state and
        // detaches it on destroy, with no manual removal needed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        if (requireContext() != null && requireActivity() != null) {
            //set the toolbar title
            final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
            // Shares the fragment_activity layout with the watts calculator; the stitle29 title
            // and the page content differ.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle29));
            // output html file
            myWebView = (WebView) view.findViewById(R.id.webView1);
            // The WebView is configured before loading because the page's Calculate button runs
            // inline script.
            AppSettings.configureWebView(myWebView,true,true);
            // The Calculate button calls calc3, which reads x1 (VA) and x2 (power factor) as
            // strings and passes them to convert. convert multiplies them and divides by 1000,
            // with no range check on the power factor. roundresult then rounds to 11 significant
            // digits, and the text goes into the read-only y field. Example: 1500 VA at 0.8 gives
            // 1.2. A product such as 1.1106000000000003 becomes 1.1106000000 through
            // toPrecision(11), and roundnum strips it to 1.1106. Empty fields coerce to 0 and show
            // 0.
            String mystring="<!DOCTYPE html>\n" +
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
                    "                            <td>Enter volt-amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">VA</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter power factor:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in kilowatts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">kW</td>\n" +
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
                    "                function convert(x1, x2) {\n" +
                    "                    return x1 * x2 / 1000;\n" +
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

            myWebView.loadDataWithBaseURL("file:///android_asset/", mystring,
                    "text/html", "UTF-8", null);
            //get ad free status
            adFree = AppSettings.loadSetting("AdFree", 0, "purchase", false);
            //get ad pending status
            adPending1 = false; //no ad pending when activity first started
            // setup interstitial ad listener
            final InterstitialListener isListener = new InterstitialListener() {
                // None of the listener methods do anything, so the ad logic reacts to no SDK
                // event; it relies on adPending1 and isInterstitialReady when back is pressed.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError e) {}

                @Override
                public void onInterstitialAdReady() {}

                @Override
                public void onInterstitialAdClicked() {}

                @Override
                public void onInterstitialAdClosed() {}

                @Override
                public void onInterstitialAdOpened() {}

                @Override
                public void onInterstitialAdShowFailed(IronSourceError e) {}

                @Override
                public void onInterstitialAdShowSucceeded() {}
            };
            // Set on the static IronSource API each time this view is created.
            IronSource.setInterstitialListener(isListener);

            //load interstitial ad after timed delay of TIMER ms
            final long TIMER = 30000; //ms
            // 1000 ms steps over 30000 ms give about 30 ticks. onTick is empty, so the countdown
            // matters only for its finish.
            final long steps = 1000; //ms
            // Started once per view creation and never restarted, so staying on the page longer
            // does not arm a second ad.
            myTimer = new CountDownTimer(TIMER, steps) {
                @Override
                public void onTick(long l) {
                    // called after every step interval with the count down value
                }

                // Called on the main thread that created the timer. It prepares an ad but never
                // shows one; showing waits for the next back press.
                @Override
                public void onFinish() {
                    // Re-checks adFree so that no load is requested for ad-free users. In that
                    // case adPending1 stays false.
                    if (!adFree && requireContext() != null && requireActivity() != null) { //if ads have not been removed using in app purchase
                        // Setting the flag before the load starts means an early back press sees a
                        // pending ad that is not yet ready, and falls through to AdHelper.show.
                        adPending1 = true; //a valid ad is pending

                        //load interstitial after the delay
                        IronSource.loadInterstitial();
                    }
                }
            }.start();
        }
        // Return the fragment view/layout
        return view;
    }
    /**
     * Repeats the view cleanup at fragment teardown, guarded by null checks for the case where
     * onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myTimer != null) {
            // Prevents onFinish from running on a detached fragment, where requireContext would
            // throw.
            myTimer.cancel();
        }
        if (myWebView != null) {
            // Removes child views first, so destroy releases a WebView with no attached children.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    /**
     * The view can be torn down while the fragment stays alive, for example on the back stack.
     * Cancelling here stops the countdown from arming an ad for a page that is no longer visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myTimer != null) {
            myTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
