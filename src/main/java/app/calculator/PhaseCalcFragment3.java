/*
 * Shows a phase-to-kVA calculator as an HTML page inside a WebView, and the page's own JavaScript
 * does all the arithmetic. onCreate registers a back handler, and onCreateView styles the
 * collapsing toolbar, configures the WebView, loads the page from a string with the app's asset
 * folder as base, reads the purchase flag from shared preferences and starts an AdCountdownTimer.
 * The webView and adTimer fields are shared by the back handler and the lifecycle callbacks, which
 * pause, resume, cancel and tear them down. Those callbacks and the back handler null-check both
 * fields before use.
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
 * Its state lives in public fields, so any code holding the fragment can read or replace the
 * binding, WebView and timer directly.
 */
public final class PhaseCalcFragment3 extends Fragment {

    /**
     * Set in onCreateView and cleared to null in onDestroyView, so it is only valid between those
     * two calls.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding; the back handler queries its history, and the pause, resume and
     * destroy callbacks act on it.
     */
    public WebView webView;
    /**
     * Started at the end of onCreateView and cancelled on back-out, view destruction and fragment
     * destruction; only the back handler sets it to null.
     */
    public CountDownTimer adTimer;
    /**
     * Reset to false each time onCreateView runs, just before the new timer starts.
     */
    public boolean timerFinished;
    /**
     * Starts true but is overwritten in onCreateView from the "purchase" preference, which reads
     * as false when the key is absent.
     */
    public boolean adFree = true;


