/*
 * Shows a calculator that turns kilovolt-amps and volts into amps for single or three phase, as a
 * local HTML page inside a WebView under a styled collapsing toolbar. onCreate registers a
 * back-press callback. onCreateView inflates the shared calculator layout, sets the toolbar title,
 * colours and font, and loads the page from an inline string against the asset folder. It then
 * reads the stored purchase flag and starts a fresh AdCountdownTimer. The page's JavaScript
 * chooses the formula from the two selects and does all the arithmetic, while the other lifecycle
 * methods forward pause and resume to the WebView and on teardown cancel the timer and destroy it.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

/**
 * Only the page content, title resource and timer argument differ from JoulesFragment; the
 * surrounding lifecycle handling is the same.
 */
public final class PhaseCurrentFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView, which sets it back to null.
     */
    public CalcLayoutBinding binding;
    /**
     * True from the constructor until onCreateView replaces it with the stored "purchase" value,
     * which reads as false if that key is absent.
     */
    public boolean purchased;
    /**
     * Reset to false on every onCreateView; nothing in this class sets it to true.
     */
    public boolean adShown;

    /**
     * Recreated and started on every onCreateView, and cancelled in both teardown methods.
     */
    public CountDownTimer adTimer;

    /**
     * The WebView the pause, resume and teardown methods act on; onCreateView reassigns it from
     * the binding each time.
     */
    public WebView webView;

    /**
     * Sets the WebView the lifecycle methods act on; a value set before onCreateView is
     * overwritten there.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Returns null until onCreateView or the setter has assigned a WebView.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Code reading purchased before the view exists therefore sees true, not the stored
     * preference.
     */
    public PhaseCurrentFragment() {
        this.purchased = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so the dispatcher only routes back
        // presses to it while the fragment is at least started and removes it when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new BackPressedCallback(this, 6);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint warning is suppressed because the phase select, Calculate and Reset all call script
     * functions, which only run with JavaScript switched on below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState)
    {
        // Same layout class as JoulesFragment; binding.root is the view this method finally
        // returns.
        binding = CalcLayoutBinding.inflate(inflater, container);
        View view = binding.root;

        // Both title states use the same font as the page's @font-face rule, differing only in
        // colour.
        final CollapsingToolbarLayout toolbarLayout = binding.toolbarActionbar;
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title is localisable through resources, while the page labels are fixed English
        // text.
        String myTitle12 = getString(R.string.stitle12);
        toolbarLayout.setTitle(myTitle12);

        // If the binding's WebView is null the page is skipped, but the preference read and the
        // timer still run.
        webView = binding.webView;
        // OnPhaseChange hides row1, the voltage-type select, when index 0 (single phase) is chosen
        // and shows it otherwise. row1 starts hidden to match the default single-phase option.
        // While hidden, the voltage select keeps its own index and convert only consults it for
        // three phase. Calculate calls calc3, which passes the raw x1 and x2 strings to convert
        // and writes roundresult's output to the read-only field y.
        String mywebHtml12 = "<!DOCTYPE html>\n" +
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
                "                        <td>Enter phase #:</td>\n" +
                "                        <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n" +
                "                                <option>Single phase</option>\n" +
                "                                <option>Three phase</option>\n" +
                "                            </select></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter kilovolt-amps:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n" +
                "                    </tr>\n" +
                "                    <tr id=\"row1\" style=\"display:none\">\n" +
                "                        <td>Select voltage type:</td>\n" +
                "                        <td><select name=\"volt\">\n" +
                "                                <option>Line to line voltage</option>\n" +
                "                                <option>Line to neutral voltage</option>\n" +
                "                            </select></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter volts:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Result in amps:</td>\n" +
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly=\"readonly\"></td>\n" +
                "                        <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n" +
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
                "                var row1 = document.getElementById(\"row1\");\n" +
                "                if (iphase == 0) {\n" +
                "                    row1.style.display = 'none';\n" +
                "                } else {\n" +
                "                    row1.style.display = '';\n" +
                "                }\n" +
                "            }\n" +
                "\n" +
                "            function convert(x1, x2) {\n" +
                "                var iphase = document.calcform.phase.selectedIndex;\n" +
                "                var ivolt = document.calcform.volt.selectedIndex;\n" +
                "                var amps = 1000 * x1 / x2;\n" +
                "                if (iphase == 1) {\n" +
                "                    if (ivolt == 0)\n" +
                "                        amps /= Math.sqrt(3);\n" +
                "                    else\n" +
                "                        amps /= 3;\n" +
                "                }\n" +
                "                amps = amps.toFixed(3);\n" +
                "                return amps;\n" +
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
                "</html>\n";
        // convert computes 1000 * kVA / V, then divides by the square root of 3 for three-phase
        // line-to-line or by 3 for line-to-neutral, and fixes three decimals. Examples: 10 kVA at
        // 240 V single phase gives 41.667 A; 10 kVA at 400 V three phase gives 25 / 1.732 = 14.434
        // A line-to-line and 8.333 A line-to-neutral. An empty volts field counts as 0, so the
        // division gives Infinity or NaN, which reaches the result field as that text.
        if (webView != null) {
            final WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // toFixed and roundresult round one after the other. roundresult keeps 11
                // significant digits and strips trailing zeros, so 25.000 shows as 25, and from
                // 100000000 A upward fewer than three decimals survive.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setGeolocationEnabled(false);
                webSettings.setNeedInitialFocus(false);
            }

            webView
                    .loadDataWithBaseURL("file:///android_asset/",
                            mywebHtml12, "text/html", "UTF-8", null);
        }
        // Application-wide private preferences, read once per view creation, so a value written
        // later is only seen when the view is rebuilt.
        SharedPreferences sf = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);

        this.purchased = sf.getBoolean("purchase", false);
        this.adShown = false;
        // A new timer per onCreateView; cancelling it in onDestroyView and onDestroy keeps it from
        // outliving the view that started it.
        this.adTimer = new AdCountdownTimer(this, 15000, 3);
        this.adTimer.start();
        return view;
    }

    /**
     * Runs after onDestroyView in the normal lifecycle; the null checks cover a fragment whose
     * view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (webView!=null)
        {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * The timer and WebView are stopped before the binding is dropped, so nothing keeps running
     * against a view that will not be shown again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (webView!=null)
        {
            webView.removeAllViews();
            webView.destroy();
        }
        // Releasing the binding lets the view hierarchy be collected while the fragment instance
        // survives; the next onCreateView builds a new one.
        binding = null;
    }

    /**
     * Forwards the fragment's pause to the WebView so the page's work is suspended while the
     * fragment is not active.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView!=null)
        {
            webView.onPause();
        }
    }

    /**
     * Undoes onPause, letting the page carry on once the fragment is active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView!=null)
        {
            webView.onResume();
        }
    }
}
