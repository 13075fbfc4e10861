/*
 * Shows a charge calculator inside a WebView. onCreateView inflates the shared calculator layout,
 * styles and titles the collapsing toolbar, enables JavaScript and loads an inline HTML form whose
 * script turns watt-hours and volts into milliamp-hours. It also reads the stored purchase flag
 * and starts an ad countdown timer kept in adTimer. The webView and adTimer fields are shared by
 * the lifecycle callbacks: onPause and onResume forward to the WebView, while onDestroyView and
 * onDestroy cancel the timer and destroy the WebView, and onDestroyView also drops the binding.
 */
package app.calculator;

import android.annotation.SuppressLint;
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

import databinding.CalcLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ChargeCalcFragment extends Fragment {

    /**
     * Holds the inflated layout from onCreateView until onDestroyView sets it to null; it is read
     * only while the view is being built.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding in onCreateView; it stays referenced after onDestroyView, and every
     * use below guards it with a null check.
     */
    public WebView webView;
    /**
     * Started in onCreateView and cancelled in both destroy callbacks, so its ticks stop once the
     * view is gone.
     */
    public CountDownTimer adTimer;
    public boolean timerExpired;
    /**
     * The true initializer only lasts until onCreateView replaces it with the stored purchase
     * flag.
     */
    public boolean adFree = true;

    /**
     * Returns null before onCreateView has run.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Replaces the WebView that the pause, resume and destroy callbacks act on; the next
     * onCreateView overwrites it again.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is built from this fragment and the value 11; what it does on a back press
        // is defined in BackPressCallback.
        BackPressCallback callback = new BackPressCallback(this, 11);
        // Passing the fragment as lifecycle owner ties the callback to this fragment's lifecycle,
        // so the dispatcher drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails at once with a Kotlin null-check exception if no inflater is passed.
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The binding must be assigned first, because every read below goes through this field.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        CalcLayoutBinding calcLayoutBinding = binding;
        Intrinsics.checkNotNull(calcLayoutBinding);
        CollapsingToolbarLayout toolbarLayout = calcLayoutBinding.toolbarActionbar;
        Intrinsics.checkNotNullExpressionValue(toolbarLayout, "binding.toolbarActionbar");

        // Expanded and collapsed titles get different colours but the same typeface, so only the
        // colour changes as the toolbar collapses.
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setTitle(getString(R.string.stitle44));

        CalcLayoutBinding calcLayoutBinding2 = binding;
        Intrinsics.checkNotNull(calcLayoutBinding2);
        WebView webView = calcLayoutBinding2.webView;
        this.webView = webView;
        // Settings stay null when the layout holds no WebView, and then every setting below is
        // skipped.
        WebSettings settings = (webView != null) ? webView.getSettings() : null;

        if (settings != null) {
            // JavaScript has to be on because the Calculate and Reset buttons call script
            // functions; without it the result field never fills.
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings != null) {
            // Geolocation stays off and the view takes no initial focus when the page loads.
            settings.setGeolocationEnabled(false);
        }
        if (settings != null) {
            settings.setNeedInitialFocus(false);
        }

        WebView webView1 = this.webView;
        if (webView1 != null) {
            // The base URL lets the relative stylesheet link resolve inside the app's assets. In
            // the page, Calculate calls calc3, which reads x1 (Wh) and x2 (V), computes 1000 * x1
            // / x2 in convert and passes it through roundresult before writing field y. Example:
            // 10 Wh at 5 V gives 2000, which toPrecision(11) renders as 2000.0000000; roundnum
            // strips the trailing zeros and then the dot, showing 2000. Empty fields give NaN and
            // 0 V gives Infinity, both shown as text.
            webView1.loadDataWithBaseURL(
                    "file:///android_asset/",
                    "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\ninput, select {\nfont-family: 'myFontFace';\nbackground-color: #E0E0F8;\n}\n\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n\n</style>\n</head>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n    <br>\n    <div id=\"wrapper\">\n\n\n\n        <p>Enter the energy in watt-hours (Wh) and voltage in volts (V) and\n            press the <em>Calculate</em> button:</p>\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tr>\n                    <td>Enter energy in watt-hours:</td>\n                    <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\" autofocus></td>\n                    <td class=\"mathsymbol\">Wh</td>\n                </tr>\n                <tr>\n                    <td>Enter voltage in volts:</td>\n                    <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n                    <td class=\"mathsymbol\">V</td>\n                </tr>\n                <tr>\n                    <td>&nbsp;</td>\n                    <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                    <td>&nbsp;</td>\n                </tr>\n                <tr>\n                    <td>Charge result in milliamp-hours:</td>\n                    <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                    <td class=\"mathsymbol\">mAh</td>\n                </tr>\n            </table>\n    <br>\n\n\n            <script type=\"text/javascript\">\n                function setfocus() {\n                    document.calcform.x1.focus();\n                }\n\n                function calc() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calctest() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n\n                    y = roundresult1(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc3() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    y = convert(x1, x2);\n                    y = roundresult(y);\n                    document.calcform.y.value = y;\n                }\n\n                function calc4() {\n                    x1 = document.calcform.x1.value;\n                    x2 = document.calcform.x2.value;\n                    x3 = document.calcform.x3.value;\n                    y = convert(x1, x2, x3);\n                    y = roundresult(y);\n\n                    document.calcform.y.value = y;\n                }\n\n                function calc5() {\n                    x = document.calcform.x.value;\n                    y = convert1(x);\n                    y = roundresult(y);\n                    document.calcform.y1.value = y;\n                    y = convert2(x);\n                    y = roundresult(y);\n                    document.calcform.y2.value = y;\n                }\n\n                function calcbase(b1, b2) {\n                    x = document.calcform.x.value;\n                    document.calcform.y.value = convertbase(x, b1, b2);\n                }\n\n                function calcbase2() {\n                    x = document.calcform.x.value;\n                    y = convert(x);\n                    document.calcform.y.value = y;\n                }\n\n                function roundresult(x) {\n                    y = parseFloat(x);\n                    y = roundnum(y, 10);\n                    return y;\n                }\n\n                function roundnum(x, p) {\n                    var i;\n                    var n = parseFloat(x);\n                    var m = n.toPrecision(p + 1);\n                    var y = String(m);\n                    i = y.indexOf('e');\n                    if (i == -1) i = y.length;\n                    j = y.indexOf('.');\n                    if (i > j && j != -1) {\n                        while (i > 0) {\n                            if (y.charAt(--i) == '0')\n                                y = removeAt(y, i);\n                            else\n                                break;\n                        }\n                        if (y.charAt(i) == '.')\n                            y = removeAt(y, i);\n                    }\n                    return y;\n                }\n\n                function removeAt(s, i) {\n                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n                    return s;\n                }\n\n            </script>\n            <script type=\"text/javascript\">\n                function convert(x1, x2) {\n                    var mah = 1000 * x1 / x2;\n                    return mah;\n                }\n\n            </script>\n\n            </aside>\n            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n",
                    "text/html",
                    "UTF-8",
                    null
            );
        }

        // Initialize ad settings
        adFree = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0).getBoolean("purchase", false);
        // The preference read above uses mode 0, which is private, and yields false when nothing
        // was stored; timerExpired is reset on every view creation, before a new timer starts.
        timerExpired = false;

        // The timer is built from this fragment, 15000 and 8, and the started instance is kept so
        // that both destroy callbacks can cancel it.
        adTimer = new AdCountDownTimer(this, 15000, 8).start();

        // Returns the binding root, checked non-null above, as the fragment's view.
        return root;
    }

    /**
     * Repeats the view teardown at the end of the fragment's life; each step checks its field
     * because a fragment whose view was never created has no timer or WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer countDownTimer = this.adTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        WebView webView = this.webView;
        if (webView != null) {
            // Child views are removed before destroy, the usual order for releasing a WebView.
            webView.removeAllViews();
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.destroy();
        }
    }

    /**
     * Runs before onDestroy when the view is torn down: it stops the timer, releases the WebView
     * and clears the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CountDownTimer countDownTimer = this.adTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.removeAllViews();
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.destroy();
        }
        // Clearing the binding lets the inflated layout be collected while the fragment instance
        // lives on, for example on the back stack.
        this.binding = null;
    }

    /**
     * Pausing the WebView suspends its page processing while the fragment is not in the
     * foreground; onResume undoes it, so the two calls have to stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            // Restarts what onPause suspended; the null check covers calls made before any view
            // exists.
            webView.onResume();
        }
    }
}
