/*
 * Shows a screen that multiplies amps by line-to-line volts to give volt-amps inside an inline
 * HTML page, with an extra √3 factor for three phase. onCreate registers a back-press callback,
 * and onCreateView inflates the shared layout, styles the collapsing toolbar title, configures the
 * WebView, loads the page, reads an ad-free flag and starts a countdown timer. The binding,
 * WebView and timer fields carry that state to the later callbacks: onPause and onResume forward
 * to the WebView, while onDestroyView and onDestroy cancel the timer and destroy the WebView, with
 * onDestroyView also releasing the binding.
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

import androidx.activity.OnBackPressedDispatcher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * Follows PowerCalcFragment3 step for step; only the title string, the integers given to the
 * back-press callback and the timer, and the loaded page differ.
 */
public final class VoltAmpCalcFragment extends Fragment {
    /**
     * Filled from the binding in onCreateView and null before that, which is why the lifecycle
     * callbacks test it before each call.
     */
    public WebView webView;
    /**
     * Valid from onCreateView until onDestroyView clears it.
     */
    public CalcLayoutBinding binding;
    // True when the ad-free purchase flag is stored in preferences
    public boolean adFree = true;
    /**
     * Kept so that both destroy callbacks can cancel the timer started in onCreateView.
     */
    public CountDownTimer adTimer;
    /**
     * Set to false before each timer starts; this class never sets it to true.
     */
    public boolean timerFinished;

