/*
 * Shows a power calculator inside a WebView. The page divides kilowatt-hours by hours to give
 * kilowatts. onCreateView inflates the shared calculator layout, sets the toolbar title and style,
 * turns on JavaScript for the inline HTML page, reads the stored purchase flag and starts an ad
 * timer. The binding, webView and adTimer fields tie the creation step to the lifecycle callbacks,
 * which pause, resume and finally cancel and destroy what onCreateView set up.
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
import androidx.fragment.app.BackPressedCallback;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class PowerCalcFragment4 extends Fragment {

    /**
     * Valid between onCreateView and onDestroyView, which sets it back to null.
     */
    public CalcLayoutBinding binding;
    /**
     * Assigned from the binding and never cleared, so each callback checks it for null before use.
     */
    public WebView webView;
    /**
     * Cancelled in onDestroyView and again in onDestroy.
     */
    public CountDownTimer adTimer;
    public boolean timerExpired;
    /**
     * Overwritten in onCreateView by the stored purchase flag, which defaults to false.
     */
    public boolean adFree = true;

    /**
     * Null until onCreateView assigns the WebView from the binding.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Swaps the WebView that onPause, onResume and the destroy callbacks use, until the next
     * onCreateView reassigns it.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback receives this fragment and the value 16; its handling of a back press lives
        // in BackPressedCallback.
        BackPressedCallback callback = new BackPressedCallback(this, 16);
        // Using the fragment as lifecycle owner means the dispatcher removes the callback when the
        // fragment is destroyed, so nothing unregisters it by hand.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws straight away through the Kotlin null check if the inflater is missing.
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Every later step reads the layout through this field, so it is assigned before anything
        // else.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        CalcLayoutBinding calcLayoutBinding = binding;
        Intrinsics.checkNotNull(calcLayoutBinding);
        CollapsingToolbarLayout toolbarLayout = calcLayoutBinding.toolbarActionbar;
        Intrinsics.checkNotNullExpressionValue(toolbarLayout, "binding.toolbarActionbar");

        // The two title states share the same font resource and differ only in colour resource.
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title text comes from a string resource.
        toolbarLayout.setTitle(getString(R.string.stitle21));

        CalcLayoutBinding calcLayoutBinding2 = binding;
        Intrinsics.checkNotNull(calcLayoutBinding2);
        WebView webView = calcLayoutBinding2.webView;
        this.webView = webView;
        // If the layout has no WebView, settings stays null and all four settings below are
        // skipped.
        WebSettings settings = (webView != null) ? webView.getSettings() : null;

        if (settings != null) {
            // Needed because the buttons in the page call calc3 and setfocus through onclick
            // handlers.
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings != null) {
            settings.setGeolocationEnabled(false);
        }
        if (settings != null) {
            settings.setNeedInitialFocus(false);
        }

        WebView webView1 = this.webView;
        if (webView1 != null) {
            // Calculate runs calc3, which divides x1 (kWh) by x2 (hours) in convert and rounds
            // through roundresult to 11 significant digits with trailing zeros trimmed. Example:
            // 12 kWh over 4 hr gives 3, rendered as 3.0000000000 and trimmed to 3. Very small
            // results keep exponent form: 1e-7 becomes 1.0000000000e-7, and roundnum strips the
            // zeros before the e and then the dot, leaving 1e-7. The division works on the field
            // strings because / converts them to numbers; empty fields give NaN.
            webView1.loadDataWithBaseURL(
                    "file:///android_asset/",
                    "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\n\ninput, select {\nfont-family: 'myFontFace';\nbackground-color: #E0E0F8;\n}\n\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n\n</style>\n\n</head>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n    <br>\n    <div id=\"wrapper\">\n\n\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tbody>\n                    <tr>\n                        <td>Enter energy in kilowatt-hours:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                        <td class=\"mathsymbol\">kWh</td>\n                    </tr>\n                    <tr>\n                        <td>Enter time in hours:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">hr</td>\n                    </tr>\n                    <tr>\n                        <td>&nbsp;</td>\n                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>Power result in kilowatts:</td>\n                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                        <td class=\"mathsymbol\">kW</td>\n                    </tr>\n                </tbody>\n            </table>\n        </form>\n\n\n        <script type=\"text/javascript\">\n            function setfocus() {\n                document.calcform.x1.focus();\n            }\n\n            function calc() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calctest() {\n                x = document.calcform.x.value;\n                y = convert(x);\n\n                y = roundresult1(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc3() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                y = convert(x1, x2);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n\n            function calc4() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                x3 = document.calcform.x3.value;\n                y = convert(x1, x2, x3);\n                y = roundresult(y);\n\n                document.calcform.y.value = y;\n            }\n\n            function calc5() {\n                x = document.calcform.x.value;\n                y = convert1(x);\n                y = roundresult(y);\n                document.calcform.y1.value = y;\n                y = convert2(x);\n                y = roundresult(y);\n                document.calcform.y2.value = y;\n            }\n\n            function calcbase(b1, b2) {\n                x = document.calcform.x.value;\n                document.calcform.y.value = convertbase(x, b1, b2);\n            }\n\n            function calcbase2() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                document.calcform.y.value = y;\n            }\n\n            function roundresult(x) {\n                y = parseFloat(x);\n                y = roundnum(y, 10);\n                return y;\n            }\n\n            function roundnum(x, p) {\n                var i;\n                var n = parseFloat(x);\n                var m = n.toPrecision(p + 1);\n                var y = String(m);\n                i = y.indexOf('e');\n                if (i == -1) i = y.length;\n                j = y.indexOf('.');\n                if (i > j && j != -1) {\n                    while (i > 0) {\n                        if (y.charAt(--i) == '0')\n                            y = removeAt(y, i);\n                        else\n                            break;\n                    }\n                    if (y.charAt(i) == '.')\n                        y = removeAt(y, i);\n                }\n                return y;\n            }\n\n            function removeAt(s, i) {\n                s = s.substring(0, i) + s.substring(i + 1, s.length);\n                return s;\n            }\n\n        </script>\n        <script type=\"text/javascript\">\n            <!--\n            function convert(x1, x2) {\n                return x1 / x2;\n            }\n            //\n\n            -->\n        </script>\n        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n",
                    "text/html",
                    "UTF-8",
                    null
            );
        }

        // Initialize ad settings
        adFree = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0).getBoolean("purchase", false);
        // The purchase flag above is read from private preferences; the expiry flag is reset here
        // so that every new view starts with it false before the timer runs.
        timerExpired = false;

        // Passes this fragment, 15000 and 13 to AdCountdownTimer and keeps the started timer so
        // that the destroy callbacks can cancel it.
        adTimer = new AdCountdownTimer(this, 15000, 13).start();

        // The root was checked non-null when the binding was inflated.
        return root;
    }

    /**
     * Runs the same cancel and release steps as onDestroyView; the null checks keep it working
     * when no view was ever created.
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
            // Children are removed before destroy is called on the WebView.
            webView.removeAllViews();
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.destroy();
        }
    }

    /**
     * Cancels the timer, removes and destroys the WebView, and then clears the binding, in that
     * order, as the view goes away.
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
        // Without this the fragment would keep the whole inflated layout alive after its view is
        // destroyed.
        this.binding = null;
    }

    /**
     * Lets the WebView suspend its processing while the fragment is paused; onResume must undo
     * this.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Resumes the WebView that onPause suspended, if one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }
}
