/*
 * Shows a calculator that turns power in watts and voltage in volts into current in amps, for DC,
 * single-phase AC or three-phase AC. The calculator runs as an inline HTML page with its own
 * script inside the layout's WebView, under a collapsing toolbar. onCreate registers a back
 * handler. onCreateView styles the toolbar, configures and loads the WebView, reads the stored
 * purchase flag and starts the countdown timer. The pause, resume and destroy callbacks then pass
 * the fragment's lifecycle on to the WebView and the timer, which they reach through the fields
 * onCreateView filled.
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * The fields are public, so any code holding this fragment can read and change them, including the
 * timer object that receives the fragment in onCreateView. adFree starts true, but onCreateView
 * overwrites it from preferences before the timer is created.
 */
public final class CurrentFragment extends Fragment {

    /// Layout binding
    public @Nullable CalcLayoutBinding binding;
    /// Web view
    public WebView webView;

    /// Ad timer
    public CountDownTimer adTimer;
    /// Ad show status
    public boolean adShown;
    /// Ad-free purchase status
    public boolean adFree = true;

    /// Getter method for webView
    public final WebView getMyWebView() {
        // Returns whatever onCreateView or setMyWebView stored last. It is null before the first
        // view is created. After onDestroyView it still holds the destroyed instance, because
        // teardown does not clear this field.
        return webView;
    }

    /// Setter method webView
    public final void setMyWebView(WebView webView) {
        // Replacing the field changes which WebView onPause, onResume and the destroy callbacks
        // act on; the WebView already inside the layout is left as it is.
        this.webView = webView;
    }

