/*
 * Shows an Ohm's law calculator page in a WebView and decides, on each back press, whether to
 * offer one interstitial ad before switching to Home1. onCreate registers the back callback once
 * per fragment instance. onCreateView then builds the page, reads the stored purchase flag into
 * adFree and starts a 30-second timer. When the timer finishes, it sets interstitialPending and
 * starts an ad load. The back handler reads both fields to choose IronSource, AdHelper or no ad.
 * onDestroyView and onDestroy cancel the timer and release the WebView, so nothing fires against a
 * view that no longer exists.
 */
package app.calculator;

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
import androidx.annotation.Nullable;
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
 * Ohm's law screen: a WebView hosting a DC and an AC calculator built from inline HTML and script,
 * plus a back handler that may show one interstitial before switching to Home1.
 */
public class ToolFragment15 extends Fragment {
    /**
     * Assigned in onCreateView and released in onDestroyView and onDestroy. It stays null if the
     * view was never built, which is why both teardown methods check it first.
     */
    public WebView myWebView;
    /**
     * Set true only by the timer's onFinish, and cleared by the back press that acts on it. The
     * timer runs once per created view, so at most one ad is offered per view.
     */
    public boolean interstitialPending = false;
    /**
     * Starts true, so no ad logic runs before onCreateView reads the stored flag. A back press in
     * that window behaves as ad-free.
     */
    public Boolean adFree = true;
    /**
     * A new timer is started for each created view. It is kept in a field so both teardown methods
     * can cancel it before it fires on a dead view.
     */
    public CountDownTimer interstitialTimer;
    /**
     * Runs once per fragment instance, before any view exists. The callback therefore outlives
     * view rebuilds, and it reads adFree and interstitialPending as the latest onCreateView and
     * timer left them. The fragment is already attached to its activity at this point in the
     * lifecycle, so requireActivity() below returns the host. The anonymous callback holds a
     * reference back to this fragment through ToolFragment15.this.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass call must come first. Fragment checks that it was made and throws
        // SuperNotCalledException when a lifecycle override skips it.
        super.onCreate(savedInstanceState);

        // Create onBackPressedCallback
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Registered below with the fragment as lifecycle owner. The dispatcher routes back
            // presses here only while the fragment is at least started, and drops the callback
            // when the fragment is destroyed. It is built enabled and never disabled here, so back
            // never reaches the activity's default handling while this fragment is started.
            @Override
            public void handleOnBackPressed() {

                // requireContext() and requireActivity() throw IllegalStateException instead of
                // returning null when the fragment is detached, so this check either passes or
                // throws.
                if (requireContext() != null && requireActivity() != null) {

                    // An ad is considered only when the purchase flag read in onCreateView is
                    // false and the 30-second timer has already finished.
                    if (!adFree) {

                        // The SDK's own interstitial is used when one has finished loading.
                        // Otherwise AdHelper takes over, so a pending ad is still shown. Without
                        // interstitialPending neither path runs, even if the SDK already holds a
                        // loaded ad.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            // Shows the ad that the SDK reports as loaded. The call returns before
                            // the replace below runs, so one press both requests the ad and
                            // requests the switch to Home1. Only the order of these two calls is
                            // fixed here, not when the ad appears on screen.
                            IronSource.showInterstitial();
                            // Cleared right after showing, so later back presses go straight to
                            // the fragment switch.
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // This is the fallback when the flag is armed but IronSource has no
                            // loaded ad, for example because the load started by the timer failed
                            // or has not finished. It receives the host activity from
                            // requireActivity(), which throws if the fragment has already
                            // detached.
                            AdHelper.show(requireActivity());
                            // The flag is cleared on this path too, so one timer finish yields at
                            // most one ad attempt, whichever path handled it. A later back press
                            // within the same view skips both branches and only switches
                            // fragments.
                            interstitialPending = false;
                        }
                    }

                    // The switch to Home1 runs on every back press, whether or not an ad was
                    // shown; the ad calls do not gate it.
                    Fragment secondFragment = new Home1();
                    // This uses the child manager, so the transaction is scoped to fragments
                    // nested in this one rather than to the activity's manager.
                    FragmentManager fragmentManager = ToolFragment15.this.getChildFragmentManager();
                    // The new Home1, the R.id.act container and the tag "findThisFragment" are
                    // handed to FragmentReplacer.replace.
                    FragmentReplacer.replace(fragmentManager, R.id.act, secondFragment, "findThisFragment");
                }
            }
        };

// Add the callback to the dispatcher
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * All calculator logic lives in inline scripts with onclick, onkeyup, onblur and onchange
     * handlers, so the page needs JavaScript. The annotation silences the lint check for enabling
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);

        // Check if the context and activity are not null.
        if (requireContext() != null && requireActivity() != null) {

            // The toolbar is looked up in the inflated rootView, not in the activity, so its id
            // has to exist in R.layout.fragment_activity. If it is missing, findViewById returns
            // null and setTitle below throws a NullPointerException.
            final CollapsingToolbarLayout mTollBar = rootView.findViewById(R.id.toolbar_actionbar);
            // The title comes from stitle24, so this screen's heading is set in resources rather
            // than in the page.
            mTollBar.setTitle(getString(R.string.stitle24));

            // The WebView is stored in the field rather than a local so both teardown methods can
            // reach it. The page keeps unit changes consistent. onselchange divides the field by
            // 1000 raised to the step between the new and previous select index, and prevIndex
            // starts as 0, 2, 2, 2 to match the preselected options. Switching resistance from
            // ohms (index 0) to kilo-ohms (index 1) turns 1500 into 1500 / 1000 = 1.5. When the
            // field is empty, only the new index is recorded. The AC selects use prevIndex2, which
            // starts as 0, 2, 0, 0 for the same reason.
            myWebView = rootView.findViewById(R.id.webView1);
            // Called before the page is loaded, so whatever AppSettings applies for the two true
            // arguments is in place when the inline scripts first run. In the AC form, oncalccart
            // writes a magnitude and angle as R + jX text: Z = 10 at 30 degrees gives 10·cos 30° =
            // 8.66 and 10·sin 30° = 5.00, shown as 8.66+j5.00. oncalcpolar goes the other way:
            // 3+j4 gives magnitude 5.00 and angle 53. -3+j4 gives atan(4/-3) = -53.13, which the
            // leading minus sign shifts by 180 to 127.
            AppSettings.configureWebView(myWebView, true, true);
            // The page holds two forms. calcform (DC) takes R, I, V and P, and its Calculate
            // button is enabled by ondata only when at least two of the four fields are non-empty.
            // calcform2 (AC) takes magnitude and angle pairs, and the same rule is applied by
            // ondata2.
            String mycode4 = "<!DOCTYPE html>\n" +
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
                    "}\n\n" +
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
                    "            padding: 4px 1px;\n" +
                    "            font-size: large;\n" +
                    "            font-family: \"Times New Roman\", Times, serif\n" +
                    "        }\n" +
                    "\n" +
                    "        @media all and (max-width: 576px) {\n" +
                    "            .calc {\n" +
                    "                padding: 8px;\n" +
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
                    "            .calc2 input[type=number],\n" +
                    "            .calc2 input[type=url] {\n" +
                    "                width: 190px;\n" +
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
                    "                line-height: 40px;\n" +
                    "            }\n" +
                    "\n" +
                    "            .calc input[type=text],\n" +
                    "            .calc2 input[type=number],\n" +
                    "            .calc2 input[type=url] {\n" +
                    "                width: 220px;\n" +
                    "                font-size: x-large;\n" +
                    "            }\n" +
                    "        }\n" +
                    "\n" +
                    "    </style>\n" +
                    "\n" +
                    "\n" +
                    "</head>\n" +
                    "\n" +
                    "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                    "\n" +
                    "    <center>\n" +
                    "        <br>\n" +
                    "        <div id=\"wrapper\">\n" +
                    "\n" +
                    "\n" +
                    "            <h2><a name=\"dc\"></a>DC Ohm's Law Calculator</h2>\n" +
                    "            <p><b><i>Enter 2 values to get the other values and press the Calculate button:</i></b></p>\n" +
                    "            <form name=\"calcform\">\n" +
                    "                <table class=\"calc\">\n" +
                    "                    <tr>\n" +
                    "                        <td>Resistance:</td>\n" +
                    "                        <td class=\"math\"><i>R</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"r\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\" autofocus></td>\n" +
                    "                        <td>\n" +
                    "                            <select name=\"cr\" class=\"mathsymbol\" style=\"width:150px\" onchange=\"onselchange(this, 0);\">\n" +
                    "                                <option selected>ohms (&Omega;)</option>\n" +
                    "                                <option>kilo-ohms (k&Omega;)</option>\n" +
                    "                                <option>mega-ohms (M&Omega;)</option>\n" +
                    "                            </select>\n" +
                    "                        </td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Current:</td>\n" +
                    "                        <td class=\"math\"><i>I</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"i\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                    "                        <td>\n" +
                    "                            <select name=\"ci\" class=\"mathsymbol\" style=\"width:150px\" onchange=\"onselchange(this, 1);\">\n" +
                    "                                <option>micro-amps (&mu;A)</option>\n" +
                    "                                <option>milli-amps (mA)</option>\n" +
                    "                                <option selected>amps (A)</option>\n" +
                    "                                <option>kilo-amps (kA)</option>\n" +
                    "                                <option>mega-amps (MA)</option>\n" +
                    "                            </select>\n" +
                    "                        </td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Voltage:</td>\n" +
                    "                        <td class=\"math\"><i>V</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"v\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                    "                        <td>\n" +
                    "                            <select name=\"cv\" class=\"mathsymbol\" style=\"width:150px\" onchange=\"onselchange(this, 2);\">\n" +
                    "                                <option>micro-volts (&mu;V)</option>\n" +
                    "                                <option>milli-volts (mV)</option>\n" +
                    "                                <option selected>volts (V)</option>\n" +
                    "                                <option>kilo-volts (kV)</option>\n" +
                    "                                <option>mega-volts (MV)</option>\n" +
                    "                            </select>\n" +
                    "                        </td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Power:</td>\n" +
                    "                        <td class=\"math\"><i>P</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"p\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                    "                        <td>\n" +
                    "                            <select name=\"cp\" class=\"mathsymbol\" style=\"width:150px\" onchange=\"onselchange(this, 3);\">\n" +
                    "                                <option>micro-watts (&mu;W)</option>\n" +
                    "                                <option>milli-watts (mW)</option>\n" +
                    "                                <option selected>watts (W)</option>\n" +
                    "                                <option>kilo-watts (kW)</option>\n" +
                    "                                <option>mega-watts (MW)</option>\n" +
                    "                            </select>\n" +
                    "                        </td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input name=\"bcalc\" onclick=\"oncalc()\" type=\"button\" value=\"Calculate\" disabled=\"disabled\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                </table>\n" +
                    "            </form>\n" +
                    "\n" +
                    "            <h2><a name=\"ac\"></a>AC Ohm's Law Calculator</h2>\n" +
                    "            <p><b><i>Enter 2 values of magnitude+phase angle to get the other values and press the Calculate button:</i></b></p>\n" +
                    "            <form name=\"calcform2\">\n" +
                    "                <table class=\"calc\">\n" +
                    "                    <tr>\n" +
                    "                        <td>Impedance:</td>\n" +
                    "                        <td class=\"math\">Z</td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input name=\"z\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" onblur=\"oncalccart(0)\" style=\"width:80px\"></td>\n" +
                    "                        <td style=\"padding-top:1px\"><select name=\"cz\" class=\"mathsymbol\" style=\"width:60px\" onchange=\"onselchange2(this, 0);\">\n" +
                    "                                <option selected>&Omega;</option>\n" +
                    "                                <option>k&Omega;</option>\n" +
                    "                                <option>M&Omega;</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td class=\"math\">&ang;</td>\n" +
                    "                        <td class=\"math\"><input name=\"zdeg\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" onblur=\"oncalccart(0)\" style=\"width:50px\" placeholder=\"&phi;\"></td>\n" +
                    "                        <td class=\"math\">&deg;</td>\n" +
                    "                        <td class=\"math\">&nbsp;=&nbsp;</td>\n" +
                    "                        <td class=\"math\"><input name=\"z_car\" onclick=\"ondata2(this)\" onblur=\"oncalcpolar(0)\" style=\"width:140px\" placeholder=\"R + jX\"></td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Current:</td>\n" +
                    "                        <td class=\"math\"><i>I</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input name=\"i2\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" style=\"width:80px\"></td>\n" +
                    "                        <td style=\"padding-top:1px\">\n" +
                    "                            <select name=\"ci2\" class=\"mathsymbol\" style=\"width:60px\" onchange=\"onselchange2(this, 1);\">\n" +
                    "                                <option>&mu;A</option>\n" +
                    "                                <option>mA</option>\n" +
                    "                                <option selected>A</option>\n" +
                    "                                <option>kA</option>\n" +
                    "                                <option>MA</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td class=\"math\">&ang;</td>\n" +
                    "                        <td class=\"math\"><input name=\"ideg\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" style=\"width:50px\"></td>\n" +
                    "                        <td class=\"math\">&deg;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Voltage:</td>\n" +
                    "                        <td class=\"math\"><i>V</i></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input name=\"v2\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" style=\"width:80px\"></td>\n" +
                    "                        <td style=\"padding-top:1px\">\n" +
                    "                            <select name=\"cv2\" class=\"mathsymbol\" style=\"width:60px\" onchange=\"onselchange2(this, 2);\">\n" +
                    "                                <option selected>V</option>\n" +
                    "                                <option>kV</option>\n" +
                    "                                <option>MV</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td class=\"math\">&ang;</td>\n" +
                    "                        <td class=\"math\"><input name=\"vdeg\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" style=\"width:50px\"></td>\n" +
                    "                        <td class=\"math\">&deg;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Power:</td>\n" +
                    "                        <td class=\"math\"><em>S</em></td>\n" +
                    "                        <td class=\"math\">=</td>\n" +
                    "                        <td class=\"math\"><input name=\"s\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" onblur=\"oncalccart(1)\" style=\"width:80px\"></td>\n" +
                    "                        <td style=\"padding-top:1px\">\n" +
                    "                            <select name=\"cs\" class=\"mathsymbol\" style=\"width:60px\" onchange=\"onselchange2(this, 3);\">\n" +
                    "                                <option selected>VA</option>\n" +
                    "                                <option>kVA</option>\n" +
                    "                                <option>MVA</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td class=\"math\">&ang;</td>\n" +
                    "                        <td class=\"math\"><input name=\"sdeg\" onclick=\"ondata2(this)\" onkeyup=\"ondata2(this)\" onblur=\"oncalccart(1)\" style=\"width:50px\" placeholder=\"&phi;\"></td>\n" +
                    "                        <td class=\"math\">&deg;</td>\n" +
                    "                        <td class=\"math\">&nbsp;=&nbsp;</td>\n" +
                    "                        <td class=\"math\"><input name=\"s_car\" onclick=\"ondata2(this)\" onblur=\"oncalcpolar(1)\" style=\"width:140px\" placeholder=\"P + jQ\"></td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td colspan=\"4\"><input name=\"bcalc2\" onclick=\"oncalc2()\" type=\"button\" value=\"Calculate\" disabled=\"disabled\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                </table>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "        <br>\n" +
                    "            </form>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "            <script>\n" +
                    "                function setfocus() {\n" +
                    "                    document.calcform.x.focus();\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = calcfunc(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y.value = y\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc_a() {\n" +
                    "                    x = document.calcform2.x.value;\n" +
                    "                    y = calcfunc_a(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform2.y.value = y\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc3() {\n" +
                    "                    x1 = document.calcform.x.value;\n" +
                    "                    x2 = document.calcform.x2.value;\n" +
                    "                    y = calcfunc(x1, x2);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc4() {\n" +
                    "                    a = document.calcform.x.value;\n" +
                    "                    b = document.calcform.x2.value;\n" +
                    "                    c = document.calcform.x3.value;\n" +
                    "                    d = b * b - 4 * a * c;\n" +
                    "                    document.calcform.y0.value = roundresult(d);\n" +
                    "                    if (d >= 0) {\n" +
                    "                        document.calcform.y1.value = roundresult((-b + Math.sqrt(d)) / (2 * a));\n" +
                    "                        document.calcform.y2.value = roundresult((-b - Math.sqrt(d)) / (2 * a));\n" +
                    "                    } else {\n" +
                    "                        re = roundresult(-b / (2 * a));\n" +
                    "                        im = roundresult(Math.sqrt(-d) / (2 * a));\n" +
                    "                        document.calcform.y1.value = re + ' + i' + im;\n" +
                    "                        document.calcform.y2.value = re + ' - i' + im;\n" +
                    "                    }\n" +
                    "                    b = -b;\n" +
                    "                    document.calcform.y3.value = '(' + b.toString() + ' \\xb1 \\u221A(' + d.toString() + ')) / (2\\xd7' + a.toString() + ')';\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc5() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = calcfunc(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    if (x > 0) y = '\u00b1' + y;\n" +
                    "                    document.calcform.y.value = y\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc6() {\n" +
                    "                    x1 = document.calcform.x.value;\n" +
                    "                    x2 = document.calcform.x2.value;\n" +
                    "                    val = x2;\n" +
                    "                    if (x2 < 0) val = -val;\n" +
                    "                    y = calcfunc(x1, val);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    if (x2 > 0 && (x1 / 2) == Math.round(x1 / 2)) y = '\u00b1' + y;\n" +
                    "                    if (x2 < 0) {\n" +
                    "                        if ((x1 / 2) == Math.round(x1 / 2))\n" +
                    "                            y = 'NaN';\n" +
                    "                        else\n" +
                    "                            y = -y;\n" +
                    "                    }\n" +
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
                    "                function roundnum2(x, p) {\n" +
                    "                    var i;\n" +
                    "                    var n = parseFloat(x);\n" +
                    "                    var m = n.toFixed(p);\n" +
                    "                    var y = String(m);\n" +
                    "                    i = y.length;\n" +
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
                    "                var gcd = function(a, b) {\n" +
                    "                    if (!b) {\n" +
                    "                        return a;\n" +
                    "                    }\n" +
                    "                    return gcd(b, a % b);\n" +
                    "                };\n" +
                    "\n" +
                    "            </script>\n" +
                    "            <script type=\"text/javascript\">\n" +
                    "                <!--\n" +
                    "                var prevIndex = [\"0\", \"2\", \"2\", \"2\"];\n" +
                    "                var prevIndex2 = [\"0\", \"2\", \"0\", \"0\"];\n" +
                    "\n" +
                    "                window.onload = function() {\n" +
                    "                    setfocus();\n" +
                    "                }\n" +
                    "\n" +
                    "                function setfocus() {\n" +
                    "                    document.calcform.r.focus();\n" +
                    "                }\n" +
                    "\n" +
                    "                function ondata(obj) {\n" +
                    "                    r = document.calcform.r.value;\n" +
                    "                    i = document.calcform.i.value;\n" +
                    "                    v = document.calcform.v.value;\n" +
                    "                    p = document.calcform.p.value;\n" +
                    "                    count = 0;\n" +
                    "                    if (r != \"\") count++;\n" +
                    "                    if (i != \"\") count++;\n" +
                    "                    if (v != \"\") count++;\n" +
                    "                    if (p != \"\") count++;\n" +
                    "                    if (count < 2)\n" +
                    "                        document.calcform.bcalc.disabled = true;\n" +
                    "                    else\n" +
                    "                        document.calcform.bcalc.disabled = false;\n" +
                    "                }\n" +
                    "\n" +
                    "                function onselchange(sel, i) {\n" +
                    "                    if (i == 0) txt = document.calcform.r;\n" +
                    "                    else if (i == 1) txt = document.calcform.i;\n" +
                    "                    else if (i == 2) txt = document.calcform.v;\n" +
                    "                    else if (i == 3) txt = document.calcform.p;\n" +
                    "                    if (txt.value == '') { prevIndex[i] = sel.selectedIndex; return; }\n" +
                    "                    di = sel.selectedIndex - prevIndex[i];\n" +
                    "                    txt.value = roundnum(txt.value / Math.pow(1000, di), 8);\n" +
                    "                    prevIndex[i] = sel.selectedIndex;\n" +
                    "                }\n" +
                    "\n" +
                    "                function oncalc() {\n" +
                    "                    fr = Math.pow(10, 3 * document.calcform.cr.selectedIndex);\n" +
                    "                    fi = Math.pow(10, 3 * document.calcform.ci.selectedIndex - 6);\n" +
                    "                    fv = Math.pow(10, 3 * document.calcform.cv.selectedIndex - 6);\n" +
                    "                    fp = Math.pow(10, 3 * document.calcform.cp.selectedIndex - 6);\n" +
                    "                    r = fr * document.calcform.r.value;\n" +
                    "                    i = fi * document.calcform.i.value;\n" +
                    "                    v = fv * document.calcform.v.value;\n" +
                    "                    p = fp * document.calcform.p.value;\n" +
                    "                    if (r != \"\" && v != \"\") {\n" +
                    "                        i = v / r;\n" +
                    "                        p = v * i;\n" +
                    "                    } else if (r != \"\" && i != \"\") {\n" +
                    "                        v = i * r;\n" +
                    "                        p = v * i;\n" +
                    "                    } else if (r != \"\" && p != \"\") {\n" +
                    "                        v = Math.sqrt(p * r);\n" +
                    "                        i = p / v;\n" +
                    "                    } else if (i != \"\" && v != \"\") {\n" +
                    "                        r = v / i;\n" +
                    "                        p = v * i;\n" +
                    "                    } else if (i != \"\" && p != \"\") {\n" +
                    "                        v = p / i;\n" +
                    "                        r = v / i;\n" +
                    "                    } else if (v != \"\" && p != \"\") {\n" +
                    "                        i = p / v;\n" +
                    "                        r = v / i;\n" +
                    "                    }\n" +
                    "                    r /= fr;\n" +
                    "                    i /= fi;\n" +
                    "                    v /= fv;\n" +
                    "                    p /= fp;\n" +
                    "                    document.calcform.r.value = roundnum(r, 8);\n" +
                    "                    document.calcform.i.value = roundnum(i, 8);\n" +
                    "                    document.calcform.v.value = roundnum(v, 8);\n" +
                    "                    document.calcform.p.value = roundnum(p, 8);\n" +
                    "                }\n" +
                    "\n" +
                    "                function ondata2(obj) {\n" +
                    "                    z = document.calcform2.z.value;\n" +
                    "                    i = document.calcform2.i2.value;\n" +
                    "                    v = document.calcform2.v2.value;\n" +
                    "                    s = document.calcform2.s.value;\n" +
                    "                    zdeg = document.calcform2.zdeg.value;\n" +
                    "                    ideg = document.calcform2.ideg.value;\n" +
                    "                    vdeg = document.calcform2.vdeg.value;\n" +
                    "                    sdeg = document.calcform2.sdeg.value;\n" +
                    "                    zcar = document.calcform2.z_car.value;\n" +
                    "                    scar = document.calcform2.s_car.value;\n" +
                    "                    count = 0;\n" +
                    "                    if ((z != \"\" && zdeg != \"\") || zcar != \"\") count++;\n" +
                    "                    if (i != \"\" && ideg != \"\") count++;\n" +
                    "                    if (v != \"\" && vdeg != \"\") count++;\n" +
                    "                    if ((s != \"\" && sdeg != \"\") || sdeg != \"\") count++;\n" +
                    "                    if (count < 2)\n" +
                    "                        document.calcform2.bcalc2.disabled = true;\n" +
                    "                    else\n" +
                    "                        document.calcform2.bcalc2.disabled = false;\n" +
                    "                }\n" +
                    "\n" +
                    "                function onselchange2(sel, i) {\n" +
                    "                    if (i == 0) txt = document.calcform2.z;\n" +
                    "                    else if (i == 1) txt = document.calcform2.i2;\n" +
                    "                    else if (i == 2) txt = document.calcform2.v2;\n" +
                    "                    else if (i == 3) txt = document.calcform2.s;\n" +
                    "                    if (txt.value == '') { prevIndex2[i] = sel.selectedIndex; return; }\n" +
                    "                    di = sel.selectedIndex - prevIndex2[i];\n" +
                    "                    txt.value = roundnum(txt.value / Math.pow(1000, di), 8);\n" +
                    "                    prevIndex2[i] = sel.selectedIndex;\n" +
                    "                }\n" +
                    "\n" +
                    "                function oncalc2() {\n" +
                    "                    fz = Math.pow(10, 3 * document.calcform2.cz.selectedIndex);\n" +
                    "                    fi = Math.pow(10, 3 * document.calcform2.ci2.selectedIndex - 6);\n" +
                    "                    fv = Math.pow(10, 3 * document.calcform2.cv2.selectedIndex);\n" +
                    "                    fs = Math.pow(10, 3 * document.calcform2.cs.selectedIndex);\n" +
                    "                    z = fz * document.calcform2.z.value;\n" +
                    "                    i = fi * document.calcform2.i2.value;\n" +
                    "                    v = fv * document.calcform2.v2.value;\n" +
                    "                    s = fs * document.calcform2.s.value;\n" +
                    "                    zdeg = document.calcform2.zdeg.value;\n" +
                    "                    ideg = document.calcform2.ideg.value;\n" +
                    "                    vdeg = document.calcform2.vdeg.value;\n" +
                    "                    sdeg = document.calcform2.sdeg.value;\n" +
                    "                    _zdeg = parseFloat(zdeg);\n" +
                    "                    _ideg = parseFloat(ideg);\n" +
                    "                    _vdeg = parseFloat(vdeg);\n" +
                    "                    _sdeg = parseFloat(sdeg);\n" +
                    "                    if (z != \"\" && v != \"\" && zdeg != \"\" && vdeg != \"\") {\n" +
                    "                        i = v / z;\n" +
                    "                        s = v * i;\n" +
                    "                        ideg = _vdeg - _zdeg;\n" +
                    "                        sdeg = _zdeg;\n" +
                    "                    } else if (z != \"\" && i != \"\" && zdeg != \"\" && ideg != \"\") {\n" +
                    "                        v = i * z;\n" +
                    "                        s = v * i;\n" +
                    "                        vdeg = _zdeg + _ideg;\n" +
                    "                        sdeg = _zdeg;\n" +
                    "                    } else if (z != \"\" && s != \"\" && zdeg != \"\" && sdeg != \"\") {\n" +
                    "                        v = Math.sqrt(s * z);\n" +
                    "                        i = s / v;\n" +
                    "                        vdeg = (_sdeg + _zdeg) / 2;\n" +
                    "                        ideg = _sdeg - vdeg;\n" +
                    "                    } else if (i != \"\" && v != \"\" && ideg != \"\" && vdeg != \"\") {\n" +
                    "                        z = v / i;\n" +
                    "                        s = v * i;\n" +
                    "                        zdeg = _vdeg - _ideg;\n" +
                    "                        sdeg = zdeg;\n" +
                    "                    } else if (i != \"\" && s != \"\" && ideg != \"\" && sdeg != \"\") {\n" +
                    "                        v = s / i;\n" +
                    "                        z = v / i;\n" +
                    "                        zdeg = _sdeg;\n" +
                    "                        vdeg = zdeg + _ideg;\n" +
                    "                    } else if (v != \"\" && s != \"\" && vdeg != \"\" && sdeg != \"\") {\n" +
                    "                        i = s / v;\n" +
                    "                        z = v / i;\n" +
                    "                        zdeg = _sdeg;\n" +
                    "                        ideg = _vdeg - zdeg;\n" +
                    "                    }\n" +
                    "                    z /= fz;\n" +
                    "                    i /= fi;\n" +
                    "                    v /= fv;\n" +
                    "                    s /= fs;\n" +
                    "                    document.calcform2.z.value = roundnum(z, 8);\n" +
                    "                    document.calcform2.i2.value = roundnum(i, 8);\n" +
                    "                    document.calcform2.v2.value = roundnum(v, 8);\n" +
                    "                    document.calcform2.s.value = roundnum(s, 8);\n" +
                    "                    document.calcform2.zdeg.value = roundnum(zdeg, 5);\n" +
                    "                    document.calcform2.ideg.value = roundnum(ideg, 5);\n" +
                    "                    document.calcform2.vdeg.value = roundnum(vdeg, 5);\n" +
                    "                    document.calcform2.sdeg.value = roundnum(sdeg, 5);\n" +
                    "\n" +
                    "                    if (document.calcform2.z_car.value == '') oncalccart(0);\n" +
                    "                    if (document.calcform2.s_car.value == '') oncalccart(1);\n" +
                    "                }\n" +
                    "\n" +
                    "                function oncalccart(ix) {\n" +
                    "                    if (ix == 0) {\n" +
                    "                        r = document.calcform2.z.value;\n" +
                    "                        ang = document.calcform2.zdeg.value;\n" +
                    "                    } else {\n" +
                    "                        r = document.calcform2.s.value\n" +
                    "                        ang = document.calcform2.sdeg.value;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    if (r == '' || ang == '') return;\n" +
                    "                    r *= Math.pow(10, 3 * (ix == 0 ? document.calcform2.cz : document.calcform2.cs).selectedIndex);\n" +
                    "\n" +
                    "                    ang = ang / 180 * Math.PI;\n" +
                    "                    x = r * Math.cos(ang);\n" +
                    "                    y = r * Math.sin(ang);\n" +
                    "                    if (y < 0) {\n" +
                    "                        y = -y;\n" +
                    "                        sign = '-';\n" +
                    "                    } else sign = '+';\n" +
                    "                    x = x.toFixed(2);\n" +
                    "                    y = y.toFixed(2);\n" +
                    "                    p = x + sign + 'j' + y;\n" +
                    "\n" +
                    "                    if (ix == 0)\n" +
                    "                        document.calcform2.z_car.value = p;\n" +
                    "                    else\n" +
                    "                        document.calcform2.s_car.value = p;\n" +
                    "                }\n" +
                    "\n" +
                    "                function oncalcpolar(ix) {\n" +
                    "                    if (ix == 0) {\n" +
                    "                        car = document.calcform2.z_car.value;\n" +
                    "                        c = document.calcform2.cz.selectedIndex;\n" +
                    "                    } else {\n" +
                    "                        car = document.calcform2.s_car.value\n" +
                    "                        c = document.calcform2.cs.selectedIndex;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    if (car == '') return;\n" +
                    "                    i = car.indexOf('j');\n" +
                    "                    if (i == -1) car += '+j0';\n" +
                    "                    if (i == 0) car = '0+' + car;\n" +
                    "                    if (i == 1) car = '0' + car;\n" +
                    "\n" +
                    "                    len = car.length;\n" +
                    "                    i1 = car.indexOf('+');\n" +
                    "                    i2 = car.indexOf('-');\n" +
                    "                    i3 = car.indexOf(' ');\n" +
                    "                    if (i2 == 0) sign1 = -1;\n" +
                    "                    else sign1 = 1;\n" +
                    "                    if (i1 < 1) i1 = 100;\n" +
                    "                    if (i2 < 1) i2 = 100;\n" +
                    "                    if (i3 < 1) i3 = 100;\n" +
                    "                    i = Math.min(i1, i2, i3);\n" +
                    "                    if (i == i2) sign2 = -1;\n" +
                    "                    else sign2 = 1;\n" +
                    "                    x = car.substring(0, i);\n" +
                    "                    //alert(i+' '+x);\n" +
                    "                    x = parseFloat(x);\n" +
                    "                    //alert(x);\n" +
                    "                    i = car.indexOf('j');\n" +
                    "                    y = car.substring(i + 1, len);\n" +
                    "                    y = parseFloat(y);\n" +
                    "                    //alert(y);\n" +
                    "                    y *= sign2;\n" +
                    "                    mag = Math.sqrt(x * x + y * y);\n" +
                    "                    if (x != 0)\n" +
                    "                        ang = Math.atan(y / x) * 180 / Math.PI;\n" +
                    "                    else\n" +
                    "                        ang = (y > 0 ? 90 : (y < 0 ? -90 : 0));\n" +
                    "                    if (sign1 == -1 && ang != 0) {\n" +
                    "                        if (ang > 0)\n" +
                    "                            ang -= 180;\n" +
                    "                        else\n" +
                    "                            ang += 180;\n" +
                    "                    }\n" +
                    "\n" +
                    "                    mag /= Math.pow(10, (c * 3));\n" +
                    "\n" +
                    "                    mag = mag.toFixed(2);\n" +
                    "                    ang = ang.toFixed(0);\n" +
                    "\n" +
                    "                    if (ix == 0) {\n" +
                    "                        document.calcform2.z.value = mag;\n" +
                    "                        document.calcform2.zdeg.value = ang;\n" +
                    "                    } else {\n" +
                    "                        document.calcform2.s.value = mag;\n" +
                    "                        document.calcform2.sdeg.value = ang;\n" +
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
            myWebView.loadDataWithBaseURL("file:///android_asset/", mycode4, "text/html", "UTF-8", null);



            // This replaces the field's initial true. From here on, ads depend only on this stored
            // value and the timer.
            adFree = AppSettings.getBooleanPreference("AdFree", 0, "purchase", false);

            // Each new view starts from a fresh 30-second wait. A pending ad left over from a
            // previous view of this fragment is dropped.
            interstitialPending = false;

            // Every callback is empty, so load failures, closes and clicks change no state here.
            // interstitialPending is driven only by the timer and the back handler.
            IronSource.setInterstitialListener(new InterstitialListener() {
                // A failed load leaves interstitialPending true. The next back press then sees
                // isInterstitialReady() return false and hands the pending ad to AdHelper instead.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                // Readiness is not recorded here. The back handler asks
                // IronSource.isInterstitialReady() at the moment of the press, so a load that
                // completes any time after the timer needs no bookkeeping in this listener.
                @Override
                public void onInterstitialAdReady() {

                }

                // Nothing is paused while the ad is open. The same back press requested the Home1
                // replacement right after showInterstitial returned.
                @Override
                public void onInterstitialAdOpened() {

                }

                // No new load is requested when the ad closes. loadInterstitial is called only
                // from the timer's onFinish, so another ad needs a freshly created view and
                // another full 30 seconds.
                @Override
                public void onInterstitialAdClosed() {

                }

                // Success is not tracked here. The back handler clears interstitialPending right
                // after its show call, whatever the outcome.
                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                // A failed show is not retried and no fallback runs from here, because the back
                // handler cleared interstitialPending on that press. AdHelper is reached only when
                // the SDK reports that no ad is ready at press time.
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                // Clicks are not counted and change none of adFree, interstitialPending or the
                // timer.
                @Override
                public void onInterstitialAdClicked() {

                }
            });

            // After 30 seconds, load an interstitial to be shown on the next back press
            interstitialTimer = new CountDownTimer(30000,1000){

                // Ticks every 1000 ms are ignored; only the end of the 30000 ms countdown matters.
                // The countdown starts when the view is created, not at the first interaction with
                // the page, so it measures time since onCreateView.
                public void onTick(long millisUntilFinished){

                }
                // adFree is read when the timer finishes, not when it starts, so the value the
                // field holds 30 seconds after onCreateView decides whether an ad is armed. When
                // adFree is true, nothing happens and interstitialPending stays false for the rest
                // of this view's life.
                public void onFinish(){
                    // The same attachment check as in the back handler. Cancelling in
                    // onDestroyView and onDestroy keeps this from running after the fragment loses
                    // its view.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // Set before the load starts. If the SDK has not finished loading by the
                        // next back press, the AdHelper path runs instead.
                        interstitialPending = true;
                        // Asks the SDK to fetch an ad. The listener set above ignores the outcome,
                        // so the back handler learns whether an ad is loaded only through
                        // isInterstitialReady(). The timer runs once, so this is the only load
                        // requested for the current view.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();

        }
        // Returned after the block above. requireContext() and requireActivity() throw rather than
        // return null, so reaching this line means the WebView, the flag read and the timer were
        // all set up.
        return rootView;
    }

    /**
     * The same cleanup as onDestroyView, for the case where the fragment itself ends.
     */
    @Override
    public void onDestroy() {
        // Runs after onDestroyView whenever a view was created, so the timer has usually been
        // cancelled there already; calling cancel again on a CountDownTimer has no further effect.
        // The superclass call comes first and the cleanup after it. Neither field is set to null
        // afterwards.
        super.onDestroy();
        // The cancel comes before destroying the WebView, so onFinish cannot start an ad load for
        // a torn-down screen.
        if (interstitialTimer!=null) { interstitialTimer.cancel(); }
        // removeAllViews detaches any child views before destroy() releases the WebView's
        // resources.
        if (myWebView!=null) {myWebView.removeAllViews();myWebView.destroy();}
    }

    /**
     * This runs whenever the view is torn down, while the fragment itself may survive.
     * onCreateView then builds a new WebView and starts a new timer.
     */
    @Override
    public void onDestroyView() {
        // The superclass call runs first, and the timer and WebView are handled after it.
        // interstitialPending is not touched here. The next onCreateView resets it to false, so an
        // ad armed for this view is not carried into the next one.
        super.onDestroyView();
        // Stops the pending onFinish, so an ad is never armed for a view that no longer exists.
        if (interstitialTimer!=null) { interstitialTimer.cancel(); }
        // The WebView is released together with the view. The next onCreateView assigns a fresh
        // one to myWebView.
        if (myWebView!=null) {myWebView.removeAllViews();myWebView.destroy();}
    }

}
