/*
 * Shows a calculator screen whose inputs and arithmetic live in an inline HTML page: the fragment
 * inflates the shared layout, styles the collapsing toolbar title, configures the WebView and
 * loads a page that turns kilowatts and amps into volts for DC, single-phase or three-phase
 * current. onCreate registers a back-press callback, and onCreateView then fills the binding and
 * WebView fields, reads an ad-free flag from preferences and starts a countdown timer. Those
 * fields carry state to the later callbacks: onPause and onResume forward to the WebView, while
 * onDestroyView and onDestroy cancel the timer and destroy the WebView, with onDestroyView also
 * dropping the binding.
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
 * Passes itself to a back-press callback and to an ad timer, and keeps its view state in public
 * fields, so any code holding the fragment can read or replace them.
 */
public final class PowerCalcFragment3 extends Fragment {
    /**
     * Taken from the binding in onCreateView and null until then; the pause, resume and destroy
     * callbacks each check it for null, so they do nothing when no view was ever created.
     */
    public WebView webView;
    /**
     * Holds the inflated layout from onCreateView until onDestroyView sets it to null; reading it
     * outside that window gives null.
     */
    public CalcLayoutBinding binding;

    // True when the ad-free purchase flag is stored in preferences
    public boolean adFree = true;
    /**
     * Holds the timer started at the end of onCreateView so that onDestroyView and onDestroy can
     * cancel it; each new view creation replaces it with a fresh timer.
     */
    public CountDownTimer adTimer;
    /**
     * Cleared just before each timer starts, and no code in this class sets it to true; being
     * public, like adFree, it is reachable from the timer, which is built with a reference to this
     * fragment.
     */
    public boolean timerFinished;

