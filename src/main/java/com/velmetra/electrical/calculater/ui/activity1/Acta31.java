/*
 * Shows a series-resistor voltage calculator as an HTML page in a WebView and ties a delayed
 * interstitial ad to the back button. onCreate registers the back handler. onCreateView builds the
 * page, reads the ad-free flag and starts a 30 second timer; when the timer finishes it sets
 * adPending and asks IronSource to load an interstitial. On back, a pending ad is shown and
 * cleared, then a Home1 fragment is placed through the child fragment manager. The adFree and
 * adPending fields carry state from view setup and the timer to the back handler, and both destroy
 * callbacks cancel the timer and tear down the WebView.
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
import com.velmetra.electrical.calculater.ui.home1.Home1;

import ads.AdHelper;

/**
 * Reads nothing from savedInstanceState itself; all four fields are assigned again each time
 * onCreateView runs its setup block.
 */
public class Acta31 extends Fragment{

    /**
     * Assigned in onCreateView and destroyed in both onDestroyView and onDestroy, so it still
     * points at a destroyed WebView after the view is torn down until the next onCreateView.
     */
    public WebView myWebView;
    /**
     * Becomes true only when the timer finishes and the app is not ad free. The back handler reads
     * it and then clears it, and onCreateView resets it, so a recreated view waits a full 30
     * seconds again.
     */
    public boolean adPending = false;

    /**
     * Holds the most recently started timer so the destroy callbacks can cancel it; each
     * onCreateView replaces it.
     */
    public CountDownTimer adTimer;
    /**
     * Starts true so no ad logic runs before onCreateView has read the stored flag. For example, a
     * back press handled before the view exists skips the ad branch and only navigates.
     */
    public Boolean adFree = true;

    /**
     * Registers the back handler once per fragment instance. Passing this fragment as lifecycle
     * owner makes androidx enable it only while the fragment is at least started and remove it
     * when the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Being enabled, the callback consumes back presses, so the activity's default back
        // behaviour does not run while this fragment is started; the only reaction is the ad step
        // and the replace below.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {

                if ( (requireContext() != null) && (requireActivity() != null) ) {

                    // With the ad-free flag set, the whole ad step is skipped, but the navigation
                    // below still runs.
                    if (!adFree) {
                        // IronSource is preferred when its interstitial reports ready, and
                        // adPending gates both branches, so at most one ad is shown per timer
                        // cycle. For example, back at 10 s finds adPending false and shows
                        // nothing; back at 40 s with a loaded interstitial shows it and clears the
                        // flag.
                        if (IronSource.isInterstitialReady() && adPending) {
                            IronSource.showInterstitial();
                            adPending = false;
                        } else {
                            // Fallback for when the timer has fired but IronSource has no ready
                            // interstitial, such as a load still in progress or one that failed.
                            // AdHelper receives the activity, and the flag is cleared whatever it
                            // does.
                            if (adPending) {
                                AdHelper.showAd(requireActivity());
                                adPending = false;
                            }
                        }
                    }

                    Fragment f1 = new Home1();

                    // A fresh Home1 is created on every press. Because the child fragment manager
                    // is used, the container id is looked up in this fragment's own view hierarchy
                    // rather than the activity's. This fragment and its callback stay in place, so
                    // a later back press repeats the ad check and the replace.
                    FragmentReplacer.replace(getChildFragmentManager(), com.velmetra.electrical.calculater.R.id.act, f1, "findThisFragment");

                }
            }
        }; requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Everything except the inflate and the return sits inside the context check, including page
     * loading and starting the ad timer.
     */
    @Override

    @SuppressLint("SetJavaScriptEnabled")

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(com.velmetra.electrical.calculater.R.layout.fragment_activity, container, false);

