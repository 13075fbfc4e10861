/*
 * Shows a kilowatts-to-volt-amps calculator as an HTML page inside a WebView, under a collapsing
 * toolbar. onCreate registers a back-press callback. onCreateView inflates the layout, styles the
 * toolbar, configures the WebView and loads the page from an inline string, then reads the ad-free
 * flag from shared preferences and starts an ad countdown timer. All arithmetic runs in the page's
 * JavaScript, and Java only hosts it. The webView and adTimer fields are shared across the
 * lifecycle callbacks: onPause and onResume forward to the WebView, while onDestroyView and
 * onDestroy cancel the timer and destroy the WebView.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import databinding.CalcLayoutBinding;
import androidx.core.content.res.ResourcesCompat;

/**
 * Every field is public, so any code holding the fragment can read or replace the binding,
 * WebView, timer and flags directly as well as through the WebView accessors.
 */
public final class PowerVaCalcFragment extends Fragment {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it is only usable while
     * the fragment has a view.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding in onCreateView and not set back to null by either teardown method,
     * so after teardown it can still refer to a WebView whose destroy has already run.
     */
    public WebView webView;
    /**
     * Holds the timer started at the end of onCreateView, so both teardown methods can cancel it;
     * it is null until the first view is created.
     */
    public CountDownTimer adTimer;
    /**
     * Cleared just before each timer start; nothing in this class reads it or sets it to true.
     */
    public boolean timerFinished;
    /**
     * Starts true but is overwritten in every onCreateView with the stored purchase flag, which
     * defaults to false, so it reads true only before the first view exists; nothing in this class
     * reads it.
     */
    public boolean isPurchased = true;


