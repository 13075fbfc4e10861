/*
 * Shows a volt-amp to kilovolt-amp converter as an HTML page in a WebView, and the page's script
 * divides the entered value by 1000. onCreate hooks a back handler that steps back in the WebView
 * or leaves the fragment. onCreateView sets up the toolbar and WebView, loads the page with the
 * asset folder as base, reads the "purchase" flag and starts an AdCountdownTimer. The webView and
 * adTimer fields connect the back handler with the pause, resume and teardown callbacks, which
 * null-check them before use.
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

/**
 * All state is held in public fields that any holder of the fragment can read or replace.
 */
public final class VoltAmpFragment extends Fragment {
    /**
     * Valid only between onCreateView, which assigns it, and onDestroyView, which clears it.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding in onCreateView; its back history decides whether the back key
     * navigates the page or closes the fragment.
     */
    public WebView webView;
    /**
     * Cancelled on back-out and in both destroy callbacks; the back handler is the only place that
     * sets it to null.
     */
    public CountDownTimer adTimer;
    /**
     * Set to false before each new timer starts.
     */
    public boolean timerFinished;
    /**
     * Initial true is replaced in onCreateView by the stored "purchase" value, which defaults to
     * false.
     */
    public boolean adFree = true;

    /**
     * Runs once per fragment instance, so the back handler is not added again when the view is
     * recreated.
     */
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Enabled from the start, so it takes back presses ahead of earlier-registered callbacks
        // while the fragment is started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Page history is consumed first; only an empty history closes the fragment.
                if (webView != null && webView.canGoBack()) webView.goBack();
                else finish(this);
            }

            // Detaches this callback, stops the timer, then pops the back stack, in that order.
            void finish(@NonNull OnBackPressedCallback callback) {
                // Detaching first means further back presses go to the next handler instead of
                // this one.
                remove();
                if (adTimer != null) {
                    adTimer.cancel();
                    // Nulling the field makes the later destroy callbacks skip their cancel.
                    adTimer = null;
                }
                // The pop runs synchronously instead of being queued.
                getParentFragmentManager().popBackStackImmediate();
            }
        };
        // Bound to this fragment's lifecycle, so it is inactive while the fragment is stopped and
        // is removed automatically on destruction.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Suppression for enabling JavaScript, which the page's Calculate button depends on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
             @NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle saved) {
        // Each view creation gets its own binding, and the fields below are re-taken from it.
        binding = CalcLayoutBinding.inflate(inflater, container);

        // Dark text expanded, light text collapsed, same bundled font for both; the title comes
        // from the stitle30 string.
        CollapsingToolbarLayout toolbarLayout = binding.toolbarActionbar;
        toolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setTitle(getString(R.string.stitle30));

        webView = binding.webView;
        // A missing WebView leaves webSettings null, and every setting below is then skipped.
        WebSettings webSettings = webView == null ? null : webView.getSettings();
        if (webSettings != null) {
            // Required because the Calculate and Reset buttons call script functions in the page.
            webSettings.setJavaScriptEnabled(true);
        }
        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }
        if (webSettings != null) {
            webSettings.setGeolocationEnabled(false);
        }
        if (webSettings != null) {
            // Keeps the WebView from grabbing focus when first shown.
            webSettings.setNeedInitialFocus(false);
        }
        // The page has a single field x and a read-only result y; Calculate runs calc, which
        // passes the value to convert (x / 1000) and then to roundresult, which keeps 11
        // significant digits and strips trailing zeros and a bare point. Example: 2500 VA gives
        // "2.5000000000", shown as 2.5; 1000 gives 1; an empty field divides as 0 and shows 0.
        // Very small results keep exponent form: 0.00015 VA gives 1.5e-7 once the zeros before the
        // e are removed.
        String webData = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n"+
                "\n"+
                "<head>\n"+
                "\n"+
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n"+
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n"+
                "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n"+
                "\n"+
                "<style type=\"text/css\">\n"+
                "\n"+
                "@font-face {\n"+
                "font-family: 'myFontFace';\n"+
                "src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\n"+
                "font-weight: normal;\n"+
                "font-style: normal;\n"+
                "}\n"+
                "\n"+
                "a {\n"+
                "font-family: 'myFontFace';\n"+
                "}\n"+
                "\n"+
                "body {\n"+
                "font-family: 'myFontFace';\n"+
                "padding-left: 2vw;\n"+
                "padding-right: 2vw;\n"+
                "}\n"+
                "\n"+
                "input, select {\n"+
                "font-family: 'myFontFace';\n"+
                "background-color: #E0E0F8;\n"+
                "}\n"+
                "\n"+
                "textarea{\n"+
                "font-family: 'myFontFace';\n"+
                "box-shadow:2px 3px 1px 1px #c1c1c1;\n"+
                "}\n"+
                "table{\n"+
                "font-family: 'myFontFace';\n"+
                "}\n"+
                "select{\n"+
                "font-family: 'myFontFace';\n"+
                "}\n"+
                "tr{\n"+
                "font-family: 'myFontFace';\n"+
                "}\n"+
                "td{\n"+
                "font-family: 'myFontFace';\n"+
                "}\n"+
                "\n"+
                "</style>\n"+
                "\n"+
                "</head>\n"+
                "\n"+
                "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n"+
                "<center>\n"+
                "    <br>\n"+
                "    <div id=\"wrapper\">\n"+
                "\n"+
                "        <header id=\"header\">\n"+
                "\n"+
                "            <form name=\"calcform\">\n"+
                "                <table class=\"calc2\">\n"+
                "                    <tbody>\n"+
                "                        <tr>\n"+
                "                            <td>Enter volt-amps:</td>\n"+
                "                            <td class=\"math\"><input type=\"number\" name=\"x\" class=\"intext\" autofocus></td>\n"+
                "                            <td class=\"mathsymbol\">VA</td>\n"+
                "                        </tr>\n"+
                "                        <tr>\n"+
                "                            <td>&nbsp;</td>\n"+
                "                            <td><input onclick=\"calc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"+
                "                            <td>&nbsp;</td>\n"+
                "                        </tr>\n"+
                "                        <tr>\n"+
                "                            <td>Result in kilovolt-amps:</td>\n"+
                "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"+
                "                            <td class=\"mathsymbol\">kVA</td>\n"+
                "                        </tr>\n"+
                "                    </tbody>\n"+
                "                </table>\n"+
                "            </form>\n"+
                "\n"+
                "\n"+
                "\n"+
                "            <script type=\"text/javascript\">\n"+
                "                function setfocus() {\n"+
                "                    document.calcform.x.focus();\n"+
                "                }\n"+
                "\n"+
                "                function calc() {\n"+
                "                    x = document.calcform.x.value;\n"+
                "                    y = convert(x);\n"+
                "                    y = roundresult(y);\n"+
                "                    document.calcform.y.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function calctest() {\n"+
                "                    x = document.calcform.x.value;\n"+
                "                    y = convert(x);\n"+
                "\n"+
                "                    y = roundresult1(y);\n"+
                "                    document.calcform.y.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function calc3() {\n"+
                "                    x1 = document.calcform.x1.value;\n"+
                "                    x2 = document.calcform.x2.value;\n"+
                "                    y = convert(x1, x2);\n"+
                "                    y = roundresult(y);\n"+
                "                    document.calcform.y.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function calc4() {\n"+
                "                    x1 = document.calcform.x1.value;\n"+
                "                    x2 = document.calcform.x2.value;\n"+
                "                    x3 = document.calcform.x3.value;\n"+
                "                    y = convert(x1, x2, x3);\n"+
                "                    y = roundresult(y);\n"+
                "\n"+
                "                    document.calcform.y.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function calc5() {\n"+
                "                    x = document.calcform.x.value;\n"+
                "                    y = convert1(x);\n"+
                "                    y = roundresult(y);\n"+
                "                    document.calcform.y1.value = y;\n"+
                "                    y = convert2(x);\n"+
                "                    y = roundresult(y);\n"+
                "                    document.calcform.y2.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function calcbase(b1, b2) {\n"+
                "                    x = document.calcform.x.value;\n"+
                "                    document.calcform.y.value = convertbase(x, b1, b2);\n"+
                "                }\n"+
                "\n"+
                "                function calcbase2() {\n"+
                "                    x = document.calcform.x.value;\n"+
                "                    y = convert(x);\n"+
                "                    document.calcform.y.value = y;\n"+
                "                }\n"+
                "\n"+
                "                function roundresult(x) {\n"+
                "                    y = parseFloat(x);\n"+
                "                    y = roundnum(y, 10);\n"+
                "                    return y;\n"+
                "                }\n"+
                "\n"+
                "                function roundnum(x, p) {\n"+
                "                    var i;\n"+
                "                    var n = parseFloat(x);\n"+
                "                    var m = n.toPrecision(p + 1);\n"+
                "                    var y = String(m);\n"+
                "                    i = y.indexOf('e');\n"+
                "                    if (i == -1) i = y.length;\n"+
                "                    j = y.indexOf('.');\n"+
                "                    if (i > j && j != -1) {\n"+
                "                        while (i > 0) {\n"+
                "                            if (y.charAt(--i) == '0')\n"+
                "                                y = removeAt(y, i);\n"+
                "                            else\n"+
                "                                break;\n"+
                "                        }\n"+
                "                        if (y.charAt(i) == '.')\n"+
                "                            y = removeAt(y, i);\n"+
                "                    }\n"+
                "                    return y;\n"+
                "                }\n"+
                "\n"+
                "                function removeAt(s, i) {\n"+
                "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n"+
                "                    return s;\n"+
                "                }\n"+
                "\n"+
                "            </script>\n"+
                "            <script type=\"text/javascript\">\n"+
                "                <!--\n"+
                "                function convert(x) {\n"+
                "                    return x / 1000;\n"+
                "                }\n"+
                "                //\n"+
                "\n"+
                "                -->\n"+
                "            </script>\n"+
                "\n"+
                "\n"+
                "            </section>\n"+
                "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n"+
                "\n"+
                "</center>\n"+
                "    <br>\n"+
                "    <br>\n"+
                "    <br>\n"+
                "    <br>\n"+
                "    <br>\n"+
                "    <br>\n"+
                "</body>\n"+
                "\n"+
                "</html>\n";

        if (webView != null) {
            webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    webData,
                    "text/html",
                    "UTF-8",
                    null);
        }
        // Read from the app-wide "AdFree" preferences; an absent "purchase" key reads as false.
        adFree = requireActivity()
                .getApplicationContext()
                .getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Cleared so a value from an earlier view does not carry into the new timer.
        timerFinished = false;

        // Built anew for each view, with this fragment, 15000 and 23 as arguments, and it replaces
        // the previous field value.
        adTimer = new AdCountdownTimer(VoltAmpFragment.this, 15000, 23);
        adTimer.start();

        // The fresh binding's root becomes the fragment's view.
        return binding.root;
    }

    /**
     * Follows onDestroyView in normal teardown and repeats the same null-guarded cancel and
     * WebView teardown on the fields' current values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) adTimer.cancel();
        if (webView != null) webView.removeAllViews();
        if (webView != null) webView.destroy();
    }

    /**
     * Stops the timer and tears down the WebView with the view; the webView and adTimer fields
     * keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) adTimer.cancel();
        if (webView != null) webView.removeAllViews();
        if (webView != null) webView.destroy();
        // Clearing the binding lets the old views be released while the fragment instance
        // survives.
        binding = null;
    }

    /**
     * Null until onCreateView assigns it.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Changes only the reference used by back handling and lifecycle calls; the new view does not
     * get this class's settings or page, and the next onCreateView overwrites it.
     */
    public final void setMyWebView(final WebView webView) {
        this.webView = webView;
    }

    /**
     * Lets the WebView pause what it can, such as animations, while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    /**
     * Undoes the pause applied in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }
}