        if ( (requireContext() != null) && (requireActivity() != null) ) {

        CollapsingToolbarLayout collapsingToolbarLayout2 = view.findViewById(com.velmetra.electrical.calculater.R.id.toolbar_actionbar);
        collapsingToolbarLayout2.setTitle(getString(com.velmetra.electrical.calculater.R.string.stitle31));

        myWebView = view.findViewById(com.velmetra.electrical.calculater.R.id.webView1);

        // The page's Calculate button runs an inline script, so the WebView settings applied here
        // must be in place before the load below.
        AppSettings.configureWebView(myWebView, true, true);

        // The form has inputs for total voltage and R1 and R2, plus an optional R3. calc() adds
        // the resistances and sets each drop to V·Ri/Rtotal. For example, V=12, R1=2, R2=4 with R3
        // blank gives r=6, V1=4, V2=8 and a cleared V3; adding R3=6 gives r=12 and drops of 2, 4
        // and 6. R3 is tested as its raw string, so only an empty field counts as absent. An empty
        // V, R1 or R2 yields NaN, and a zero total yields Infinity or NaN. At widths up to 576px
        // the symbol and "=" cells are hidden and the cells stack.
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
                "    <style>\n" +
                "        .calc select {\n" +
                "            font-size: 1.2em;\n" +
                "            font-family: Arial, Helvetica, sans-serif\n" +
                "        }\n" +
                "\n" +
                "        @media all and (max-width: 576px) {\n" +
                "            .calc {\n" +
                "                padding: 5px;\n" +
                "            }\n" +
                "\n" +
                "            .calc td {\n" +
                "                float: left;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(1) {\n" +
                "                padding-top: 10px;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(2) {\n" +
                "                display: none;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(3) {\n" +
                "                display: none;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(4) {\n" +
                "                clear: left;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(5) {\n" +
                "                padding-top: 10px;\n" +
                "            }\n" +
                "\n" +
                "            .calc input[type=text],\n" +
                "            .calc input[type=number],\n" +
                "            .calc input[type=url] {\n" +
                "                width: 160px;\n" +
                "                font-size: x-large;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        @media all and (min-width: 577px) {\n" +
                "            .calc {\n" +
                "                padding: 15px;\n" +
                "            }\n" +
                "\n" +
                "            .calc tr {\n" +
                "                line-height: 30px;\n" +
                "            }\n" +
                "\n" +
                "            .calc td:nth-child(1) {\n" +
                "                width: 200px;\n" +
                "            }\n" +
                "\n" +
                "            .calc input[type=text],\n" +
                "            .calc input[type=number],\n" +
                "            .calc input[type=url] {\n" +
                "                width: 220px;\n" +
                "                font-size: x-large;\n" +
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
                "            <form name=\"calcform\">\n" +
                "                <table class=\"calc\">\n" +
                "                    <tbody>\n" +
                "                        <tr>\n" +
                "                            <td>Enter total voltage:</td>\n" +
                "                            <td class=\"math\"><i>V<sub><span style=\"font-size: 0.8em\">T</span></sub></i></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"v\" class=\"intext\" autofocus></td>\n" +
                "                            <td class=\"mathsymbol\">Volts [V]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter resistance of first load:</td>\n" +
                "                            <td class=\"math\"><i>R</i><sub><span style=\"font-size: 0.8em\">1</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"r1\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">Ohms [<font face=\"Times New Roman\">&#937;</font>]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter resistance of second load:</td>\n" +
                "                            <td class=\"math\"><i>R</i><sub><span style=\"font-size: 0.8em\">2</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"r2\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">Ohms [<font face=\"Times New Roman\">&#937;</font>]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Enter resistance of third load:<p>(optional)</td>\n" +
                "                            <td class=\"math\"><i>R</i><sub><span style=\"font-size: 0.8em\">3</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"number\" name=\"r3\" class=\"intext\"></td>\n" +
                "                            <td class=\"mathsymbol\">Ohms [<font face=\"Times New Roman\">&#937;</font>]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                            <td class=\"mathsymbol\"><input onclick=\"calc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                            <td>&nbsp;</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Voltage drop of R1:</td>\n" +
                "                            <td class=\"math\"><i>V</i><sub><span style=\"font-size: 0.8em\">1</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"v1\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">Volts [V]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Voltage drop of R2:</td>\n" +
                "                            <td class=\"math\"><i>V</i><sub><span style=\"font-size: 0.8em\">2</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"v2\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">Volts [V]</td>\n" +
                "                        </tr>\n" +
                "                        <tr>\n" +
                "                            <td>Voltage drop of R3:</td>\n" +
                "                            <td class=\"math\"><i>V</i><sub><span style=\"font-size: 0.8em\">3</span></sub></td>\n" +
                "                            <td class=\"math\">=</td>\n" +
                "                            <td class=\"math\"><input type=\"text\" name=\"v3\" class=\"outtext\" readonly></td>\n" +
                "                            <td class=\"mathsymbol\">Volts [V]</td>\n" +
                "                        </tr>\n" +
                "                    </tbody>\n" +
                "                </table>\n" +
                "            </form>\n" +
                "\n" +
                "\n" +
                "\n" +
                "            <script type=\"text/javascript\">\n" +
                "                <!--\n" +
                "                function setfocus() {\n" +
                "                    document.calcform.v.focus();\n" +
                "                }\n" +
                "\n" +
                "                function calc() {\n" +
                "                    v = document.calcform.v.value;\n" +
                "                    r1 = document.calcform.r1.value;\n" +
                "                    r2 = document.calcform.r2.value;\n" +
                "                    r3 = document.calcform.r3.value;\n" +
                "                    v = parseFloat(v);\n" +
                "                    r1 = parseFloat(r1);\n" +
                "                    r2 = parseFloat(r2);\n" +
                "                    r = r1 + r2;\n" +
                "                    if (r3 == \"\") {\n" +
                "                        document.calcform.v1.value = v * r1 / r;\n" +
                "                        document.calcform.v2.value = v * r2 / r;\n" +
                "                        document.calcform.v3.value = \"\";\n" +
                "                    } else {\n" +
                "                        r3 = parseFloat(r3);\n" +
                "                        r += r3;\n" +
                "                        document.calcform.v1.value = v * r1 / r;\n" +
                "                        document.calcform.v2.value = v * r2 / r;\n" +
                "                        document.calcform.v3.value = v * r3 / r;\n" +
                "                    }\n" +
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

        myWebView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "UTF-8", null);

