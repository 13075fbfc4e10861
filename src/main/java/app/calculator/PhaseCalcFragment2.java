/*
 * Shows a volt-amps to amps calculator for single- or three-phase circuits in a WebView, inside a
 * fragment with a collapsing toolbar. It follows the same lifecycle as ChargeCalcFragment2.
 * onCreateView inflates the binding, sets the toolbar title and fonts, enables JavaScript and
 * loads an inline HTML page whose scripts compute the current; it then reads the ad-free flag and
 * starts an ad countdown timer. The webView and adTimer fields tie that setup to onPause,
 * onResume, onDestroyView and onDestroy, which pause, resume or tear them down.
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

public final class PhaseCalcFragment2 extends Fragment {
    /**
     * Taken from the binding in onCreateView and null-checked everywhere, because it is null until
     * a view exists or the setter is called.
     */
    public WebView webView;
    /**
     * Overwritten in onCreateView with the stored purchase flag, so this initial true only holds
     * before a view is created.
     */
    public boolean adFree = true;
    /**
     * Set back to false on each view creation, before the timer starts.
     */
    public boolean adReady;
    /**
     * Kept so the destroy callbacks can cancel the countdown started in onCreateView.
     */
    public CountDownTimer adTimer;

    /**
     * Set to null in onDestroyView, so it is only valid between view creation and view
     * destruction.
     */
    public databinding.CalcLayoutBinding binding;

    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * A replacement WebView becomes the one paused, resumed and destroyed by the lifecycle
     * methods. The calculator page is not loaded into it.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.BackPressedCallback callback = new androidx.fragment.app.BackPressedCallback(this, 22);
        // Added with the fragment as lifecycle owner, so the callback is removed automatically
        // once the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar, the WebView and the returned root all come from this binding, so it is
        // inflated first.
        this.binding = databinding.CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout bar = binding.toolbarActionbar;
        // The collapsed and expanded states get different colours but the same font.
        bar.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        bar.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        bar.setExpandedTitleTypeface(androidx.core.content.res.ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        bar.setCollapsedTitleTypeface(androidx.core.content.res.ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        // The only difference from ChargeCalcFragment2's setup is this title string.
        bar.setTitle(this.getString(R.string.stitle27));
        this.webView = binding.webView;
        WebSettings webSettings;
        // A null WebView leaves webSettings null, which skips every settings block below.
        if (webView != null) {
            webSettings = webView.getSettings();
        } else {
            webSettings = null;
        }

        // Configure the web view
        if (webSettings != null) {

            // Script must run because the Calculate button calls calc3. calc3 passes x1
            // (volt-amps) and x2 (line-to-line volts) to convert, which computes x1 / x2 and
            // divides again by Math.sqrt(3) when the second option, three phase, is selected. For
            // example, 1200 VA at 240 V gives 5 A single phase, and 5 / 1.7320508… ≈ 2.8867513459
            // A three phase.
            webSettings.setJavaScriptEnabled(true);

        }

        if (webSettings != null) {

            // Lets the page's asset background image load.
            webSettings.setLoadsImagesAutomatically(true);

        }

        if (webSettings != null) {

            // The calculation uses only form fields, so geolocation stays disabled.
            webSettings.setGeolocationEnabled(false);

        }

        if (webSettings != null) {

            // Keeps the WebView from moving focus to a page node on its own when the view gains
            // focus.
            webSettings.setNeedInitialFocus(false);

        }

        // Load the calculator page
        if (webView != null) {
            // Relative paths in the page resolve against the app's asset folder through this base
            // URL. calc3 passes the result through roundresult: toPrecision(11), then removal of
            // trailing mantissa zeros and a dangling point. So 5 becomes "5.0000000000" and then
            // "5", while 2.886751345948129 becomes "2.8867513459". Unlike the charge page, no
            // further length check follows. Zero volts gives "Infinity", and empty fields give
            // "NaN".
            webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\ninput, select {\nfont-family: 'myFontFace';\nbackground-color: #E0E0F8;\n}\n\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n\n</style>\n\n</head>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n    <br>\n    <div id=\"wrapper\">\n\n\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tbody>\n                    <tr>\n                        <td>Enter phase #:</td>\n                        <td><select name=\"phase\" autofocus>\n                                <option>Single phase</option>\n                                <option>Three phase</option>\n                            </select></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>Enter volt-amps:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">VA</td>\n                    </tr>\n                    <tr>\n                        <td>Enter line to line volts:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">V</td>\n                    </tr>\n                    <tr>\n                        <td>&nbsp;</td>\n                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>Result in amps:</td>\n                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n                        <td class=\"mathsymbol\">A</td>\n                    </tr>\n                </tbody>\n            </table>\n        </form>\n\n\n        <script type=\"text/javascript\">\n            function setfocus() {\n                document.calcform.x.focus();\n            }\n\n            function calc() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calctest() {\n                x = document.calcform.x.value;\n                y = convert(x);\n\n                y = roundresult1(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc3() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                y = convert(x1, x2);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc4() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                x3 = document.calcform.x3.value;\n                y = convert(x1, x2, x3);\n                y = roundresult(y);\n\n                document.calcform.y.value = y;\n            }\n\n            function calc5() {\n                x = document.calcform.x.value;\n                y = convert1(x);\n                y = roundresult(y);\n                document.calcform.y1.value = y;\n                y = convert2(x);\n                y = roundresult(y);\n                document.calcform.y2.value = y;\n            }\n\n            function calcbase(b1, b2) {\n                x = document.calcform.x.value;\n                document.calcform.y.value = convertbase(x, b1, b2);\n            }\n\n            function calcbase2() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                document.calcform.y.value = y;\n            }\n\n            function roundresult(x) {\n                y = parseFloat(x);\n                y = roundnum(y, 10);\n                return y;\n            }\n\n            function roundnum(x, p) {\n                var i;\n                var n = parseFloat(x);\n                var m = n.toPrecision(p + 1);\n                var y = String(m);\n                i = y.indexOf('e');\n                if (i == -1) i = y.length;\n                j = y.indexOf('.');\n                if (i > j && j != -1) {\n                    while (i > 0) {\n                        if (y.charAt(--i) == '0')\n                            y = removeAt(y, i);\n                        else\n                            break;\n                    }\n                    if (y.charAt(i) == '.')\n                        y = removeAt(y, i);\n                }\n                return y;\n            }\n\n            function removeAt(s, i) {\n                s = s.substring(0, i) + s.substring(i + 1, s.length);\n                return s;\n            }\n\n        </script>\n        <script type=\"text/javascript\">\n            <!--\n            function convert(x1, x2) {\n                var iphase = document.calcform.phase.selectedIndex;\n                var amps = x1 / x2;\n                if (iphase == 1)\n                    amps /= Math.sqrt(3);\n                return amps;\n            }\n            //\n\n            -->\n        </script>\n        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);
        }
        // Read the ad-free purchase flag
        Context context = this.requireActivity().getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. With no "purchase" key stored in "AdFree", adFree
        // becomes false.
        adFree = context.getSharedPreferences("AdFree", 0).getBoolean("purchase", false);

        // Start ad counter
        adReady = false;
        // The started timer is returned by start() and kept, so that onDestroyView or onDestroy
        // can cancel it.
        adTimer = new AdCountdownTimer(this, 15000, 19).start();
        // This root becomes the fragment's view, and the binding holds it until onDestroyView.
        return root;
    }

    // on Destroy
    @Override
    public void onDestroy() {
        // Same teardown as onDestroyView. The null checks cover a fragment destroyed without ever
        // creating a view.
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Children are removed before destroy, because no WebView call may follow destroy.
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The view can be destroyed while the fragment survives. Cancelling here stops the
        // countdown with its view, and the next onCreateView starts a new one.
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
        // Releases the views of the destroyed hierarchy; onCreateView inflates a fresh binding if
        // needed.
        binding = null;
    }

    // Pause
    @Override
    public void onPause() {
        // Pauses the WebView's processing whenever the fragment leaves the foreground.
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    // Resume
    @Override
    public void onResume() {
        // Reverses the pause applied in onPause.
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
