/*
 * Shows a volt-amps to watts calculator as an HTML page in a WebView and adds a timed interstitial
 * ad when the user leaves. onCreateView builds the page, reads the ad-free setting and starts a
 * 30-second CountDownTimer. When the timer finishes, it marks an ad as pending and asks IronSource
 * to load one. The back-press callback registered in onCreate reads the shared adFree and
 * adPending1 fields, shows at most one ad per pending flag, then hands navigation to Home1. View
 * and fragment teardown both cancel the timer and destroy the WebView.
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
 * Its public fields are shared state between the lifecycle methods, the countdown's onFinish and
 * the back-press callback, all of which run on the main thread.
 */
public class Acta28 extends Fragment {
    /**
     * Null until onCreateView assigns it, which is why both teardown methods check it before
     * touching it.
     */
    public WebView myWebView ;
    /**
     * The countdown that arms the ad. Null until onCreateView starts it; both teardown methods
     * cancel it.
     */
    public CountDownTimer myTimer;
    /**
     * True from the moment the countdown finishes until the next back press consumes it, which
     * limits each countdown to a single ad attempt.
     */
    public boolean adPending1 = false;
    /**
     * Starts as true, so a back press handled before onCreateView has read the stored purchase
     * setting shows no ad; onCreateView then overwrites it.
     */
    public Boolean adFree = true;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * come from lifecycle methods rather than constructor arguments.
     */
    public Acta28() {
        // Required empty public constructor
    }