    /**
     * Registers the back handler here rather than in onCreateView, so it is added once per
     * fragment instance and not again for each recreated view.
     */
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Created enabled, so while the fragment is started it receives back presses ahead of
        // callbacks registered before it.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first walks the page's own navigation history; the fragment is left only
                // when there is nothing to go back to.
                if (webView != null && webView.canGoBack()) webView.goBack();
                else finish(this);
            }

            // Leaves the screen in a fixed order: detach this callback, stop the timer, then pop
            // the back stack.
            void finish(@NonNull OnBackPressedCallback callback) {
                // Removing the callback first means later back presses go to the next handler
                // instead of re-entering this one.
                remove();
                if (adTimer != null) {
                    adTimer.cancel();
                    // With the field nulled, the later onDestroyView and onDestroy calls skip the
                    // cancel.
                    adTimer = null;
                }
                // Pops the top back stack entry synchronously instead of scheduling the pop.
                getParentFragmentManager().popBackStackImmediate();
            }
        };
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is dropped automatically when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression covers enabling JavaScript below, which the page needs for its
     * Calculate button and phase selector.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
             @NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle saved) {
        // A fresh binding is inflated for every view creation; webView and the toolbar are re-read
        // from it, so they refer to the current view.
        binding = CalcLayoutBinding.inflate(inflater, container);

        // The toolbar gets dark text when expanded and light text when collapsed, both in the same
        // bundled font.
        CollapsingToolbarLayout toolbarLayout = binding.toolbarActionbar;
        toolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setTitle(getString(R.string.stitle2));

        webView = binding.webView;
        // If the binding has no WebView, webSettings stays null and each setting below is skipped
        // instead of throwing.
        WebSettings webSettings = webView == null ? null : webView.getSettings();
        if (webSettings != null) {
            // The phase select's onchange and the Calculate button both call script functions, so
            // the page does nothing useful without this.
            webSettings.setJavaScriptEnabled(true);
        }
        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }
        if (webSettings != null) {
            webSettings.setGeolocationEnabled(false);
        }
        if (webSettings != null) {
            // Stops the WebView from taking focus when it is first shown.
            webSettings.setNeedInitialFocus(false);
        }
        // The form calcform has a phase select, an amps field x1, a voltage-type row that is shown
        // only for Three phase, a volts field x2 and a read-only result y. Calculate runs calc3:
        // amps × volts / 1000, times √3 for line-to-line or 3 for line-to-neutral three phase,
        // then three decimals with trailing zeros trimmed. Example: 10 A at 400 V single phase
        // gives 4.000, shown as 4; three phase line-to-line gives 6.928; line-to-neutral gives 12.
        // Empty fields multiply as 0 and show 0.
        String webData = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n"+
                "\n"+
                "<head>\n"+
                "\n"+
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n"+
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n"+
                "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n"+
                "\n"+
                "\n"+
                "<style>\n"+
                "    .calc2 {\n"+
                "        padding: 10px;\n"+
                "    }\n"+
                "\n"+
                "    .calc2 input[type=number],\n"+
                "    .calc2 input[type=text] {\n"+
                "        width: 220px\n"+
                "    }\n"+
                "\n"+
                "</style>\n"+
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
                "\n"+
                "</head>\n"+
                "\n"+
                "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n"+
                "<center>\n"+
                "    <br>\n"+
                "    <div id=\"wrapper\">\n"+
                "\n"+
                "        <form name=\"calcform\">\n"+
                "            <table class=\"calc2\">\n"+
                "                <tbody>\n"+
                "                    <tr>\n"+
                "                        <td>Select phase #:</td>\n"+
                "                        <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n"+
                "                                <option>Single phase</option>\n"+
                "                                <option>Three phase</option>\n"+
                "                            </select></td>\n"+
                "                        <td>&nbsp;</td>\n"+
                "                    </tr>\n"+
                "                    <tr>\n"+
                "                        <td>Enter amps:</td>\n"+
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n"+
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n"+
                "                    </tr>\n"+
                "                    <tr id=\"row1\" style=\"display:none\">\n"+
                "                        <td>Select voltage type:</td>\n"+
                "                        <td><select name=\"volt\">\n"+
                "                                <option>Line to line voltage</option>\n"+
                "                                <option>Line to neutral voltage</option>\n"+
                "                            </select></td>\n"+
                "                        <td>&nbsp;</td>\n"+
                "                    </tr>\n"+
                "                    <tr>\n"+
                "                        <td>Enter volts:</td>\n"+
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n"+
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n"+
                "                    </tr>\n"+
                "    <br>\n"+
                "                    <tr>\n"+
                "                        <td>&nbsp;</td>\n"+
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"+
                "                        <td>&nbsp;</td>\n"+
                "                    </tr>\n"+
                "    <br>\n"+
                "                    <tr>\n"+
                "                        <td>Result in kilovolt-amps:</td>\n"+
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"+
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n"+
                "                    </tr>\n"+
                "                </tbody>\n"+
                "            </table>\n"+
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
                "                function OnPhaseChange() {\n"+
                "                    var iphase = document.calcform.phase.selectedIndex;\n"+
                "                    var row1 = document.getElementById(\"row1\");\n"+
                "                    if (iphase == 0) {\n"+
                "                        row1.style.display = 'none';\n"+
                "                    } else {\n"+
                "                        row1.style.display = '';\n"+
                "                    }\n"+
                "                }\n"+
                "\n"+
                "                function convert(x1, x2) {\n"+
                "                    var iphase = document.calcform.phase.selectedIndex;\n"+
                "                    var ivolt = document.calcform.volt.selectedIndex;\n"+
                "                    var kva = x1 * x2 / 1000;\n"+
                "                    if (iphase == 1) {\n"+
                "                        if (ivolt == 0)\n"+
                "                            kva *= Math.sqrt(3);\n"+
                "                        else\n"+
                "                            kva *= 3;\n"+
                "                    }\n"+
                "                    kva = kva.toFixed(3);\n"+
                "                    return kva;\n"+
                "                }\n"+
                "                //\n"+
                "\n"+
                "                -->\n"+
                "            </script>\n"+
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
        // Read through the application context from the app-wide "AdFree" preferences; a missing
        // "purchase" key counts as not purchased.
        adFree = requireActivity()
                .getApplicationContext()
                .getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Cleared before the new timer starts, so a value left from an earlier view does not carry
        // over.
        timerFinished = false;

        // A new AdCountdownTimer is built for every created view, with this fragment, 15000 and 11
        // as arguments, and replaces whatever timer the field held.
        adTimer = new AdCountdownTimer(PhaseCalcFragment3.this, 15000, 11);
        adTimer.start();

        // The root of the fresh binding becomes the fragment's view.
        return binding.root;
    }

    /**
     * In normal teardown this runs after onDestroyView, so it repeats the same null-guarded cancel
     * and WebView teardown on whatever the fields still hold.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) adTimer.cancel();
        if (webView != null) webView.removeAllViews();
        if (webView != null) webView.destroy();
    }

    /**
     * Cancels the timer and removes and destroys the WebView when the view goes away; the webView
     * and adTimer fields themselves keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) adTimer.cancel();
        if (webView != null) webView.removeAllViews();
        if (webView != null) webView.destroy();
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on.
        binding = null;
    }

    /**
     * Null until onCreateView has assigned it from the binding.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replaces only the reference used by back handling and the lifecycle callbacks. The new view
     * gets none of the settings or page content applied in onCreateView, and the next onCreateView
     * overwrites it.
     */
    public final void setMyWebView(final WebView webView) {
        this.webView = webView;
    }

    /**
     * Forwards the pause so the WebView suspends what it can, such as animations, while the
     * fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    /**
     * Resumes the WebView processing that onPause suspended.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }
}
