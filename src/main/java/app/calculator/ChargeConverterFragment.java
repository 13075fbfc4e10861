/*
 * Shows a single-screen calculator that turns a voltage and a charge into energy in
 * electron-volts. The form and its arithmetic run as an HTML page inside a WebView. onCreate
 * registers a back-press callback. onCreateView inflates the layout, styles the collapsing
 * toolbar, configures and loads the page, reads the stored purchase flag and starts an ad
 * countdown timer. The WebView and timer fields are shared by the lifecycle methods: onPause and
 * onResume forward to the WebView, while onDestroyView and onDestroy cancel the timer and tear the
 * WebView down. The Java side does no arithmetic; all input handling happens in the page's
 * JavaScript.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * Fields are public, and this fragment is passed to both the back-press callback and the ad timer.
 * The webView and adTimer fields are also what the destroy callbacks clean up.
 */
public final class ChargeConverterFragment extends Fragment {

    /**
     * Starts true, but onCreateView replaces it with the stored purchase flag, which is false when
     * nothing was saved.
     */
    public boolean adFree=true;
    /**
     * Holds the inflated layout between onCreateView and onDestroyView; onDestroyView sets it back
     * to null so the old view hierarchy is not kept once the view is gone.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding in onCreateView. The null checks in the lifecycle methods cover the
     * case where it was never set.
     */
    public WebView webView;
    /**
     * Created and started anew on each onCreateView and cancelled in both destroy callbacks, so a
     * recreated view starts from a fresh countdown rather than an earlier one.
     */
    public CountDownTimer adTimer;
    /**
     * Reset to false each time onCreateView starts a new timer.
     */
    public boolean timerExpired;
    public final WebView getMyWebView() {
        return webView;
    }
    /**
     * Replaces the WebView that onPause, onResume and the destroy callbacks act on; onCreateView
     * later overwrites it with the binding's view.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is given this fragment and the number 2; its back-press behaviour is
        // defined in BackPressCallback.
        OnBackPressedCallback onBackPressedCallback = new BackPressCallback(this, 2);
        // Registering with the fragment as lifecycle owner makes the dispatcher enable the
        // callback only while the fragment is started. It is removed when the fragment is
        // destroyed, so no manual unregistering is needed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        this.binding = CalcLayoutBinding.inflate(inflater, container);
        // Returned at the end as the fragment's view.
        CoordinatorLayout root = this.binding.root;
        CollapsingToolbarLayout toolbar = this.binding.toolbarActionbar;
        // Expanded and collapsed titles get different colours but the same font, so only the
        // colour changes as the toolbar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(getString(R.string.stitle36));
        // From here on the field is the WebView that pause, resume and teardown act on.
        this.webView = this.binding.webView;
        // Settings are fetched once; each change below is skipped when the binding produced no
        // WebView.
        WebSettings webSettings = (this.webView != null) ? this.webView.getSettings(): null;
        if(webSettings!=null){
            // JavaScript must be on: the Calculate button, the Reset button and the unit selector
            // all call page functions, and without it the result field would never fill.
            webSettings.setJavaScriptEnabled(true);
        }
        if(webSettings!=null){
            webSettings.setLoadsImagesAutomatically(true);
        }
        if(webSettings!=null){
            // Geolocation stays off. setNeedInitialFocus(false) keeps the WebView from handing
            // focus to a page node when it requests focus itself.
            webSettings.setGeolocationEnabled(false);
        }
        if(webSettings!=null){
            webSettings.setNeedInitialFocus(false);
        }
        // Calculate calls calc4, which reads x1, x2 and x3 as strings and passes all three to
        // convert; the * operator coerces them to numbers, so an empty field counts as 0. With the
        // first unit option selected (index 0), the result is volts times the charge count: 12 V
        // and 2 e give 24 eV. Otherwise volts times coulombs is divided by the elementary charge,
        // 1.602176565e-19 C, so 1 V with 1.602176565e-19 C gives 1 eV. The hidden row's value is
        // read but not used.
        if(this.webView!=null){
            this.webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
                    "                        <td>Enter voltage in volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                        <td class=\"mathsymbol\">V</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Select charge unit type:</td>\n" +
                    "                        <td><select name=\"charge_type\" onchange=\"OnChargeTypeChange()\">\n" +
                    "                                <option>Elementary charge unit</option>\n" +
                    "                                <option>Coulomb unit</option>\n" +
                    "                            </select></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf1\">\n" +
                    "                        <td>Enter elementary charge:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">e</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr id=\"pf3\" style=\"display:none\">\n" +
                    "                        <td>Enter charge in coulombs:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x3\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">C</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc4()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setTimeout(OnChargeTypeChange, 0); setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Result in electron-volts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">eV</td>\n" +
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
                    "            function OnChargeTypeChange() {\n" +
                    "                var ictype = document.calcform.charge_type.selectedIndex;\n" +
                    "                var row1 = document.getElementById(\"pf1\");\n" +
                    "                var row3 = document.getElementById(\"pf3\");\n" +
                    "                if (ictype == 0) {\n" +
                    "                    row1.style.display = '';\n" +
                    "                    row3.style.display = 'none';\n" +
                    "                } else {\n" +
                    "                    row1.style.display = 'none';\n" +
                    "                    row3.style.display = '';\n" +
                    "                }\n" +
                    "            }\n" +
                    "\n" +
                    "            function convert(x1, x2, x3) {\n" +
                    "                var ictype = document.calcform.charge_type.selectedIndex;\n" +
                    "                var ev, y;\n" +
                    "                if (ictype == 0)\n" +
                    "                    ev = x1 * x2;\n" +
                    "                else\n" +
                    "                    ev = x1 * x3 / 1.602176565e-19;\n" +
                    "                return ev;\n" +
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

        // Reads the purchase flag from the private "AdFree" preferences through the application
        // context; a missing key yields false.
        SharedPreferences settings = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        adFree = settings.getBoolean("purchase", false);
        // Cleared before the new timer starts, so each view begins with an unexpired countdown.
        timerExpired = false;
        // A fresh AdCountdownTimer is built with this fragment, 15000 and 29, and started at once.
        // start() returns the timer itself, so the field holds the running instance that the
        // destroy callbacks cancel.
        adTimer = new AdCountdownTimer(this,15000, 29).start();
        return root;
    }
    /**
     * Repeats the timer cancel and WebView teardown when the fragment itself is destroyed; the
     * null checks cover a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.adTimer != null) {
            this.adTimer.cancel();
        }
        // removeAllViews detaches any child views before destroy() releases the WebView's internal
        // resources.
        if (this.webView != null) {
            this.webView.removeAllViews();
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
    }
    /**
     * The view can be torn down while the fragment lives on, so this stops the timer, releases the
     * WebView and drops the binding. The next onCreateView inflates, loads and starts new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.adTimer != null) {
            this.adTimer.cancel();
        }
        if (this.webView != null) {
            this.webView.removeAllViews();
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.binding = null;
    }

    /**
     * Forwarding the pause lets the WebView suspend page processing while the fragment is not in
     * the foreground; onResume below undoes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.webView!=null) {
            this.webView.onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (this.webView!=null) {
            this.webView.onResume();
        }
    }
}