    /**
     * Registers the back handler in onCreate, before any view exists. All ad and navigation
     * decisions are deferred to the moment the user presses back.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //This callback will only be called when Acta28 is at least Started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // While this callback is enabled (true is passed above), back presses reach this
            // method instead of the default back behaviour, so every exit from the page goes
            // through the ad check below.
            @Override
            public void handleOnBackPressed() {
                // back pressed
                if (requireContext() != null && requireActivity() != null) {
                    // adFree comes from the stored purchase setting read in onCreateView. While it
                    // is true, the whole ad branch is skipped and the press only navigates.
                    if (!adFree) { //if ads have not been removed using in app purchase
                        // isInterstitialReady is a static SDK query, so adPending1 is what ties a
                        // showing to this fragment's own finished countdown. A ready ad loaded
                        // elsewhere is not shown unless this page's 30 seconds have passed.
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
                    // Runs on every back press, whether or not an ad was shown. Home1 is passed to
                    // FragmentReplacer with this fragment's child fragment manager and the
                    // R.id.act container, so it is managed as a child of this fragment.
                    FragmentReplacer.replace(getChildFragmentManager(), R.id.act,nextFrag, "findThisFragment");
                }
            }
        };
        // Passing this fragment as the LifecycleOwner makes the callback active only while the
        // fragment is started and removes it when the fragment is destroyed, so no manual
        // unregistering is needed.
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
            // The layout is the same fragment_activity used by the sibling calculator, so the
            // stitle28 title and the HTML below are what set this screen apart.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle28));
            // output html file
            myWebView = (WebView) view.findViewById(R.id.webView1);
            // Configures the WebView through the app's settings helper before any content is
            // loaded. The page's Calculate button only works if its inline scripts can run.
            AppSettings.configureWebView(myWebView,true,true);
            // Calculate calls calc3, which reads the x1 (VA) and x2 (power factor) fields as
            // strings, passes them to convert, rounds the product with roundresult and writes the
            // text into the read-only y field. A power factor outside 0..1 raises an alert, clears
            // x2 and returns NaN, which roundnum passes through as the text NaN. An empty power
            // factor compares as 0, passes the check and yields 0. Example: 1500 VA at 0.8 gives
            // 1200; toPrecision(11) makes that 1200.0000000, and roundnum strips the zeros and the
            // dot to show 1200.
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
                    "\n" +
                    "</head>\n" +
                    "\n" +
                    "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                    "    <center>\n" +
                    "        <br>\n" +
                    "        <div id=\"wrapper\">\n" +
                    "\n" +
                    "            <header id=\"header\">\n" +
                    "\n" +
                    "                <form name=\"calcform\">\n" +
                    "                    <table class=\"calc2\">\n" +
                    "                        <tbody>\n" +
                    "                            <tr>\n" +
                    "                                <td>Enter volt-amps:</td>\n" +
                    "                                <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                                <td class=\"mathsymbol\">VA</td>\n" +
                    "                            </tr>\n" +
                    "                            <tr>\n" +
                    "                                <td>Enter power factor:</td>\n" +
                    "                                <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                                <td class=\"mathsymbol\">&nbsp;</td>\n" +
                    "                            </tr>\n" +
                    "                            <tr>\n" +
                    "                                <td>&nbsp;</td>\n" +
                    "                                <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                                <td>&nbsp;</td>\n" +
                    "                            </tr>\n" +
                    "                            <tr>\n" +
                    "                                <td>Result in watts:</td>\n" +
                    "                                <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                                <td class=\"mathsymbol\">W</td>\n" +
                    "                            </tr>\n" +
                    "                        </tbody>\n" +
                    "                    </table>\n" +
                    "                </form>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "                <script type=\"text/javascript\">\n" +
                    "                    function setfocus() {\n" +
                    "                        document.calcform.x.focus();\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calctest() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "\n" +
                    "                        y = roundresult1(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc3() {\n" +
                    "                        x1 = document.calcform.x1.value;\n" +
                    "                        x2 = document.calcform.x2.value;\n" +
                    "                        y = convert(x1, x2);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc4() {\n" +
                    "                        x1 = document.calcform.x1.value;\n" +
                    "                        x2 = document.calcform.x2.value;\n" +
                    "                        x3 = document.calcform.x3.value;\n" +
                    "                        y = convert(x1, x2, x3);\n" +
                    "                        y = roundresult(y);\n" +
                    "\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calc5() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert1(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y1.value = y;\n" +
                    "                        y = convert2(x);\n" +
                    "                        y = roundresult(y);\n" +
                    "                        document.calcform.y2.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calcbase(b1, b2) {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        document.calcform.y.value = convertbase(x, b1, b2);\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function calcbase2() {\n" +
                    "                        x = document.calcform.x.value;\n" +
                    "                        y = convert(x);\n" +
                    "                        document.calcform.y.value = y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function roundresult(x) {\n" +
                    "                        y = parseFloat(x);\n" +
                    "                        y = roundnum(y, 10);\n" +
                    "                        return y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function roundnum(x, p) {\n" +
                    "                        var i;\n" +
                    "                        var n = parseFloat(x);\n" +
                    "                        var m = n.toPrecision(p + 1);\n" +
                    "                        var y = String(m);\n" +
                    "                        i = y.indexOf('e');\n" +
                    "                        if (i == -1) i = y.length;\n" +
                    "                        j = y.indexOf('.');\n" +
                    "                        if (i > j && j != -1) {\n" +
                    "                            while (i > 0) {\n" +
                    "                                if (y.charAt(--i) == '0')\n" +
                    "                                    y = removeAt(y, i);\n" +
                    "                                else\n" +
                    "                                    break;\n" +
                    "                            }\n" +
                    "                            if (y.charAt(i) == '.')\n" +
                    "                                y = removeAt(y, i);\n" +
                    "                        }\n" +
                    "                        return y;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    function removeAt(s, i) {\n" +
                    "                        s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                    "                        return s;\n" +
                    "                    }\n" +
                    "\n" +
                    "                </script>\n" +
                    "                <script type=\"text/javascript\">\n" +
                    "                    <!--\n" +
                    "                    function convert(x1, x2) {\n" +
                    "                        if (x2 > 1 || x2 < 0) {\n" +
                    "                            alert('Enter power factor from 0 to 1');\n" +
                    "                            document.calcform.x2.value = '';\n" +
                    "                            return Number.NaN;\n" +
                    "                        } else\n" +
                    "                            return x1 * x2;\n" +
                    "                    }\n" +
                    "                    //\n" +
                    "\n" +
                    "                    -->\n" +
                    "                </script>\n" +
                    "                <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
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
                // Every listener method below is empty, so the ad flow reacts to no SDK event and
                // depends only on adPending1 and isInterstitialReady at back-press time.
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
            // Installed through the static IronSource API each time the view is created, not per
            // fragment instance.
            IronSource.setInterstitialListener(isListener);

            //load interstitial ad after timed delay of TIMER ms
            final long TIMER = 30000; //ms
            // With 1000 ms steps the countdown ticks about 30 times. onTick does nothing, so only
            // onFinish has an effect.
            final long steps = 1000; //ms
            // Started once per view creation and never restarted, so each visit to the page arms
            // at most one ad, 30 seconds after the page appears.
            myTimer = new CountDownTimer(TIMER, steps) {
                @Override
                public void onTick(long l) {
                    // called after every step interval with the count down value
                }

                // Runs on the thread that created the timer, here the main thread. It only sets
                // the flag and starts a load; showing is left to the next back press.
                @Override
                public void onFinish() {
                    // Buyers must never see an ad, so adFree is checked again here. When ads are
                    // disabled, adPending1 stays false and no load is requested.
                    if (!adFree && requireContext() != null && requireActivity() != null) { //if ads have not been removed using in app purchase
                        // Set before the load call, so a back press shortly after this finds
                        // adPending1 true while isInterstitialReady is still false, and takes the
                        // AdHelper path instead.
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
     * Fragment teardown repeats the view cleanup. The timer and WebView are only touched if
     * onCreateView assigned them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myTimer != null) {
            // Cancelling keeps onFinish from firing later, when requireContext would throw on a
            // fragment that is no longer attached.
            myTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are detached first, so the WebView has no children when destroy releases
            // it.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    /**
     * The view hierarchy can be destroyed while the fragment itself lives on, for example on the
     * back stack. Stopping the timer here keeps an ad from being armed for a page no longer on
     * screen.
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
