/*
 * Shows a calculator that turns kilowatt-hours over a number of hours into kilowatts, as an HTML
 * page in a WebView, and goes back to Home1 when back is pressed. onCreate registers the back
 * handler. onCreateView builds the view, loads the page, reads the ad-free flag and starts a
 * 30-second timer. When the timer ends, a user without that flag gets interstitialPending set and
 * an IronSource interstitial requested, and the next back press spends the flag on at most one ad
 * before swapping to Home1. Both destroy callbacks stop the timer and free the WebView.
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

public class Acta21 extends Fragment {
    /**
     * Null until onCreateView assigns it, which is what the null checks in the destroy callbacks
     * guard against.
     */
    public WebView myWebView;
    public CountDownTimer countDownTimer;
    /**
     * The link between the timer and the back handler: the timer sets it, and the first back press
     * that shows an ad clears it.
     */
    public boolean interstitialPending = false;
    /**
     * Starts as true, so no ad can appear before onCreateView has read the stored purchase flag.
     */
    public Boolean adFree = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the callback is added with this fragment as its lifecycle owner below, it
        // receives back presses only while the fragment is started and is dropped when the
        // fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }
                // Show the preloaded interstitial once, falling back to the other ad helper
                if (!adFree) {
                    // A ready IronSource interstitial is preferred, and AdHelper is the fallback
                    // when one was requested but is not ready; each branch clears the flag so only
                    // one ad is shown.
                    if (IronSource.isInterstitialReady() && interstitialPending) {
                        IronSource.showInterstitial();
                        interstitialPending = false;
                    } else if (interstitialPending) {
                        AdHelper.show(requireActivity());
                        interstitialPending = false;
                    }
                }
                // Runs after any ad handling on every back press, placing Home1 into R.id.act
                // through the child fragment manager with the tag findThisFragment.
                Fragment newFragment = new Home1();
                FragmentReplacer.replace(getChildFragmentManager(), R.id.act, newFragment, "findThisFragment");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null) {
            return view;
        }
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
        // The shared fragment_activity layout is used, so this title string is what marks the
        // screen.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle21));

        myWebView = view.findViewById(R.id.webView1);
        // The WebView is configured before any content is loaded into it.
        AppSettings.configureWebView(myWebView, true, true);

        // With the asset base URL, the relative bootstrap link loads from app assets. Calculate
        // runs calc3, which divides energy by hours and rounds to 10 significant digits with
        // trailing zeros dropped: 10 kWh over 4 hours gives 2.5000000000, shown as 2.5. Here
        // convert has no range check, so 0 hours shows Infinity and empty fields show NaN.
        myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n    <link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n    <link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n    <style>\n" + "body {\n\n" + "padding-left: 2vw;\n" + "padding-right: 2vw;\n" + "}\n\n        input,\n        select {\n            background-color: #E0E0F8;\n        }\n\n        textarea {\n            box-shadow: 2px 3px 1px 1px #c1c1c1;\n        }\n\n    </style>\n\n</head>\n\n<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n    <center>\n        <br>\n        <div id=\"wrapper\">\n\n\n            <form name=\"calcform\">\n                <table class=\"calc2\">\n                    <tbody>\n                        <tr>\n                            <td>Enter energy in kilowatt-hours:</td>\n                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                            <td class=\"mathsymbol\">kWh</td>\n                        </tr>\n                        <tr>\n                            <td>Enter time in hours:</td>\n                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                            <td class=\"mathsymbol\">hr</td>\n                        </tr>\n                        <tr>\n                            <td>&nbsp;</td>\n                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                            <td>&nbsp;</td>\n                        </tr>\n                        <tr>\n                            <td>Power result in kilowatts:</td>\n                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                            <td class=\"mathsymbol\">kW</td>\n                        </tr>\n                    </tbody>\n                </table>\n            </form>\n\n\n            <script type=\"text/javascript\">\n                function setfocus() {\n                    document.calcform.x.focus();\n                }\n\n                function calc() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calctest() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n\n                    y = roundresult1(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc3() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    y = convert(x1, x2);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc4() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    x3 = document.calcform.x3.value;\n                    y = convert(x1, x2, x3);\n                    y = roundresult(y);\n\n                    document.calcform.y.value = y;\n                }\n\n                function calc5() {\n                    x = document.calcform.x.value;\n                    y = convert1(x);\n                    y = roundresult(y);\n                    document.calcform.y1.value = y;\n                    y = convert2(x);\n                    y = roundresult(y);\n                    document.calcform.y2.value = y;\n                }\n\n                function calcbase(b1, b2) {\n                    x = document.calcform.x.value;\n                    document.calcform.y.value = convertbase(x, b1, b2);\n                }\n\n                function calcbase2() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    document.calcform.y.value = y;\n                }\n\n                function roundresult(x) {\n                    y = parseFloat(x);\n                    y = roundnum(y, 10);\n                    return y;\n                }\n\n                function roundnum(x, p) {\n                    var i;\n                    var n = parseFloat(x);\n                    var m = n.toPrecision(p + 1);\n                    var y = String(m);\n                    i = y.indexOf('e');\n                    if (i == -1) i = y.length;\n                    j = y.indexOf('.');\n                    if (i > j && j != -1) {\n                        while (i > 0) {\n                            if (y.charAt(--i) == '0')\n                                y = removeAt(y, i);\n                            else\n                                break;\n                        }\n                        if (y.charAt(i) == '.')\n                            y = removeAt(y, i);\n                    }\n                    return y;\n                }\n\n                function removeAt(s, i) {\n                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n                    return s;\n                }\n\n            </script>\n            <script type=\"text/javascript\">\n                <!--\n                function convert(x1, x2) {\n                    return x1 / x2;\n                }\n                //\n\n                -->\n            </script>\n            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n    </center>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);

        // Read on every view creation, so a purchase recorded since the last visit applies to this
        // one.
        adFree = AppSettings.getFlag("AdFree", 0, "purchase", false);
        // Reset so a request left from an earlier timer does not carry over to this view.
        interstitialPending = false;
        // Installs a listener whose callbacks all do nothing, replacing any earlier one on the
        // shared IronSource interstitial; the back handler relies on isInterstitialReady instead
        // of these events.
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
        // After 30 seconds, load an interstitial to be shown on the next back press
        countDownTimer = new CountDownTimer(30000, 1000) {
            // Called every 1000 ms and ignored; only onFinish after 30000 ms acts.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Checks the flag again when the timer fires, so a user without ads never triggers
                // a load, and it marks the request pending before asking IronSource to load.
                if (!adFree && requireContext() != null && requireActivity() != null) {
                    interstitialPending = true;
                    IronSource.loadInterstitial();
                }
            }
        }.start();
        // By the time the view is returned the timer is running, so the 30 seconds count from view
        // creation.
        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before onFinish can fire for a view that no longer exists, and
        // the WebView's children are removed before it is destroyed.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same cancel and WebView teardown as onDestroyView, applied to whatever the fields
        // still hold when the fragment ends.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