        // This is read before the timer is created. The result decides both whether the timer
        // requests an ad and whether the back handler shows one.
        adFree = AppSettings.readFlag("AdFree",0, "purchase", false);

        adPending = false; // no ad pending yet

            // Every callback is empty, so the fragment never reacts to load or show outcomes.
            // Readiness is checked only through isInterstitialReady when back is pressed.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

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
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });


            // load an interstitial 30s after the view is created, to be shown on back press
            adTimer = new CountDownTimer(30 * 1000, 1000) {

                // The one-second tick interval is unused; only the end of the 30 seconds matters.
                public void onTick(long millisUntilFinished) {

                }

                // This runs 30 seconds after start unless the timer is cancelled first. The adFree
                // value read in onCreateView is checked again here, so a flag that is true at that
                // point stops any ad request.
                public void onFinish() {

                    // only when the app is not ad free
                    if (!adFree) {

                        if ((requireContext() != null) && (requireActivity() != null)) {

                            // The flag is set before the load request, so a back press from this
                            // moment on tries an ad even while loading is still underway; in that
                            // case it takes the AdHelper branch.
                            adPending = true; IronSource.loadInterstitial();

                        }
                    }
                }

            }.start();

    }

        return view;
    }

    /**
     * This repeats the view cleanup using whatever timer and WebView the fields still reference
     * from the last onCreateView, so the same cancel and destroy calls run again after
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is null only when onCreateView never reached timer creation.
        if (adTimer != null){
            adTimer.cancel();
        }

        if (myWebView != null) { // Check if the WebView is not null before removing or destroying
            // removeAllViews detaches any child views before destroy releases the WebView's
            // internal resources; myWebView must not be used after this.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
    /**
     * Cancelling here stops the timer from setting adPending or requesting an ad after the view is
     * gone, for example while the fragment sits on the back stack. A recreated view starts its own
     * timer.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (adTimer != null){
            adTimer.cancel();
        }

        if (myWebView != null) { // Check if the WebView is not null before removing or destroying
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

}