    /**
     * The back handler is registered here rather than in onCreateView, so it is added once per
     * fragment instance and not again each time the view is rebuilt.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /// Callback on back press
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // The dispatcher calls this on the main thread for each back press that reaches this
            // callback. popBackStackImmediate carries out the pop before returning instead of
            // queuing it.
            @Override
            public void handleOnBackPressed() {
                // Back pops this page from Home1's back stack instead of falling through to the
                // activity's default handling.
                getParentFragmentManager().popBackStackImmediate();
            }
        };
        // Using this fragment as the lifecycle owner makes the dispatcher use the callback only
        // while the fragment is started, and remove it when the fragment is destroyed. Because it
        // is enabled and added after the activity's own callbacks, it gets the back press ahead of
        // them.
        requireActivity().getOnBackPressedDispatcher().addCallback(CurrentFragment.this, callback);
    }

    /**
     * JavaScript is switched on below because the Calculate button, the phase selector and the
     * power-factor check all run in the page script; that is why the lint warning is suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is built from the generic calculator layout; this fragment fills in only the
        // title and the page content.
        binding = CalcLayoutBinding.inflate(inflater, container);

        // The root is kept so it can be returned after the toolbar, WebView and timer are set up.
        CoordinatorLayout root = binding.root;

        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;

        // Expanded and collapsed titles take different colors from resources. requireContext is
        // valid here because onCreateView runs while the fragment is attached.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(CurrentFragment.this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(CurrentFragment.this.requireContext(), R.color.text_color_lite));

        // Both title states use the same bundled font, so the face does not change while the
        // toolbar collapses; the page loads the matching font file from assets for its own text.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(CurrentFragment.this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(CurrentFragment.this.requireContext(), R.font.roboto_slab_regular));

        toolbar.setTitle(getString(R.string.stitle38));

        // webSettings stays null when the binding has no WebView. Every settings call below checks
        // it, so a missing view skips configuration instead of throwing.
        webView = binding.webView;
        WebSettings webSettings = null;

        if (webView != null) {
            webSettings = webView.getSettings();
        }

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            // Lets the page show its background image from the asset folder without a separate
            // load step.
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            // The page needs no location, so geolocation requests from it are turned off.
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            // Stops the WebView from choosing a node inside the page to focus when it receives
            // focus.
            webSettings.setNeedInitialFocus(false);
        }

        // The page keeps all its state in the DOM. Choosing AC single phase shows the power-factor
        // row. AC three phase also shows the line-to-line or line-to-neutral choice. DC hides both
        // rows and disables the power-factor box. The power factor must lie from 0 to 1, and above
        // 0 for either AC choice. An empty box counts as 0, so AC with no power factor shows an
        // alert, moves focus to that box and makes convert return undefined, which the result box
        // shows as NaN.
        if (webView != null) {
            // Calculate runs calc3. Its convert divides watts by volts, then divides by pf for
            // single phase, by pf times the square root of 3 for three phase line to line, or by
            // pf times 3 for line to neutral. roundresult keeps 11 significant digits and strips
            // trailing zeros. Example: 1000 W at 400 V, three phase line to line, pf 1 gives 2.5 /
            // 1.7320508 = 1.44337567297..., which toPrecision(11) turns into 1.4433756730 and
            // roundnum trims to 1.443375673. A voltage of 0 gives Infinity. The asset base URL
            // makes the relative stylesheet link resolve inside assets.
            webView.loadDataWithBaseURL("file:///android_asset/", "" +
                    "<!DOCTYPE html>\n" +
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
                    "                        <td>Enter power in watts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">W</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf0\" style=\"display:none\">\n" +
                    "                        <td>Select voltage type:</td>\n" +
                    "                        <td><select name=\"volt\">\n" +
                    "                                <option>Line to line voltage</option>\n" +
                    "                                <option>Line to neutral voltage</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter voltage in volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">V</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf1\" style=\"display:none\">\n" +
                    "                        <td>Enter power factor:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"pf\" min=\"0\" max=\"1\" step=\"0.1\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Current result in amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">A</td>\n" +
                    "                    </tr>\n" +
                    "                </tbody>\n" +
                    "            </table>\n" +
                    "        </form>\n" +
                    "\n" +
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
                    "                var row0 = document.getElementById(\"pf0\");\n" +
                    "                var row1 = document.getElementById(\"pf1\");\n" +
                    "                if (iphase == 0) {\n" +
                    "                    document.calcform.pf.disabled = true;\n" +
                    "                    document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n" +
                    "                    row0.style.display = 'none';\n" +
                    "                    row1.style.display = 'none';\n" +
                    "                } else if (iphase == 1) {\n" +
                    "                    document.calcform.pf.disabled = false;\n" +
                    "                    document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
                    "                    row0.style.display = 'none';\n" +
                    "                    row1.style.display = '';\n" +
                    "                } else {\n" +
                    "                    document.calcform.pf.disabled = false;\n" +
                    "                    document.calcform.pf.style.backgroundColor = \"#ffffff\";\n" +
                    "                    row0.style.display = '';\n" +
                    "                    row1.style.display = '';\n" +
                    "                }\n" +
                    "            }\n" +
                    "\n" +
                    "            function convert(x1, x2) {\n" +
                    "                var iphase = document.calcform.phase.selectedIndex;\n" +
                    "                var ivolt = document.calcform.volt.selectedIndex;\n" +
                    "                var pf = document.calcform.pf.value;\n" +
                    "                var w = x1 / x2;\n" +
                    "                if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n" +
                    "                    alert('Please enter power factor from 0 to 1');\n" +
                    "                    document.calcform.pf.focus();\n" +
                    "                    return;\n" +
                    "                }\n" +
                    "                if (iphase == 1)\n" +
                    "                    w /= pf;\n" +
                    "                else if (iphase == 2) {\n" +
                    "                    if (ivolt == 0)\n" +
                    "                        w /= (pf * Math.sqrt(3));\n" +
                    "                    else\n" +
                    "                        w /= (pf * 3);\n" +
                    "                }\n" +
                    "                return w;\n" +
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
                    "</html>\n" +
                    "", "text/html", "UTF-8", null);
        }

        // Read on every view creation, so a purchase stored while the fragment sat on the back
        // stack is seen when the view is rebuilt. The private preferences file named AdFree is
        // opened through the application context.
        SharedPreferences purchase = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        // A missing key reads as false, so an install with no stored purchase counts as not
        // ad-free, replacing the field's initial true.
        adFree = purchase.getBoolean("purchase", false);
        // Cleared with each new view, so a true left from an earlier view of this fragment does
        // not carry over.
        adShown = false;
        // The timer receives this fragment and the values 15000 and 1, after adFree and adShown
        // are set. start returns the same timer, which is kept in adTimer so onDestroyView and
        // onDestroy can cancel it.
        adTimer = new AdCountDownTimer(CurrentFragment.this, 15000, 1).start();

        // The returned root becomes the fragment's view; binding keeps a reference to it until
        // onDestroyView sets binding to null.
        return root;
    }

    /**
     * Runs when the fragment itself is finished, after onDestroyView. It cancels the timer and
     * tears down the WebView again on whatever the fields still hold, because onDestroyView clears
     * only binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (webView != null) {
            // Child views are detached first; destroy then releases the WebView's internal state,
            // after which the instance must not be used.
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The view tree goes away here, while the fragment may stay on the back stack. Coming back
     * runs onCreateView again, which builds a new page, binding, preferences read and timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer's callbacks once the view they were started with is
        // gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Setting binding to null lets the old view tree be collected while the fragment instance
        // lives on in the back stack.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses its page processing whenever the fragment is paused; the
        // null check matches the other callbacks.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Undoes the pause done in onPause, so the page carries on processing once the
            // fragment is visible again.
            webView.onResume();
        }
    }
}
