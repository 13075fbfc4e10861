/*
 * Shows a voltage-divider calculator as an HTML page drawn inside a WebView, under a styled
 * collapsing toolbar. The page takes a total voltage and two or three load resistances and works
 * out the voltage drop across each load. onCreate registers a Back handler that steps through the
 * WebView's history before popping the fragment. onCreateView sets up the toolbar and WebView,
 * loads the page from a string, reads the ad-free flag and starts an ad countdown timer. onPause
 * and onResume pass through to the WebView, while onDestroyView and onDestroy cancel the timer and
 * release the WebView held in the shared webView field.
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

public final class VoltageDividerFragment extends Fragment {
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
                // With no WebView history to return to, Back pops this page from Home1's back stack.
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
     * JavaScript is turned on below because the Calculate button only works through the inline
     * calc script.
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
        // css2, so the toolbar and the page content match.
        Typeface custom_font = ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular);

        toolbar.setExpandedTitleTypeface(custom_font);
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));

        toolbar.setTitle(getString(R.string.stitle31));

        // Storing the WebView in the field lets the Back handler and the lifecycle methods reach
        // it later through getMyWebView.
        webView = (binding.webView);

        // Null when the binding has no WebView, which turns each settings call below into a no-op.
        WebSettings webViewSettings = webView != null ? webView.getSettings() : null;

        if (webViewSettings != null) {
            // Needed by the calc function that fills in the three voltage-drop fields.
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

            // Responsive rules for the table with class calc. At 576px wide or less, the symbol
            // and "=" columns are hidden and cells float left, with the fourth cell clearing, so
            // the label, input and unit stack into a narrow column. At 577px or more, the first
            // column is 200px wide and the inputs are 220px.
            String css3 = """
                    <style>
                        .calc select {
                            font-size: 1.2em;
                            font-family: Arial, Helvetica, sans-serif
                        }

                        @media all and (max-width: 576px) {
                            .calc {
                                padding: 5px;
                            }

                            .calc td {
                                float: left;
                            }

                            .calc td:nth-child(1) {
                                padding-top: 10px;
                            }

                            .calc td:nth-child(2) {
                                display: none;
                            }

                            .calc td:nth-child(3) {
                                display: none;
                            }

                            .calc td:nth-child(4) {
                                clear: left;
                            }

                            .calc td:nth-child(5) {
                                padding-top: 10px;
                            }

                            .calc input[type=text],
                            .calc input[type=number],
                            .calc input[type=url] {
                                width: 160px;
                                font-size: x-large;
                            }
                        }

                        @media all and (min-width: 577px) {
                            .calc {
                                padding: 15px;
                            }

                            .calc tr {
                                line-height: 30px;
                            }

                            .calc td:nth-child(1) {
                                width: 200px;
                            }

                            .calc input[type=text],
                            .calc input[type=number],
                            .calc input[type=url] {
                                width: 220px;
                                font-size: x-large;
                            }
                        }

                    </style>




                    """;

            // Calculate runs calc, which parses v, r1 and r2 and sums them into r. Each drop is v
            // times its own resistance over r. For example, 12 V with 1000 Ω and 2000 Ω gives r =
            // 3000, V1 = 4 and V2 = 8, and V3 is cleared. When R3 is not empty, R3 is added to r:
            // with R3 = 3000, r = 6000 and the drops are 2, 4 and 6. The results are written
            // unrounded, and an empty voltage or R1/R2 yields NaN.
            String data = "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n" + css1 + css2 + css3 + """
                    </head>

                    <body font-family:'myFontFace'; style="background-image:url(file:///android_asset/back.jpg)">
                    <center>
                        <br>
                        <div id="wrapper">

                            <form name="calcform">
                                <table class="calc">
                                    <tbody>
                                        <tr>
                                            <td>Enter total voltage:</td>
                                            <td class="math"><i>V<sub><span style="font-size: 0.8em">T</span></sub></i></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="number" name="v" class="intext" autofocus></td>
                                            <td class="mathsymbol">Volts [V]</td>
                                        </tr>
                                        <tr>
                                            <td>Enter resistance of first load:</td>
                                            <td class="math"><i>R</i><sub><span style="font-size: 0.8em">1</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="number" name="r1" class="intext"></td>
                                            <td class="mathsymbol">Ohms [<font face="Times New Roman">&#937;</font>]</td>
                                        </tr>
                                        <tr>
                                            <td>Enter resistance of second load:</td>
                                            <td class="math"><i>R</i><sub><span style="font-size: 0.8em">2</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="number" name="r2" class="intext"></td>
                                            <td class="mathsymbol">Ohms [<font face="Times New Roman">&#937;</font>]</td>
                                        </tr>
                                        <tr>
                                            <td>Enter resistance of third load:<p>(optional)</td>
                                            <td class="math"><i>R</i><sub><span style="font-size: 0.8em">3</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="number" name="r3" class="intext"></td>
                                            <td class="mathsymbol">Ohms [<font face="Times New Roman">&#937;</font>]</td>
                                        </tr>
                                        <tr>
                                            <td>&nbsp;</td>
                                            <td>&nbsp;</td>
                                            <td>&nbsp;</td>
                                            <td class="mathsymbol"><input onclick="calc()" type="button" value="Calculate" class="btn btn-outline-success"> <input type="reset" value="Reset" class="btn btn-outline-danger"></td>
                                            <td>&nbsp;</td>
                                        </tr>
                                        <tr>
                                            <td>Voltage drop of R1:</td>
                                            <td class="math"><i>V</i><sub><span style="font-size: 0.8em">1</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="text" name="v1" class="outtext" readonly></td>
                                            <td class="mathsymbol">Volts [V]</td>
                                        </tr>
                                        <tr>
                                            <td>Voltage drop of R2:</td>
                                            <td class="math"><i>V</i><sub><span style="font-size: 0.8em">2</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="text" name="v2" class="outtext" readonly></td>
                                            <td class="mathsymbol">Volts [V]</td>
                                        </tr>
                                        <tr>
                                            <td>Voltage drop of R3:</td>
                                            <td class="math"><i>V</i><sub><span style="font-size: 0.8em">3</span></sub></td>
                                            <td class="math">=</td>
                                            <td class="math"><input type="text" name="v3" class="outtext" readonly></td>
                                            <td class="mathsymbol">Volts [V]</td>
                                        </tr>
                                    </tbody>
                                </table>
                            </form>



                            <script type="text/javascript">
                                <!--
                                function setfocus() {
                                    document.calcform.v.focus();
                                }

                                function calc() {
                                    v = document.calcform.v.value;
                                    r1 = document.calcform.r1.value;
                                    r2 = document.calcform.r2.value;
                                    r3 = document.calcform.r3.value;
                                    v = parseFloat(v);
                                    r1 = parseFloat(r1);
                                    r2 = parseFloat(r2);
                                    r = r1 + r2;
                                    if (r3 == "") {
                                        document.calcform.v1.value = v * r1 / r;
                                        document.calcform.v2.value = v * r2 / r;
                                        document.calcform.v3.value = "";
                                    } else {
                                        r3 = parseFloat(r3);
                                        r += r3;
                                        document.calcform.v1.value = v * r1 / r;
                                        document.calcform.v2.value = v * r2 / r;
                                        document.calcform.v3.value = v * r3 / r;
                                    }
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
                VoltageDividerFragment.this,
                15000,
                24).start();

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