    /**
     * Returns the field as is, with no lifecycle check, so it is null before onCreateView.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.BackPressedCallback backPressCallback = new androidx.fragment.app.BackPressedCallback(this, 13);
        // Using the fragment as lifecycle owner ties the callback to it: the dispatcher only uses
        // the callback while the fragment is at least started and removes it when the fragment is
        // destroyed, so no manual removal is needed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call builds a fresh binding and replaces any earlier one; onDestroyView clears it
        // again.
        binding = CalcLayoutBinding.inflate(inflater, container);

        // This root is what onCreateView returns as the fragment's view, and the WebView lives
        // inside it.
        CoordinatorLayout root = binding.root;

        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        CollapsingToolbarLayout toolbarActionbar = toolbar;
        // Expanded and collapsed states get different colours but the same Roboto Slab font, so
        // the title keeps its typeface while the toolbar collapses.
        toolbarActionbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbarActionbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        Typeface tf = ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular);
        toolbarActionbar.setExpandedTitleTypeface(tf);
        tf = ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular);
        toolbarActionbar.setCollapsedTitleTypeface(tf);
        // The title comes from a string resource, so it follows the app's localized resources
        // rather than anything in the page.
        String title = this.getString(R.string.stitle19);
        toolbarActionbar.setTitle(title);

        WebView view = binding.webView;
        // The WebView is kept in the field so the pause, resume and teardown methods can reach it
        // after this method returns.
        this.webView = view;
        // Settings are read only when a WebView exists; each setting below repeats the null check,
        // so a layout without the WebView skips configuration and page loading without failing.
        WebSettings settings = this.webView != null ? view.getSettings() : null;
        if (settings != null) {
            // JavaScript must be on because the Calculate button calls calc3 in the page, which
            // does all of the arithmetic.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            // Geolocation stays off because the page needs no location.
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // The WebView does not request focus when it loads; the kilowatts input carries its
            // own autofocus attribute instead.
            settings.setNeedInitialFocus(false);
        }

        view = this.webView;
        if (view != null) {

            // In the page, calc3 reads x1 (kW) and x2 (power factor) and passes them to the
            // convert in the second script block, which returns x1 / x2 * 1000. roundnum then
            // keeps 11 significant digits and strips trailing zeros and a bare point. Example: 2
            // kW at power factor 0.8 gives 2 / 0.8 * 1000 = 2500; toPrecision(11) gives
            // "2500.0000000", and stripping leaves "2500" in the VA field. A power factor of 0
            // gives Infinity, which roundnum returns unchanged because it has no point.
            String formattedHTML = """
                    <!DOCTYPE html>
                    <html lang="en">
                    
                    <head>
                    
                    <link rel="stylesheet" href="file:///android_asset/css/normalize.min.css">
                    <link rel="stylesheet" href="file:///android_asset/css/bootstrap.min.css">
                    <link rel="stylesheet" href="css/bootstrap.min.css">
                    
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
                    
                    </head>
                    
                    <body font-family:'myFontFace'; style="background-image:url(file:///android_asset/back.jpg)">
                    <center>
                        <br>
                        <div id="wrapper">
                    
                    
                            <form name="calcform">
                                <table class="calc2">
                                    <tbody>
                                        <tr>
                                            <td>Enter kilowatts:</td>
                                            <td class="math"><input type="number" name="x1" class="intext" autofocus></td>
                                            <td class="mathsymbol">kW</td>
                                        </tr>
                                        <tr>
                                            <td>Enter power factor:</td>
                                            <td class="math"><input type="number" name="x2" class="intext"></td>
                                            <td class="mathsymbol">&nbsp;</td>
                                        </tr>
                                        <tr>
                                            <td>&nbsp;</td>
                                            <td><input onclick="calc3()" type="button" value="Calculate" class="btn btn-outline-success"> <input onclick="setfocus()" type="reset" value="Reset" class="btn btn-outline-danger"></td>
                                            <td>&nbsp;</td>
                                        </tr>
                                        <tr>
                                            <td>Result in volt-amps:</td>
                                            <td class="math"><input type="text" name="y" class="outtext" readonly></td>
                                            <td class="mathsymbol">VA</td>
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
                                function convert(x1, x2) {
                                    return x1 / x2 * 1000;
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
            view.loadDataWithBaseURL("file:///android_asset/", formattedHTML, "text/html", "UTF-8", null);
        }


        // Mode 0 is private mode. The flag is read again on each onCreateView, so a purchase
        // recorded while a view exists is only picked up when the next view is created.
        SharedPreferences rpm = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
        isPurchased = rpm.getBoolean("purchase", false);

        // The flag is reset before the new timer starts so a value left by a previous view does
        // not carry over. The timer gets this fragment, 15000 and 10, and starts at once; start()
        // returns the same timer, which is kept so that teardown can cancel it.
        timerFinished = false;
        // Initialize the AdCountdownTimer
        adTimer = new AdCountdownTimer(this, 15000, 10 * 1).start();

        // Returning the binding's root makes it the fragment's view.
        return root;
    }

    /**
     * Runs the same null-guarded teardown steps as onDestroyView, after the superclass call.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (adTimer != null) {
            // Cancelling stops further ticks and the finish callback, so the timer cannot act on a
            // fragment that is going away.
            adTimer.cancel();
        }

        if (webView != null) {
            // Child views are removed before destroy, since the WebView cannot be used once
            // destroy has run.
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }

    }

    /**
     * Undoes what onCreateView built: the timer, the WebView and the binding. The next
     * onCreateView creates all three again from scratch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adTimer != null) {
            adTimer.cancel();
        }

        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }

        // Dropping the binding releases the view hierarchy while the fragment object itself may
        // stay alive, for example on the back stack.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            // Pausing the WebView with the fragment stops the page's extra processing while it is
            // not in the foreground; onResume undoes it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            // Resumes what onPause paused; the null check covers a layout without a WebView.
            webView.onResume();
        }
    }

    /**
     * Replaces the stored WebView without destroying the old one and without applying the settings
     * or page from onCreateView. The pause, resume and teardown methods then act on the new one.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

}