    /**
     * Returns the current field value, which stays null until onCreateView sets it.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * The WebView set here is the one the pause, resume and destroy callbacks act on, until
     * onCreateView overwrites it.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Sets up back handling before the view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        // The integer is this screen's own value; PowerCalcFragment3 passes 11 at the same point.
        // Because this fragment is the owner, the callback is active only while the fragment is at
        // least started and is removed when the fragment is destroyed.
        BackPressedCallback fragment3 = new BackPressedCallback(this, 25);

        // Back presses go to a callback bound to this fragment's lifecycle
        onBackPressedDispatcher.addCallback(this, fragment3);
    }

    /**
     * JavaScript is switched on below on purpose, hence the lint suppression, because Calculate
     * calls calc3 in the page. The method returns the binding's root after the page load, the
     * preference read and the timer start.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Every later step reaches the toolbar and the WebView through this field, so it is set
        // first.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CalcLayoutBinding it = binding;
        // The expanded and collapsed titles get separate colours but the same font, and the title
        // string differs from the power screen's.
        CollapsingToolbarLayout toolbar = it.toolbarActionbar;
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(this.getString(R.string.stitle3));
        it = this.binding;
        // The field now references the layout's WebView, both for this method and for the
        // lifecycle callbacks.
        this.webView = it.webView;
        WebView view = this.webView;
        WebSettings webSettings;
        // Without a WebView there are no settings, and each of the four setters below is skipped.
        if (view != null) {
            webSettings = view.getSettings();
        } else {
            webSettings = null;
        }

        if (webSettings != null) {
            // Needed for the page's inline scripts. The Calculate input has type button, so
            // clicking it runs calc3 without submitting the form.
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            // Keeps image loading on for the background image taken from the assets folder.
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            // Location access stays off, and the next setting stops the WebView from pushing focus
            // into the page when the view itself is focused.
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            webSettings.setNeedInitialFocus(false);
        }

        // The page multiplies amps by volts, and by √3 as well when the second option, three phase
        // (selectedIndex 1), is selected; the first option leaves the product as it is. 10 A at
        // 230 V gives 2300 VA single phase, and 2300 × √3 for three phase, shown as 3983.7168574.
        // The inputs are not checked, so a negative input gives a negative result, and an empty
        // field, or one whose text the number input rejects, reads as "" and counts as 0.
        WebView page = this.webView;
        // Results go through roundnum with p = 10, so toPrecision(11) keeps 11 significant digits;
        // then trailing zeros of the fraction and a bare point are removed. 2300 becomes
        // "2300.0000000" and then "2300", and 1e21 becomes "1.0000000000e+21" and then "1e+21".
        // Strings without a point, such as "Infinity" or an 11-digit whole number, come back
        // unchanged. The base URL lets the stylesheets, font, script and background image load
        // from the app's assets folder.
        if (page != null) {
            page.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
                    "<center>\n" +
                    "    <br>\n" +
                    "    <div id=\"wrapper\">\n" +
                    "\n" +
                    "        <form name=\"calcform\">\n" +
                    "            <table class=\"calc2\">\n" +
                    "                <tbody>\n" +
                    "                    <tr>\n" +
                    "                        <td>Select phase #:</td>\n" +
                    "                        <td><select name=\"phase\" autofocus>\n" +
                    "                                <option>Single phase</option>\n" +
                    "                                <option>Three phase</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">A</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter line to line volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">V</td>\n" +
                    "                    </tr>\n" +
                    "    <br>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "    <br>\n" +
                    "                    <tr>\n" +
                    "                        <td>Result in volt-amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">VA</td>\n" +
                    "                    </tr>\n" +
                    "                </tbody>\n" +
                    "            </table>\n" +
                    "        </form>\n" +
                    "\n" +
                    "        <script type=\"text/javascript\">\n" +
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
                    "        </script>\n" +
                    "        <script type=\"text/javascript\">\n" +
                    "            <!--\n" +
                    "            function convert(x1, x2) {\n" +
                    "                var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                var kva = x1 * x2;\n" +
                    "                if (iphase == 1)\n" +
                    "                    kva *= Math.sqrt(3);\n" +
                    "                return kva;\n" +
                    "            }\n" +
                    "            //\n" +
                    "\n" +
                    "            -->\n" +
                    "        </script>\n" +
                    "        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                    "\n" +
                    "        </section>\n" +
                    "</center>\n" +
                    "    <br>\n" +
                    "    <br>\n" +
                    "    <br>\n" +
                    "    <br>\n" +
                    "    <br>\n" +
                    "    <br>\n" +
                    "</body>\n" +
                    "\n" +
                    "</html>\n", "text/html", "UTF-8", null);
        }
        // The private preferences file is read through the application context; mode 0 is
        // Context.MODE_PRIVATE.
        Context appContext = this.requireActivity().getApplicationContext();
        SharedPreferences prefadfree = appContext.getSharedPreferences("AdFree", 0);
        // Replaces the initial true with the stored value, or with false when no "purchase" key
        // exists yet.
        adFree = prefadfree.getBoolean("purchase", false);
        // Cleared so that each new timer begins from an unfinished state.
        timerFinished = false;
        // Each view gets a new timer. The last argument is specific to this screen, where
        // PowerCalcFragment3 passes 8, and start() hands back the same timer for the field.
        this.adTimer = new AdCountdownTimer(this, 15000, 22).start();
        return root;
    }

    /**
     * Runs once the fragment is finished and repeats onDestroyView's timer and WebView teardown on
     * whatever the fields still reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            // After cancel, the timer delivers no further ticks and no finish callback.
            timer.cancel();
        }

        WebView view = this.webView;
        if (view != null) {
            // Child views are cleared first, and destroy then releases the WebView's internal
            // state.
            view.removeAllViews();
        }

        view = this.webView;
        if (view != null) {
            view.destroy();
        }

    }

    /**
     * The fragment can outlive its view, for instance on the back stack, so the timer and WebView
     * tied to this view are stopped here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            timer.cancel();
        }

        WebView view = this.webView;
        if (view != null) {
            view.removeAllViews();
        }

        view = this.webView;
        if (view != null) {
            view.destroy();
        }

        // Cleared after the WebView is handled, so the fragment does not keep the old layout; the
        // next onCreateView builds a fresh binding.
        this.binding = null;
    }

    /**
     * Asks the WebView to pause pausable work such as animations; its JavaScript keeps running.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebView view = this.webView;
        if (view != null) {
            view.onPause();
        }

    }

    /**
     * Matches the onPause above when the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebView view = this.webView;
        if (view != null) {
            view.onResume();
        }

    }
}
