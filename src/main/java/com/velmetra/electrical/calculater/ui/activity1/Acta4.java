/*
 * A fragment that shows an amps-to-volts calculator as a local HTML page in a WebView. For users
 * without the ad-free purchase, it may show an interstitial ad when Back is pressed. onCreateView
 * builds the page, reads the purchase flag into adFree and starts a 30-second timer; when that
 * timer finishes it sets interstitialPending and asks IronSource to load an ad. The Back callback
 * registered in onCreate reads those two fields, clears interstitialPending after any show attempt
 * and then always swaps in Home1. onDestroyView and onDestroy both cancel the timer and destroy
 * the WebView.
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

public class Acta4 extends Fragment {
    /**
     * Set to true only by the timer's onFinish. It is reset to false by onCreateView and by each
     * Back press that attempts an ad, so one finished 30-second wait allows one ad attempt.
     */
    public boolean interstitialPending = false;
    /**
     * Starts as true, so a Back press before onCreateView has read the purchase preference never
     * attempts an ad.
     */
    public Boolean adFree = true;
    /**
     * Created and started in onCreateView. Both destroy callbacks cancel it, which keeps onFinish
     * and its requireContext call from running after the view is gone.
     */
    public CountDownTimer adTimer;
    /**
     * Found as R.id.webView1 in the inflated layout. It stays null if onCreateView never reached
     * the lookup, which is why the destroy callbacks check it.
     */
    public WebView myWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled from the start. While it is enabled, the activity's default Back handling does
        // not run; every Back press lands here instead.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // requireContext() and requireActivity() throw IllegalStateException rather than
                // return null when the fragment is not attached, so reaching this body means the
                // fragment is attached.
                if(requireContext()!=null&&requireActivity()!=null){

                    // When adFree is true (the default, or a recorded purchase), both ad branches
                    // are skipped and Back goes straight to Home1.
                    if(!adFree){
                        // The IronSource interstitial is shown only when it has loaded and the
                        // 30-second timer has already fired. For example, a Back press 10 seconds
                        // after the view was created finds interstitialPending false and shows
                        // nothing.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            IronSource.showInterstitial();
                            // Clearing the flag means a later Back press shows no further ad until
                            // another timer finishes, and timers are only started in onCreateView.
                            interstitialPending=false;
                        } else {

                            // Reached when the timer has fired but the IronSource interstitial is
                            // not ready, for example because loading has not completed or failed;
                            // AdHelper.showAdIfReady is tried with the activity instead.
                            if (interstitialPending) {
                                AdHelper.showAdIfReady(requireActivity());
                                // Cleared unconditionally, so whether or not AdHelper had
                                // something to show, the next Back press does not retry.
                                interstitialPending=false;
                            }

                        }
                    }


                    // Navigation happens on every Back press, directly after any ad call. It does
                    // not wait for an ad callback, since every InterstitialListener method below
                    // is empty.
                    Home1 frag = new Home1();
                    // FragmentReplacer receives this fragment's child fragment manager, so Home1
                    // is placed in container R.id.act under the tag "findThisFragment" within this
                    // fragment's own views.
                    FragmentReplacer.replace(getChildFragmentManager(),R.id.act,frag,"findThisFragment");

                }

                // Handle the back button event
            }
        };
        // Registering with this fragment as lifecycle owner means the callback only receives Back
        // presses while the fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    /**
     * The formula select and the Calculate button run inline JavaScript, so the calculator works
     * only with JavaScript enabled on this WebView; the lint suppression covers that setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        // Everything that touches the toolbar, the WebView, the ads and the timer runs inside this
        // attached-state guard.
        if(requireContext()!=null&&requireActivity()!=null){

            CollapsingToolbarLayout collapsingToolbarLayout=rootView.findViewById(R.id.toolbar_actionbar);
            // The title comes from R.string.stitle4. The fragment_activity layout is shared with
            // Acta40, which sets its own title and page.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle4));
            myWebView = rootView.findViewById(R.id.webView1);

            // Applied before content is loaded, so the page is rendered with these settings.
            AppSettings.setupWebView(myWebView, true, true);

            // Select C1 picks the formula, and OnSelChange shows watts row w1 for index 0 or ohms
            // row o1 for index 1. calc4 passes amps, watts and ohms to convert, which returns
            // watts/amps or ohms×amps and ignores the hidden field. roundresult keeps 11
            // significant digits, then strips trailing zeros and the dot. Examples: 2 A and 5 W
            // give "2.5000000000", cut to "2.5"; 3 A and 4 Ω give "12". 0 A with watts gives
            // Infinity, or NaN with 0 W, shown unchanged. Reset defers OnSelChange so it runs
            // after the form restores index 0.
            String htmlContent="<!DOCTYPE html>\n" +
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
                    "                            <td>Select calculation:</td>\n" +
                    "                            <td><select name=\"C1\" onchange=\"OnSelChange()\" autofocus>\n" +
                    "                                    <option>amps to volts with watts</option>\n" +
                    "                                    <option>amps to volts with ohms</option>\n" +
                    "                                </select></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">A</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"w1\">\n" +
                    "                            <td>Enter watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr id=\"o1\" style=\"display:none\">\n" +
                    "                            <td>Enter ohms:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x3\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">&#937;</td>\n" +
                    "                        </tr>\n" +
                    "        <br>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnSelChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "        <br>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in volts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">V</td>\n" +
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
                    "                function OnSelChange() {\n" +
                    "                    var isel = document.calcform.C1.selectedIndex;\n" +
                    "                    var w1 = document.getElementById(\"w1\");\n" +
                    "                    var o1 = document.getElementById(\"o1\");\n" +
                    "                    if (isel == 0) {\n" +
                    "                        w1.style.display = '';\n" +
                    "                        o1.style.display = 'none';\n" +
                    "                    } else {\n" +
                    "                        w1.style.display = 'none';\n" +
                    "                        o1.style.display = '';\n" +
                    "                    }\n" +
                    "                }\n" +
                    "\n" +
                    "                function convert(x1, x2, x3) {\n" +
                    "                    var isel = document.calcform.C1.selectedIndex;\n" +
                    "                    var v;\n" +
                    "                    if (isel == 0)\n" +
                    "                        v = x2 / x1;\n" +
                    "                    else\n" +
                    "                        v = x3 * x1;\n" +
                    "                    return v;\n" +
                    "                }\n" +
                    "                //\n" +
                    "\n" +
                    "                -->\n" +
                    "            </script>\n" +
                    "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                    "\n" +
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


            // Read after the page starts loading and before the timer exists. Both onFinish and
            // the Back callback read this field later, so the value stored here decides whether
            // ads are attempted at all.
            adFree= AppSettings.getPreference("AdFree", 0,"purchase",false);
            // Resetting on each onCreateView means a recreated view starts a fresh 30-second wait,
            // even if an earlier timer had already set the flag.
            interstitialPending=false;

            // The listener is set on the static IronSource API. Every callback is empty, so
            // loading, showing, failing or closing an interstitial changes neither
            // interstitialPending nor navigation.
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

                // Opening the ad is ignored like every other event.
                @Override
                public void onInterstitialAdOpened() {

                }
            });

            // 30 * 1000 gives 30000 ms in total with a 1000 ms tick interval. Only onFinish does
            // work, so the interval affects nothing but the empty onTick.
            adTimer=new CountDownTimer(30 * 1000, 1000) {

                // Runs roughly once per second and does nothing; only the finish time matters.
                @Override
                public void onTick(long millisUntilFinished) {


                }

                // Runs once, 30 seconds after start. The ad is loaded ahead of time here and shown
                // only in the Back handler.
                @Override
                public void onFinish() {
                    // Code to run after 30 seconds
                    if (!adFree && requireContext()!=null&&requireActivity()!=null) {

                        // Set before loading starts, so a Back press still has a pending attempt
                        // even while the load is unfinished; in that case the AdHelper branch is
                        // taken.
                        interstitialPending = true;
                        // Only starts loading; nothing is displayed until handleOnBackPressed
                        // calls showInterstitial.
                        IronSource.loadInterstitial();

                    }




                }
            };
            // Started on every onCreateView, so the 30-second wait restarts whenever the view is
            // recreated.
            adTimer.start();
        }


        // Returned with the WebView already given the page and the timer running.
        return rootView;
    }

    /**
     * Fields are not cleared by onDestroyView, so when the fragment itself is destroyed the same
     * timer and WebView may reach this cleanup a second time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling removes the pending finish, so onFinish cannot call requireContext on a
        // detached fragment.
        if(adTimer!=null){
            adTimer.cancel();
        }
        if(myWebView!=null){
            // Child views are removed from the WebView before it is destroyed.
            myWebView.removeAllViews();
            myWebView.destroy();
        }

    }
    /**
     * Runs whenever the view is torn down, including when the fragment survives and later gets a
     * new view. Stopping the timer here keeps the old wait from carrying over, because the next
     * onCreateView starts its own timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the timer could finish after the view is gone and still set
        // interstitialPending.
        if(adTimer!=null){
            adTimer.cancel();
        }
        // The WebView belongs to the view being torn down, so it is released here rather than
        // waiting for onDestroy.
        if(myWebView!=null){
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
