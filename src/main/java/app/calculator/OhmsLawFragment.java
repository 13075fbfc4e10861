/*
 * Shows an amps-from-volts calculator as an HTML page drawn inside a WebView, under a styled
 * collapsing toolbar. onCreate registers a Back handler that steps through the WebView's history
 * before popping the fragment. onCreateView inflates the binding, styles the toolbar, sets up the
 * WebView, loads the inline page from a string, reads the ad-free flag and starts an ad countdown
 * timer. onPause and onResume pass through to the WebView, while onDestroyView and onDestroy
 * cancel the timer and tear the WebView down. The webView field links these steps and is only set
 * once onCreateView has run.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

public final class OhmsLawFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid between those two
     * calls.
     */
    public CalcLayoutBinding binding;
    public WebView webView;
    /**
     * The initial true is always overwritten in onCreateView from shared preferences, where a
     * missing value reads as false.
     */
    public boolean purchased = true;
    /**
     * Kept so onDestroyView and onDestroy can cancel the timer started in onCreateView.
     */
    public CountDownTimer adTimer;
    /**
     * Reset to false on every onCreateView, before the ad timer starts.
     */
    public boolean adVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //---allows to jump back to the previous page in the WebView---
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                WebView webView = getMyWebView();
                // Without WebView history, Back pops this page from Home1's back stack.
                if (webView != null && webView.canGoBack()) {
                    // Goes back within the page history shown in the WebView and leaves the
                    // fragment in place.
                    webView.goBack();
                } else {
                    getParentFragmentManager().popBackStackImmediate();
                }
            }
        };
        // Registering with the fragment as lifecycle owner makes the handler active only while the
        // fragment is started, and the dispatcher removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * JavaScript is turned on below because the page's Calculate, Reset and select controls only
     * work through its inline scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The binding's root becomes this fragment's view and is returned at the end of the
        // method.
        binding = CalcLayoutBinding.inflate(inflater, container);

        CoordinatorLayout view = binding.root;
        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // The dark color applies while the toolbar is expanded; the lite color applies once it
        // collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));

        // The same font resource is also loaded by the page itself through the @font-face rule in
        // css2, so the toolbar and the page content use the same typeface.
        Typeface custom_font = ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular);

        toolbar.setExpandedTitleTypeface(custom_font);
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));

        toolbar.setTitle(getString(R.string.stitle32));

        // Storing the WebView in the field lets the Back handler and the lifecycle methods reach
        // it later through getMyWebView.
        webView = (binding.webView);

        // Null when the binding has no WebView, which turns each settings call below into a no-op.
        WebSettings webViewSettings = webView != null ? webView.getSettings() : null;

        if (webViewSettings != null) {
            // Needed by calc4, OnSelChange and roundnum in the page script.
            webViewSettings.setJavaScriptEnabled(true);
        }

        if (webViewSettings != null) {
            webViewSettings.setLoadsImagesAutomatically(true);
        }

        if (webViewSettings != null) {
            webViewSettings.setGeolocationEnabled(false);
        }

        if (webViewSettings != null) {
            // Stops the WebView from taking focus on its own when the page loads.
            webViewSettings.setNeedInitialFocus(false);
        }

        // Reads back the same WebView stored a few lines above, so the page load is skipped when
        // the binding has none.
        WebView webview = getMyWebView();

        if (webview != null) {

            // The absolute and relative bootstrap links point to the same asset once the relative
            // one is resolved against the base URL passed to loadDataWithBaseURL.
            String css1 = """
                    <link rel="stylesheet" href="file:///android_asset/css/normalize.min.css">
                    <link rel="stylesheet" href="file:///android_asset/css/bootstrap.min.css">
                    <link rel="stylesheet" href="css/bootstrap.min.css">

                    """;

            // Registers the bundled font under the name myFontFace and applies it to the page
            // elements, with a tinted background for input fields.
            String css2 = """
                    <style type="text/css">

                    @font-face {
                    font-family: 'myFontFace';
                    src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');
                    font-weight: normal;
                    font-style: normal;
                    }

                    a {
                    font-family: 'myFontFace';
                    }

                    body {
                    font-family: 'myFontFace';
                    padding-left: 2vw;
                    padding-right: 2vw;
                    }

                    input, select {
                    font-family: 'myFontFace';
                    background-color: #E0E0F8;
                    }

                    textarea{
                    font-family: 'myFontFace';
                    box-shadow:2px 3px 1px 1px #c1c1c1;
                    }
                    table{
                    font-family: 'myFontFace';
                    }
                    select{
                    font-family: 'myFontFace';
                    }
                    tr{
                    font-family: 'myFontFace';
                    }
                    td{
                    font-family: 'myFontFace';
                    }

                    </style>
                    """;

            // The select C1 picks the formula, and OnSelChange shows row w1 (watts) or row o1
            // (ohms) to match. Calculate calls calc4, which passes x1, x2 and x3 to convert: index
            // 0 gives watts/volts and index 1 gives volts/ohms. For example, 12 V and 24 W gives
            // 2, and 12 V and 4 Ω gives 3. An empty field counts as 0, so empty volts gives
            // Infinity or NaN. Reset defers OnSelChange with setTimeout so it runs after the form
            // has put the select back to its first option.
            String data = "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n" + css1 + css2 + """

                    </head>

                    <body font-family:'myFontFace'; style="background-image:url(file:///android_asset/back.jpg)">
                    <center>
                        <br>
                        <div id="wrapper">


                            <form name="calcform">
                                <table class="calc2">
                                    <tbody>
                                        <tr>
                                            <td>Select calculation:</td>
                                            <td><select name="C1" onchange="OnSelChange()" autofocus>
                                                    <option>volts to amps with watts</option>
                                                    <option>volts to amps with ohms</option>
                                                </select></td>
                                            <td>&nbsp;</td>
                                        </tr>
                                        <tr>
                                            <td>Enter volts:</td>
                                            <td class="math"><input type="number" id="x1" name="x1" class="intext"></td>
                                            <td class="mathsymbol">V</td>
                                        </tr>
                                        <tr id="w1">
                                            <td>Enter watts:</td>
                                            <td class="math"><input type="number" id="x2" name="x2" class="intext"></td>
                                            <td class="mathsymbol">W</td>
                                        </tr>
                                        <tr id="o1" style="display:none">
                                            <td>Enter ohms:</td>
                                            <td class="math"><input type="number" id="x3" name="x3" class="intext"></td>
                                            <td class="mathsymbol">&#937;</td>
                                        </tr>
                                        <tr>
                                            <td>&nbsp;</td>
                                            <td><input onclick="calc4()" type="button" value="Calculate" class="btn btn-outline-success"> <input onclick="setTimeout(OnSelChange, 0); setfocus()" type="reset" value="Reset" class="btn btn-outline-danger"></td>
                                            <td>&nbsp;</td>
                                        </tr>
                                        <tr>
                                            <td>Result in amps:</td>
                                            <td class="math"><input type="text" name="y" class="outtext" readonly></td>
                                            <td class="mathsymbol">A</td>
                                        </tr>
                                    </tbody>
                                </table>
                            </form>



                            <script type="text/javascript">
                                function setfocus() {
                                    document.calcform.x.focus();
                                }

                                function calc() {
                                    x = document.calcform.x.value;
                                    y = convert(x);
                                    y = roundresult(y);
                                    document.calcform.y.value = y;
                                }

                                function calctest() {
                                    x = document.calcform.x.value;
                                    y = convert(x);

                                    y = roundresult1(y);
                                    document.calcform.y.value = y;
                                }

                                function calc3() {
                                    x1 = document.calcform.x1.value;
                                    x2 = document.calcform.x2.value;
                                    y = convert(x1, x2);
                                    y = roundresult(y);
                                    document.calcform.y.value = y;
                                }

                                function calc4() {
                                    x1 = document.calcform.x1.value;
                                    x2 = document.calcform.x2.value;
                                    x3 = document.calcform.x3.value;
                                    y = convert(x1, x2, x3);
                                    y = roundresult(y);

                                    document.calcform.y.value = y;
                                }

                                function calc5() {
                                    x = document.calcform.x.value;
                                    y = convert1(x);
                                    y = roundresult(y);
                                    document.calcform.y1.value = y;
                                    y = convert2(x);
                                    y = roundresult(y);
                                    document.calcform.y2.value = y;
                                }

                                function calcbase(b1, b2) {
                                    x = document.calcform.x.value;
                                    document.calcform.y.value = convertbase(x, b1, b2);
                                }

                                function calcbase2() {
                                    x = document.calcform.x.value;
                                    y = convert(x);
                                    document.calcform.y.value = y;
                                }

                                function roundresult(x) {
                                    y = parseFloat(x);
                                    y = roundnum(y, 10);
                                    return y;
                                }

                                function roundnum(x, p) {
                                    var i;
                                    var n = parseFloat(x);
                                    var m = n.toPrecision(p + 1);
                                    var y = String(m);
                                    i = y.indexOf('e');
                                    if (i == -1) i = y.length;
                                    j = y.indexOf('.');
                                    if (i > j && j != -1) {
                                        while (i > 0) {
                                            if (y.charAt(--i) == '0')
                                                y = removeAt(y, i);
                                            else
                                                break;
                                        }
                                        if (y.charAt(i) == '.')
                                            y = removeAt(y, i);
                                    }
                                    return y;
                                }

                                function removeAt(s, i) {
                                    s = s.substring(0, i) + s.substring(i + 1, s.length);
                                    return s;
                                }

                            </script>
                            <script type="text/javascript">
                                <!--
                                function OnSelChange() {
                                    var isel = document.calcform.C1.selectedIndex;
                                    var w1 = document.getElementById("w1");
                                    var o1 = document.getElementById("o1");
                                    if (isel == 0) {
                                        w1.style.display = '';
                                        o1.style.display = 'none';
                                    } else {
                                        w1.style.display = 'none';
                                        o1.style.display = '';
                                    }
                                }

                                function convert(x1, x2, x3) {
                                    var isel = document.calcform.C1.selectedIndex;
                                    var i;
                                    if (isel == 0)
                                        i = x2 / x1;
                                    else
                                        i = x1 / x3;
                                    return i;
                                }
                                //

                                -->
                            </script>
                            <script type="text/javascript" src="file:///android_asset/js/jquery.slim.min.js"></script>

                    </center>
                        <br>
                        <br>
                        <br>
                        <br>
                        <br>
                        <br>
                    </body>

                    </html>
                    """;

            String mimeType = "text/html";
            String encoding = "UTF-8";
            webview.loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, null);
        }

        // The application context's private preferences file is read, so the flag is shared across
        // the app rather than tied to this fragment.
        SharedPreferences purchaseSharedPref = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);

        // Defaults to false, so a device with no stored purchase is treated as not ad-free.
        purchased = purchaseSharedPref.getBoolean("purchase", false);
        adVisible = false;

        // Handed this fragment and two fixed values, then started at once; start() returns the
        // same timer, which is kept for cancelling later.
        adTimer = new AdCountdownTimer(
                OhmsLawFragment.this,
                15000,
                25).start();

        // Returned only after the page load and timer setup, so both are in place when the view is
        // attached.
        return view;
    }

    /**
     * Repeats the timer and WebView teardown, with each step guarded by a null check on the field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }

        // WebView is a ViewGroup, so the cast holds and any child views are detached before the
        // WebView is destroyed.
        if (webView != null) {
            ((ViewGroup) webView).removeAllViews();
        }

        if (webView != null) {
            // Must come after removeAllViews, because a destroyed WebView cannot be used again.
            webView.destroy();
        }
    }

    /**
     * Runs before onDestroy when the view goes away, including on a back-stack pop where the
     * fragment itself may survive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroy the view, stop the timer
        if (adTimer != null) {
            // Stops the countdown so it does not keep running after this fragment's view is gone.
            adTimer.cancel();
        }

        if (webView != null) {
            ((ViewGroup) webView).removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }
        // Drops the view references so the destroyed layout is not held by the fragment.
        binding = null;
    }

    /**
     * Passes the pause to the WebView so it stops extra processing such as JavaScript timers while
     * the fragment is not shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }


    /**
     * Reverses onPause so the page's scripts and processing start again when the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Used by the Back handler and by onCreateView, so both read whatever this field currently
     * holds.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Swapping the WebView here changes which instance Back navigation, pause, resume and teardown
     * act on.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }


}
