/*
 * Shows an electron-volt to volts calculator in a WebView, inside a fragment with a collapsing
 * toolbar. onCreateView inflates the binding, styles and titles the toolbar, and configures the
 * WebView. It then loads an inline HTML page whose scripts do all the arithmetic, reads the
 * ad-free purchase flag from shared preferences and starts an ad countdown timer. The webView and
 * adTimer fields are shared with the lifecycle callbacks: onPause and onResume forward to the
 * WebView, while onDestroyView and onDestroy cancel the timer and destroy the WebView. The
 * back-press callback is registered in onCreate, before any view exists.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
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

public final class ChargeCalcFragment2 extends Fragment {
    /**
     * Taken from the binding in onCreateView. Every lifecycle method null-checks it because it
     * stays null until a view has been created or the setter has been called.
     */
    public WebView webView;
    /**
     * Starts as true, but onCreateView overwrites it with the stored purchase flag, which reads as
     * false when nothing has been saved.
     */
    public boolean adFree = true;
    /**
     * Set back to false each time a view is created, just before a new ad timer starts.
     */
    public boolean adReady;
    /**
     * Held so that onDestroyView and onDestroy can cancel the countdown. Each view creation
     * replaces it with a newly started timer.
     */
    public CountDownTimer adTimer;

    /**
     * Cleared in onDestroyView so the fragment keeps no references into a destroyed view
     * hierarchy.
     */
    public databinding.CalcLayoutBinding binding;

    /**
     * Returns the same instance that the lifecycle methods pause, resume and destroy.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replacing the WebView changes which instance onPause, onResume and the destroy callbacks act
     * on. The page loaded in onCreateView is not loaded into the new instance.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackPressCallback callback = new BackPressCallback(this, 16);
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // once the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because the toolbar, the WebView and the returned root all come from this
        // binding.
        this.binding = databinding.CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout bar = binding.toolbarActionbar;
        // The expanded and collapsed titles use different colour resources but the same font, so
        // the title keeps its typeface as scrolling collapses the bar.
        bar.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        bar.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        bar.setExpandedTitleTypeface(androidx.core.content.res.ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        bar.setCollapsedTitleTypeface(androidx.core.content.res.ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        // PhaseCalcFragment2 inflates the same layout and differs here only in the title string.
        bar.setTitle(this.getString(R.string.stitle9));
        this.webView = binding.webView;
        WebSettings webSettings;
        // getSettings is only called on a non-null WebView. A null here leaves webSettings null,
        // and every settings block below is then skipped.
        if (webView != null) {
            webSettings = webView.getSettings();
        } else {
            webSettings = null;
        }

        // Configure the web view
        if (webSettings != null) {

            // JavaScript is required because the page's handlers run in script. The Calculate
            // button calls xcalc4 and the select calls OnChargeTypeChange, which swaps the visible
            // row between x2 (elementary charges) and x3 (coulombs). xcalc4 divides x1 (eV) by x2
            // for the first option, or computes 1.602176565e-19 * x1 / x3 for the second; for
            // example, 10 eV over 2 e gives 5 V. Reset calls OnChargeTypeChange through
            // setTimeout(…, 0) so that it runs after the form reset has restored the first option.
            webSettings.setJavaScriptEnabled(true);

        }

        if (webSettings != null) {

            // Needed for the body's background image, which the page loads from assets.
            webSettings.setLoadsImagesAutomatically(true);

        }

        if (webSettings != null) {

            // The page's own scripts read only form fields, so location access stays off.
            webSettings.setGeolocationEnabled(false);

        }

        if (webSettings != null) {

            // Stops the WebView from moving focus to a page node on its own when the view requests
            // focus.
            webSettings.setNeedInitialFocus(false);

        }

        // Load the calculator page
        if (webView != null) {
            // The base URL points at the app's assets, so the relative stylesheet path resolves
            // there. roundresult formats the value to 11 significant digits and strips trailing
            // zeros and a dangling point, so 5 becomes "5.0000000000" and then "5". xcalc4 then
            // re-formats any string longer than 12 characters to 10 significant digits. For
            // example, 1 eV over 1 C gives "1.6021765650e-19", which is trimmed to
            // "1.602176565e-19" and, at 15 characters, passed through toPrecision(10). Empty
            // fields give "NaN", and a zero divisor gives "Infinity".
            webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\ninput, select {\nfont-family: 'myFontFace';\nbackground-color: #E0E0F8;\n}\n\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n\n</style>\n\n</head>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n    <br>\n    <div id=\"wrapper\">\n\n\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tbody>\n                    <tr>\n                        <td>Enter energy in electron-volts:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                        <td class=\"mathsymbol\">eV</td>\n                    </tr>\n                    <tr>\n                        <td>Select charge unit type:</td>\n                        <td><select name=\"charge_type\" onchange=\"OnChargeTypeChange()\">\n                                <option>Elementary charge unit</option>\n                                <option>Coulomb unit</option>\n                            </select></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr id=\"pf1\">\n                        <td>Enter elementary charge :</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">e</td>\n                    </tr>\n                    <tr id=\"pf3\" style=\"display:none\">\n                        <td>Enter charge in coulombs:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x3\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">C</td>\n                    </tr>\n    <br>\n                    <tr>\n                        <td>&nbsp;</td>\n                        <td><input onclick=\"xcalc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnChargeTypeChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                        <td>&nbsp;</td>\n                    </tr>\n    <br>\n                    <tr>\n                        <td>Result in volts:</td>\n                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n                        <td class=\"mathsymbol\">V</td>\n                    </tr>\n                </tbody>\n            </table>\n        </form>\n\n\n        <script type=\"text/javascript\">\n            function setfocus() {\n                document.calcform.x.focus();\n            }\n\n            function calc() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calctest() {\n                x = document.calcform.x.value;\n                y = convert(x);\n\n                y = roundresult1(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc3() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                y = convert(x1, x2);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc4() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                x3 = document.calcform.x3.value;\n                y = convert(x1, x2, x3);\n                y = roundresult(y);\n\n                document.calcform.y.value = y;\n            }\n\n            function calc5() {\n                x = document.calcform.x.value;\n                y = convert1(x);\n                y = roundresult(y);\n                document.calcform.y1.value = y;\n                y = convert2(x);\n                y = roundresult(y);\n                document.calcform.y2.value = y;\n            }\n\n            function calcbase(b1, b2) {\n                x = document.calcform.x.value;\n                document.calcform.y.value = convertbase(x, b1, b2);\n            }\n\n            function calcbase2() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                document.calcform.y.value = y;\n            }\n\n            function roundresult(x) {\n                y = parseFloat(x);\n                y = roundnum(y, 10);\n                return y;\n            }\n\n            function roundnum(x, p) {\n                var i;\n                var n = parseFloat(x);\n                var m = n.toPrecision(p + 1);\n                var y = String(m);\n                i = y.indexOf('e');\n                if (i == -1) i = y.length;\n                j = y.indexOf('.');\n                if (i > j && j != -1) {\n                    while (i > 0) {\n                        if (y.charAt(--i) == '0')\n                            y = removeAt(y, i);\n                        else\n                            break;\n                    }\n                    if (y.charAt(i) == '.')\n                        y = removeAt(y, i);\n                }\n                return y;\n            }\n\n            function removeAt(s, i) {\n                s = s.substring(0, i) + s.substring(i + 1, s.length);\n                return s;\n            }\n\n        </script>\n        <script type=\"text/javascript\">\n            <!--\n            function OnChargeTypeChange() {\n                var ictype = document.calcform.charge_type.selectedIndex;\n                var row1 = document.getElementById(\"pf1\");\n                var row3 = document.getElementById(\"pf3\");\n                if (ictype == 0) {\n                    row1.style.display = '';\n                    row3.style.display = 'none';\n                } else {\n                    row1.style.display = 'none';\n                    row3.style.display = '';\n                }\n            }\n\n            function convert(x1, x2, x3) {\n                var ictype = document.calcform.charge_type.selectedIndex;\n                var v, y;\n                if (ictype == 0)\n                    v = x1 / x2;\n                else\n                    v = 1.602176565e-19 * x1 / x3;\n                return v;\n            }\n\n            function xcalc4() {\n                var x1 = document.calcform.x1.value;\n                var x2 = document.calcform.x2.value;\n                var x3 = document.calcform.x3.value;\n                var ictype = document.calcform.charge_type.selectedIndex;\n                var v, y;\n                if (ictype == 0)\n                    v = x1 / x2;\n                else\n                    v = 1.602176565e-19 * x1 / x3;\n                y = roundresult(v);\n                yy = y.toString();\n                if (yy.length > 12) {\n                    y = parseFloat(y);\n                    y = y.toPrecision(10);\n                }\n                document.calcform.y.value = y;\n            }\n            //\n\n            -->\n        </script>\n        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);
        }
        // Read the ad-free purchase flag
        Context context = this.requireActivity().getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. A missing "purchase" key in the "AdFree" file reads as
        // false. The application context is used so that the read does not depend on the activity
        // instance.
        adFree = context.getSharedPreferences("AdFree", 0).getBoolean("purchase", false);

        // Start ad counter
        adReady = false;
        // start() returns the timer itself, so adTimer holds the running countdown that the
        // destroy callbacks cancel.
        adTimer = new AdCountDownTimer(this, 15000, 13).start();
        // The binding's root becomes the fragment's view. The binding stays referenced until
        // onDestroyView clears it.
        return root;
    }

    // on Destroy
    @Override
    public void onDestroy() {
        // Repeats the timer cancel and WebView teardown of onDestroyView. Each step is
        // null-checked, since neither the timer nor the WebView exists if onCreateView never ran.
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Child views are removed first because destroy must be the last call made on a WebView.
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs when the view hierarchy is torn down, which can happen while the fragment itself
        // lives on. The timer is stopped so it does not outlive the view, and a later onCreateView
        // starts a fresh one.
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
        // Dropping the binding releases the destroyed views; a new binding is inflated if the view
        // is recreated.
        binding = null;
    }

    // Pause
    @Override
    public void onPause() {
        // Pauses the WebView's processing while the fragment is not in the foreground; onResume
        // undoes this.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    // Resume
    @Override
    public void onResume() {
        // Resumes the WebView that onPause paused.
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