    /**
     * Returns the current field value, which stays null until onCreateView sets it.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * The WebView set here becomes the one that onPause, onResume, onDestroyView and onDestroy act
     * on, until onCreateView overwrites it with the binding's WebView.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs before any view exists, so the back handler is registered before the screen is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws IllegalStateException when the fragment is not attached; by
        // onCreate it is attached, so the activity's dispatcher is available.
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        // The integer argument is per screen: VoltAmpCalcFragment passes 25 at the same point.
        // Because this fragment is passed to addCallback as the owner, the dispatcher uses the
        // callback only while the fragment is at least started and removes it when the fragment is
        // destroyed.
        BackPressedCallback fragment3 = new BackPressedCallback(this, 11);

        // Back presses go to a callback bound to this fragment's lifecycle
        onBackPressedDispatcher.addCallback(this, fragment3);
    }

    /**
     * The lint suppression covers setJavaScriptEnabled(true) below, which the page needs because
     * its Calculate button and phase selector call script functions. The steps run in a fixed
     * order: binding, toolbar styling, WebView settings, page load, preference read, timer start,
     * and finally the binding's root is returned.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored in the field first, because every later step reaches the toolbar and the WebView
        // through this binding.
        binding = CalcLayoutBinding.inflate(inflater, container);
        // The root CoordinatorLayout is what the method returns as this fragment's view.
        CoordinatorLayout root = binding.root;
        CalcLayoutBinding it = binding;
        // The collapsing toolbar draws the title large while expanded and small once collapsed,
        // and the next lines give each state its own colour and typeface.
        CollapsingToolbarLayout toolbar = it.toolbarActionbar;
        // text_color_dark is used in the expanded state and text_color_lite once collapsed, so the
        // title colour switches as the bar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        // Both states get the same roboto_slab_regular font resource, so the typeface does not
        // change as the bar collapses.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        // The title text comes from a string resource; VoltAmpCalcFragment uses a different one in
        // the same step.
        toolbar.setTitle(this.getString(R.string.stitle17));
        it = this.binding;
        // From here on the field, not the binding, is how this method and the lifecycle callbacks
        // reach the WebView.
        this.webView = it.webView;
        WebView view = this.webView;
        WebSettings webSettings;
        // Settings stay null when there is no WebView, and each setter below is then skipped.
        if (view != null) {
            webSettings = view.getSettings();
        } else {
            webSettings = null;
        }

        if (webSettings != null) {
            // Scripts are off by default in a WebView; without this, the Calculate button's calc3
            // call and the phase selector's OnPhaseChange would do nothing.
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            // Keeps image loading on for the page, which uses a background image from the assets
            // folder.
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            // The page makes no location requests, so location access stays off.
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            // Tells the WebView not to give a page node focus when the view itself is asked to
            // take focus.
            webSettings.setNeedInitialFocus(false);
        }

        WebView page = this.webView;
        // calc3 reads the kW and amp fields as strings, and convert turns them into numbers
        // through arithmetic, so an empty field counts as 0. On DC, an empty power gives 0 V,
        // shown as "0" after the zeros and point of "0.0000000000" are stripped. On DC, 2 kW at 0
        // A divides to Infinity, which toPrecision returns as "Infinity"; it has no point, so it
        // is shown unchanged. An 11-digit whole result such as 12345678901 also has no point and
        // is shown exactly as toPrecision formats it.
        if (page != null) {
            // The base URL makes the relative stylesheet link resolve to the same assets folder as
            // the absolute links. The page computes volts = 1000 × kW / A. Single phase divides
            // that again by the power factor, and three phase by pf × √3. For example, 2 kW at 10
            // A gives 200 V on DC, 250 V single phase at pf 0.8, and 144.3375673 V three phase at
            // pf 0.8. A pf below 0 or above 1, or an empty or zero one for AC, shows an alert and
            // returns before any division. The
            // pf row is shown and enabled only while an AC option is selected. Results are cut to
            // 11 significant digits, then trailing zeros and a bare point are stripped, also
            // before an exponent: 200 becomes "200" and 1e21 becomes "1e+21".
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
                    "\n" +
                    "        <form name=\"calcform\">\n" +
                    "            <table class=\"calc2\">\n" +
                    "                <tbody>\n" +
                    "                    <tr>\n" +
                    "                        <td>Select current type:</td>\n" +
                    "                        <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                    "                                <option>DC</option>\n" +
                    "                                <option>AC - Single phase</option>\n" +
                    "                                <option>AC - Three phase</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter power in kilowatts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">kW</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter current in amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">A</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf1\" style=\"display:none\">\n" +
                    "                        <td>Enter power factor:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"pf\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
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
                    "            function OnPhaseChange() {\n" +
                    "                var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                var row1 = document.getElementById(\"pf1\");\n" +
                    "                if (iphase == 0) {\n" +
                    "                    document.calcform.pf.disabled = true;\n" +
                    "                    document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n" +
                    "                    row1.style.display = 'none';\n" +
                    "                } else {\n" +
                    "                    document.calcform.pf.disabled = false;\n" +
                    "                    document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
                    "                    row1.style.display = '';\n" +
                    "                }\n" +
                    "            }\n" +
                    "\n" +
                    "            function convert(x1, x2) {\n" +
                    "                var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                var pf = document.calcform.pf.value;\n" +
                    "                var kw = 1000 * x1 / x2;\n" +
                    "                if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n" +
                    "                    alert('Please enter power factor from 0 to 1');\n" +
                    "                    document.calcform.pf.focus();\n" +
                    "                    return;\n" +
                    "                }\n" +
                    "                if (iphase == 1)\n" +
                    "                    kw /= pf;\n" +
                    "                else if (iphase == 2)\n" +
                    "                    kw /= (pf * Math.sqrt(3));\n" +
                    "                return kw;\n" +
                    "            }\n" +
                    "            //\n" +
                    "\n" +
                    "            -->\n" +
                    "        </script>\n" +
                    "        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                    "\n" +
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
        // The preferences are looked up through the application context; mode 0 is
        // Context.MODE_PRIVATE, so the "AdFree" file is private to the app.
        Context appContext = this.requireActivity().getApplicationContext();
        SharedPreferences prefadfree = appContext.getSharedPreferences("AdFree", 0);
        // Overwrites the field's initial true: with no stored "purchase" key the default false
        // applies, so adFree stays false until true has been saved under that key.
        adFree = prefadfree.getBoolean("purchase", false);
        // Reset before the new timer starts, so a view that is created again after an earlier
        // timer has run begins from false.
        timerFinished = false;
        // Each view creation gets a fresh timer, and the previous one was cancelled in
        // onDestroyView. start() returns the timer itself, which is kept for cancelling. The last
        // argument is per screen: VoltAmpCalcFragment passes 22.
        this.adTimer = new AdCountdownTimer(this, 15000, 8).start();
        // The fragment manager attaches this view, and the binding field keeps referencing it
        // until onDestroyView.
        return root;
    }

    /**
     * The final lifecycle step for the fragment; its timer and WebView teardown matches
     * onDestroyView's and acts on the same fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            // After cancel, the timer delivers no further onTick or onFinish calls.
            timer.cancel();
        }

        WebView view = this.webView;
        if (view != null) {
            // Any child views are detached from the WebView before destroy releases its internal
            // state.
            view.removeAllViews();
        }

        view = this.webView;
        if (view != null) {
            view.destroy();
        }

    }

    /**
     * Called when the view goes away while the fragment may live on, for example on the back
     * stack. The timer and WebView belong to this view, so they are stopped here rather than left
     * until onDestroy.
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

        // Cleared last, after the WebView taken from it has been handled, so the fragment no
        // longer holds the old layout; onCreateView assigns a new binding if the view is created
        // again.
        this.binding = null;
    }

    /**
     * Forwards the pause so the WebView stops pausable work such as animations while the fragment
     * is in the background; WebView.onPause does not pause JavaScript.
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
     * Undoes the onPause above each time the fragment returns to the foreground.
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
