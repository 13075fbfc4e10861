/*
 * Shows a voltage calculator: onCreateView styles the collapsing toolbar, joins HTML and
 * JavaScript strings into one page and loads it into the layout's WebView. The page's script
 * divides energy in joules by charge in coulombs to give volts. The WebView and an ad countdown
 * timer stay in fields, so the pause, resume and destroy callbacks can act on them after setup.
 * The stored purchase flag is read into adFree each time the view is built, just before the timer
 * starts, and onCreate registers a back-press callback tied to this fragment.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.Context;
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

public final class VoltageCalcFragment extends Fragment {
    /**
     * Inflated layout; non-null only from onCreateView until onDestroyView clears it.
     */
    public CalcLayoutBinding binding;
    /**
     * Same WebView as binding.webView, kept after the binding is cleared so pause, resume and
     * teardown can still reach it; null until onCreateView runs.
     */
    public WebView webView;
    /**
     * Reset to false on every view creation, before the timer starts.
     */
    public boolean timerFinished;
    /**
     * Timer returned by start(), kept so it can be cancelled on teardown.
     */
    public CountDownTimer adTimer;
    /**
     * Starts true; onCreateView replaces it with the stored purchase flag, which is false when
     * never saved.
     */
    public boolean adFree = true;

    /**
     * Returns the field as is, so callers get null before onCreateView.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, so the dispatcher treats the callback
        // as active only while the fragment is at least started, and removes it once the fragment
        // is destroyed.
        androidx.fragment.app.BackPressedCallback callback = new androidx.fragment.app.BackPressedCallback(this, 5);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint warning is suppressed because the form's Calculate button depends on JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = CalcLayoutBinding.inflate(inflater, container);
        // Root view of the binding, returned at the end as the fragment's view.
        CoordinatorLayout c_layout = binding.root;

        CalcLayoutBinding cBinding = this.binding;
        CollapsingToolbarLayout collapsingToolbarLayout = cBinding.toolbarActionbar;

        // Expanded and collapsed titles use different colour resources; the font is the same for
        // both.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));

        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setTitle(getString(R.string.stitle11));

        CalcLayoutBinding cBinding2 = this.binding;
        // The field is set from the binding before any settings, so the lifecycle methods use this
        // same instance.
        this.webView = cBinding2.webView;

        WebSettings webSettings;
        // This local shadows the field; a null WebView skips both the settings and the page load
        // below.
        WebView webView = this.webView;
        if (webView != null) {
            webSettings = webView.getSettings();
        } else {
            webSettings = null;
        }

        // With JavaScript off, calc3 never runs and the result stays blank.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }
        if (webSettings != null) {
            // Geolocation stays off, and the page is told not to request initial focus.
            webSettings.setGeolocationEnabled(false);
        }
        if (webSettings != null) {
            webSettings.setNeedInitialFocus(false);
        }

        // Head and form markup: asset stylesheets, an embedded font for all text elements, and a
        // form named calcform. The form has inputs x1 for joules (autofocused) and x2 for
        // coulombs, plus the read-only result y. Reset clears all three fields.
        String string = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
                "\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                "\n" +
                "<style type=\"text/css\">\n" +
                "\n" +
                "@font-face {\n" +
                "font-family: 'myFontFace';\n" +
                "src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\n" +
                "font-weight: normal;\n" +
                "font-style: normal;\n" +
                "}\n" +
                "\n" +
                "a {\n" +
                "font-family: 'myFontFace';\n" +
                "}\n" +
                "\n" +
                "body {\n" +
                "font-family: 'myFontFace';\n" +
                "padding-left: 2vw;\n" +
                "padding-right: 2vw;\n" +
                "}\n" +
                "\n" +
                "input, select {\n" +
                "font-family: 'myFontFace';\n" +
                "background-color: #E0E0F8;\n" +
                "}\n" +
                "\n" +
                "textarea{\n" +
                "font-family: 'myFontFace';\n" +
                "box-shadow:2px 3px 1px 1px #c1c1c1;\n" +
                "}\n" +
                "table{\n" +
                "font-family: 'myFontFace';\n" +
                "}\n" +
                "select{\n" +
                "font-family: 'myFontFace';\n" +
                "}\n" +
                "tr{\n" +
                "font-family: 'myFontFace';\n" +
                "}\n" +
                "td{\n" +
                "font-family: 'myFontFace';\n" +
                "}\n" +
                "\n" +
                "</style>\n" +
                "\n" +
                "</head>\n" +
                "\n" +
                "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                "\n" +
                "<center>\n" +
                "    <br>\n" +
                "    <div id=\"wrapper\">\n" +
                "\n" +
                "\n" +
                "        <form name=\"calcform\">\n" +
                "            <table class=\"calc2\">\n" +
                "                <tbody>\n" +
                "                    <tr>\n" +
                "                        <td>Enter energy in joules:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                "                        <td class=\"mathsymbol\">J</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter charge in coulombs:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">C</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Voltage result in volts:</td>\n" +
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">V</td>\n" +
                "                    </tr>\n" +
                "                </tbody>\n" +
                "            </table>\n" +
                "        </form>\n" +
                "\n" +
                "\n" +
                "\n";


        // Shared helper script; the Calculate button calls calc3, which hands x1 and x2 to convert
        // from the next script and rounds the result through roundresult. roundnum formats to 11
        // significant digits, then trims trailing zeros and a bare point before any exponent.
        // Example: 10 J and 3 C give 3.3333333333333335, shown as 3.3333333333; 12 J and 3 C give
        // 4, formatted 4.0000000000 and trimmed to 4.
        String string2 = "        <script type=\"text/javascript\">\n" +
                "            function setfocus() {\n" +
                "                document.calcform.x.focus();\n" +
                "            }\n" +
                "\n" +
                "            function calc() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = convert(x);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calctest() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = convert(x);\n" +
                "\n" +
                "                y = roundresult1(y);\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calc3() {\n" +
                "                x1 = document.calcform.x1.value;\n" +
                "                x2 = document.calcform.x2.value;\n" +
                "                y = convert(x1, x2);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calc4() {\n" +
                "                x1 = document.calcform.x1.value;\n" +
                "                x2 = document.calcform.x2.value;\n" +
                "                x3 = document.calcform.x3.value;\n" +
                "                y = convert(x1, x2, x3);\n" +
                "                y = roundresult(y);\n" +
                "\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calc5() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = convert1(x);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y1.value = y;\n" +
                "                y = convert2(x);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y2.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calcbase(b1, b2) {\n" +
                "                x = document.calcform.x.value;\n" +
                "                document.calcform.y.value = convertbase(x, b1, b2);\n" +
                "            }\n" +
                "\n" +
                "            function calcbase2() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = convert(x);\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function roundresult(x) {\n" +
                "                y = parseFloat(x);\n" +
                "                y = roundnum(y, 10);\n" +
                "                return y;\n" +
                "            }\n" +
                "\n" +
                "            function roundnum(x, p) {\n" +
                "                var i;\n" +
                "                var n = parseFloat(x);\n" +
                "                var m = n.toPrecision(p + 1);\n" +
                "                var y = String(m);\n" +
                "                i = y.indexOf('e');\n" +
                "                if (i == -1) i = y.length;\n" +
                "                j = y.indexOf('.');\n" +
                "                if (i > j && j != -1) {\n" +
                "                    while (i > 0) {\n" +
                "                        if (y.charAt(--i) == '0')\n" +
                "                            y = removeAt(y, i);\n" +
                "                        else\n" +
                "                            break;\n" +
                "                    }\n" +
                "                    if (y.charAt(i) == '.')\n" +
                "                        y = removeAt(y, i);\n" +
                "                }\n" +
                "                return y;\n" +
                "            }\n" +
                "\n" +
                "            function removeAt(s, i) {\n" +
                "                s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                "                return s;\n" +
                "            }\n" +
                "\n" +
                "        </script>\n";


        // convert divides the inputs, which JavaScript coerces from text. A charge of 0 or blank
        // gives Infinity, or NaN when the energy is also 0 or blank. roundnum passes these through
        // unchanged because they contain no decimal point.
        String string3 = "        <script type=\"text/javascript\">\n" +
                "            <!--\n" +
                "            function convert(x1, x2) {\n" +
                "                return x1 / x2;\n" +
                "            }\n" +
                "            //\n" +
                "\n" +
                "            -->\n" +
                "        </script>\n" +
                "\n" +
                "\n";

        // Closing tags are appended last, so both scripts sit inside body and center.
        String string4 = "</center>\n" +
                "    <br>\n" +
                "    <br>\n" +
                "    <br>\n" +
                "    <br>\n" +
                "    <br>\n" +
                "    <br>\n" +
                "</body>\n" +
                "\n" +
                "</html>\n";


        // Uses the local reference, which is the same object as the field.
        if (webView != null) {
            // The pieces join as markup, helper script, divide script, then closing tags. The base
            // URL resolves the relative css/bootstrap.min.css link under the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", string + string2 + string3 + string4, "text/html", "UTF-8", null);
        }

        // Read from the AdFree file through the application context; a missing purchase key reads
        // as false.
        SharedPreferences sharedPref = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        adFree = sharedPref.getBoolean("purchase", false);
        timerFinished = false;

        // A new timer is made and started for each view creation; start() returns the same timer,
        // which is kept for cancelling.
        adTimer = new AdCountdownTimer(this, 15000, 2).start();

        // Return the c_layout.
        return c_layout;
    }

    @Override
    public void onDestroy() {
        // Repeats the onDestroyView teardown on the same references, since neither method clears
        // webView or adTimer.
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer, then removes the WebView's child views before destroying it.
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
        // Cleared so the fragment does not hold the layout after its view is gone; webView still
        // refers to the destroyed WebView.
        this.binding = null;
    }

    @Override
    public void onPause() {
        // Pauses the WebView while the fragment is not in the foreground; onResume reverses this.
        super.onPause();
        if (webView != null) {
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

    /**
     * Replaces the reference that the pause, resume and destroy callbacks act on; the binding
     * keeps its own.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
