/*
 * Shows a power factor calculator: a collapsing toolbar over a WebView that renders an inline HTML
 * form, where kilovolt-amps times a power factor between 0 and 1 gives kilowatts. onCreateView
 * inflates the binding, styles the toolbar, configures and loads the WebView, reads a purchase
 * flag from preferences and starts a countdown timer. The WebView and timer are shared fields that
 * the later lifecycle callbacks pause, resume, cancel and destroy. Those callbacks null-check both
 * fields, which covers the time before onCreateView has set them. A back-press callback is
 * registered once, in onCreate.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * The lint warning is suppressed because JavaScript is switched on for the WebView, which the
 * page's Calculate button needs.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class PowerFactorFragment extends Fragment {

    /**
     * Held only while the view exists; onDestroyView clears it so the fragment keeps no reference
     * to a torn-down view tree.
     */
    public CalcLayoutBinding binding;

    public WebView webView;

    /**
     * The initial true never survives view creation, because onCreateView overwrites it from
     * preferences, falling back to false when nothing was saved.
     */
    public boolean adFree = true;
    /**
     * Reset each time a view is created, just before a fresh timer starts, so a flag left from an
     * earlier view cannot carry over.
     */
    public boolean timerFinished = false;
    public CountDownTimer countDownTimer;


    public final WebView getMyWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with the fragment as lifecycle owner ties the callback to this fragment, so
        // the dispatcher drops it when the fragment is destroyed.
        androidx.fragment.app.BackPressedCallback callback = new androidx.fragment.app.BackPressedCallback(this, 8);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = this.binding.root;
        CollapsingToolbarLayout toolbar = this.binding.toolbarActionbar;
        // The expanded and collapsed titles get different colours but the same font, set on both
        // states below.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(this.getString(R.string.stitle14));
        this.webView = this.binding.webView;
        // The settings object is fetched once and each flag is applied under its own null guard.
        WebSettings webSettings = this.webView != null ? this.webView.getSettings() : null;
        if (webSettings != null) {
            // Without JavaScript the Calculate button's calc3 never runs and the result field
            // stays empty.
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            webSettings.setNeedInitialFocus(false);
        }

        if (this.webView != null) {
            // The asset base URL lets the relative stylesheet path resolve inside the app's
            // assets. calc3 passes both field values as strings to convert. A power factor above 1
            // or below 0 triggers an alert, clears that field and returns NaN. Otherwise the
            // multiplication coerces the strings, so 10 and 0.8 give 8, and empty fields count as
            // 0. roundresult formats with toPrecision(11), then strips trailing zeros and a bare
            // dot: 8 becomes "8.0000000000", then "8"; 3 × 0.1 = 0.30000000000000004 becomes
            // "0.3".
            this.webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\ninput, select {\nfont-family: 'myFontFace';\nbackground-color: #E0E0F8;\n}\n\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n\n</style>\n\n</head>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n    <br>\n    <div id=\"wrapper\">\n\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tbody>\n                    <tr>\n                        <td>Enter kilovolt-amps:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                        <td class=\"mathsymbol\">kVA</td>\n                    </tr>\n                    <tr>\n                        <td>Enter power factor:</td>\n                        <td class=\"math\"><input type=\"number\" min=\"0\" max=\"1\" step=\"0.1\" name=\"x2\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>&nbsp;</td>\n                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>Result in kilowatts:</td>\n                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                        <td class=\"mathsymbol\">kW</td>\n                    </tr>\n                </tbody>\n            </table>\n        </form>\n\n\n        <script type=\"text/javascript\">\n            function setfocus() {\n                document.calcform.x.focus();\n            }\n\n            function calc() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calctest() {\n                x = document.calcform.x.value;\n                y = convert(x);\n\n                y = roundresult1(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc3() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                y = convert(x1, x2);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc4() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                x3 = document.calcform.x3.value;\n                y = convert(x1, x2, x3);\n                y = roundresult(y);\n\n                document.calcform.y.value = y;\n            }\n\n            function calc5() {\n                x = document.calcform.x.value;\n                y = convert1(x);\n                y = roundresult(y);\n                document.calcform.y1.value = y;\n                y = convert2(x);\n                y = roundresult(y);\n                document.calcform.y2.value = y;\n            }\n\n            function calcbase(b1, b2) {\n                x = document.calcform.x.value;\n                document.calcform.y.value = convertbase(x, b1, b2);\n            }\n\n            function calcbase2() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                document.calcform.y.value = y;\n            }\n\n            function roundresult(x) {\n                y = parseFloat(x);\n                y = roundnum(y, 10);\n                return y;\n            }\n\n            function roundnum(x, p) {\n                var i;\n                var n = parseFloat(x);\n                var m = n.toPrecision(p + 1);\n                var y = String(m);\n                i = y.indexOf('e');\n                if (i == -1) i = y.length;\n                j = y.indexOf('.');\n                if (i > j && j != -1) {\n                    while (i > 0) {\n                        if (y.charAt(--i) == '0')\n                            y = removeAt(y, i);\n                        else\n                            break;\n                    }\n                    if (y.charAt(i) == '.')\n                        y = removeAt(y, i);\n                }\n                return y;\n            }\n\n            function removeAt(s, i) {\n                s = s.substring(0, i) + s.substring(i + 1, s.length);\n                return s;\n            }\n\n        </script>\n        <script type=\"text/javascript\">\n            <!--\n            function convert(x1, x2) {\n                if (x2 > 1 || x2 < 0) {\n                    alert('Enter power factor from 0 to 1');\n                    document.calcform.x2.value = '';\n                    return Number.NaN;\n                } else\n                    return x1 * x2;\n            }\n            //\n\n            -->\n        </script>\n        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);
        }

        // Mode 0 is the private mode, so only this app reads the "AdFree" file. Its "purchase" key
        // decides adFree.
        SharedPreferences prefs = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
        adFree = prefs.getBoolean("purchase", false);

        timerFinished = false;
        // A new timer is built for every created view and receives this fragment; the previous
        // view's timer was cancelled in onDestroyView.
        countDownTimer = new AdCountdownTimer(this, 15000, 5);
        countDownTimer.start();
        return root;
    }

    /**
     * Only replaces the stored reference and does not destroy the old WebView; the pause, resume
     * and destroy callbacks act on whichever instance is stored here.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks or finish callback from reaching a fragment that is
        // going away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (webView != null) {
            // Child views are detached first, then destroy releases the WebView's resources; the
            // instance cannot be used after this.
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer belongs to the view, so it is stopped here, when the view goes away, even if
        // the fragment itself lives on.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Cleared last, after the WebView from this binding has been released.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwarding the pause lets the WebView suspend its own processing while the fragment
            // is not in the foreground; onResume below undoes it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
