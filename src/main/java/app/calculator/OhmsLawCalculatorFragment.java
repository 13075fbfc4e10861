/*
 * Hosts an Ohm's law calculator: the fragment inflates its layout, styles the collapsing toolbar
 * and loads a self-contained HTML page with inline JavaScript into a WebView, where all the
 * arithmetic happens. The page takes any two of power, voltage, current and resistance, each with
 * its own unit selector, and fills in the other two. Native code only configures and hosts the
 * WebView, reads a stored purchase flag and starts a timer when the view is created. The webView
 * field is shared by the lifecycle callbacks, which pause, resume and tear it down along with the
 * timer.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * Fields are public, so code outside the class can read or replace the binding, the timer and the
 * WebView that the lifecycle methods act on.
 */
public final class OhmsLawCalculatorFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * read it only between those two calls.
     */
    public CalcLayoutBinding binding;
    /**
     * Starts true, but onCreateView overwrites it with the stored flag, which defaults to false,
     * so this initial value only holds before the first view is created.
     */
    public boolean adFree = true;
    /**
     * Reset to false on each view creation; nothing in this class sets it to true.
     */
    public boolean adShowing;
    /**
     * Holds the instance returned by start() so both destroy callbacks can cancel it; a new timer
     * replaces it each time the view is recreated.
     */
    public CountDownTimer adTimer;
    
    /**
     * Refers to the same WebView as binding.webView once onCreateView runs, and it is not cleared
     * in onDestroyView, so onDestroy can still reach it.
     */
    public WebView webView;
 
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance in onCreate rather than per view, so recreating the
        // view does not register a second callback.
        BackPressCallback callback = new BackPressCallback(this, 3);
        // With this fragment as lifecycle owner, the dispatcher calls the callback only while the
        // fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    
    /**
     * JavaScript is switched on below because every field, button and unit conversion on the page
     * is driven by inline script; the annotation silences the lint warning about that.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Every toolbar and WebView lookup below depends on this assignment running first.
        binding = CalcLayoutBinding.inflate(inflater, container);

        CalcLayoutBinding binding2 = this.binding;
        // The collapsing toolbar gets separate colors for its expanded and collapsed states but
        // the same font in both, so only the color changes as it collapses.
        CollapsingToolbarLayout toolbar = binding2.toolbarActionbar;
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        // The page inside the WebView does not use this font object; it loads its own copy of the
        // same typeface from the assets folder through an @font-face rule.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));

        // The title comes from a string resource; the HTML page carries no heading of its own.
        toolbar.setTitle(getString(R.string.stitle37));
        CalcLayoutBinding binding3 = this.binding;
        // Cached in a field so the lifecycle callbacks can still reach the WebView after binding
        // is cleared.
        this.webView = binding3.webView;

        // Settings stay null when the layout gives no WebView, and each step below is guarded, so
        // a missing view just skips configuration.
        WebSettings myWebSettings = webView != null ? webView.getSettings() : null;

        if (myWebSettings != null) {
            // Required, since the input handlers, the Calculate button and the unit selectors all
            // call script functions.
            myWebSettings.setJavaScriptEnabled(true);
        }

        if (myWebSettings != null) {
            // The page body uses a background image from the assets folder, reachable through the
            // base URL passed to loadDataWithBaseURL, and shows only if images load automatically.
            myWebSettings.setLoadsImagesAutomatically(true);
        }
        if (myWebSettings != null) {
            // The page never asks for location, so geolocation stays off.
            myWebSettings.setGeolocationEnabled(false);
        }

        if (myWebSettings != null) {
            // With this off, a requestFocus on the WebView does not make it pick a node inside the
            // page to focus; the page's own autofocus attribute is separate from this.
            myWebSettings.setNeedInitialFocus(false);
        }

        // Inside the page, ondata counts non-empty fields on every click or key-up, enables
        // Calculate once at least two are filled, and runs calc itself only when the touched field
        // is empty, so tapping a blank field after filling two others fills it in. onselchange
        // rescales an entered value when its unit changes, dividing by 1000 raised to the index
        // step from prevIndex, whose starting entries match each selector's default; switching
        // 1500 from W to kW gives 1.5. ondata and Calculate reach the calc in the second script,
        // since a later global declaration replaces an earlier one.
        if (webView != null) {
            // calc scales each entry to base units: resistance by 10^(3·index), so ohms, kilo-ohms
            // and mega-ohms give 1, 1000 and 1e6; the others by 10^(3·index−6), so micro at index
            // 0 gives 1e-6 and the default index 2 gives 1. It solves from the first filled pair
            // in the order r+v, r+i, r+p, i+v, i+p, v+p, converts back and shows nine significant
            // digits with trailing zeros stripped. Example: 10 Ω and 5 V give 0.5 A and 2.5 W. A
            // blank scales to 0, and 0 equals an empty string under !=, so a zero entry counts as
            // missing.
            webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
                "<style>\n" +
                "    .calc2 select {\n" +
                "        width: 150px;\n" +
                "        padding: 4px 0px;\n" +
                "        font-size: large;\n" +
                "    }\n" +
                "\n" +
                "    .calc2 input[type=text],\n" +
                "    .calc2 input[type=number] {\n" +
                "        padding: 5px 0px;\n" +
                "        font-size: large;\n" +
                "    }\n" +
                "\n" +
                "    @media all and (max-width: 576px) {\n" +
                "        .calc2 tr td:nth-child(3) {\n" +
                "            padding-top: 10px;\n" +
                "        }\n" +
                "\n" +
                "        .calc2 input[type=text],\n" +
                "        .calc2 input[type=number] {\n" +
                "            width: 100%;\n" +
                "        }\n" +
                "\n" +
                "        .calc2 tr td:nth-child(2) {\n" +
                "            width: 240px;\n" +
                "            width: calc(100% - 160px);\n" +
                "        }\n" +
                "\n" +
                "        .calc2 tr:last-child td {\n" +
                "            padding-top: 10px;\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "</style>\n" +
                "\n" +
                "\n" +
                "\n" +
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
                "                <tr>\n" +
                "                    <td>Enter watts:</td>\n" +
                "                    <td><input type=\"number\" name=\"p\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\" autofocus></td>\n" +
                "                    <td>\n" +
                "                        <select name=\"cp\" onchange=\"onselchange(this, 3);\">\n" +
                "                            <option>micro-watts (&#956;W)</option>\n" +
                "                            <option>milli-watts (mW)</option>\n" +
                "                            <option selected>watts (W)</option>\n" +
                "                            <option>kilo-watts (kW)</option>\n" +
                "                            <option>mega-watts (MW)</option>\n" +
                "                        </select>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td>Enter volts:</td>\n" +
                "                    <td><input type=\"number\" name=\"v\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                    <td>\n" +
                "                        <select name=\"cv\" onchange=\"onselchange(this, 2);\">\n" +
                "                            <option>micro-volts (&#956;V)</option>\n" +
                "                            <option>milli-volts (mV)</option>\n" +
                "                            <option selected>volts (V)</option>\n" +
                "                            <option>kilo-volts (kV)</option>\n" +
                "                            <option>mega-volts (MV)</option>\n" +
                "                        </select>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td>Enter amps:</td>\n" +
                "                    <td><input type=\"number\" name=\"i\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                    <td>\n" +
                "                        <select name=\"ci\" onchange=\"onselchange(this, 1);\">\n" +
                "                            <option>micro-amps (&#956;A)</option>\n" +
                "                            <option>milli-amps (mA)</option>\n" +
                "                            <option selected>amps (A)</option>\n" +
                "                            <option>kilo-amps (kA)</option>\n" +
                "                            <option>mega-amps (MA)</option>\n" +
                "                        </select>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td>Enter ohms:</td>\n" +
                "                    <td><input type=\"number\" name=\"r\" onclick=\"ondata(this)\" onkeyup=\"ondata(this)\"></td>\n" +
                "                    <td>\n" +
                "                        <select name=\"cr\" onchange=\"onselchange(this, 0);\">\n" +
                "                            <option selected>ohms (&#937;)</option>\n" +
                "                            <option>kilo-ohms (k&#937;)</option>\n" +
                "                            <option>mega-ohms (M&#937;)</option>\n" +
                "                        </select>\n" +
                "                    </td>\n" +
                "                </tr>\n" +
                "                <tr>\n" +
                "                    <td colspan=\"3\"><input name=\"bcalc\" onclick=\"calc()\" type=\"button\" value=\"Calculate\" disabled=\"disabled\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                </tr>\n" +
                "            </table>\n" +
                "        </form>\n" +
                "\n" +
                "\n" +
                "\n" +
                "        <script>\n" +
                "            function setfocus() {\n" +
                "                document.calcform.x.focus();\n" +
                "            }\n" +
                "\n" +
                "            function calc() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = calcfunc(x);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y.value = y\n" +
                "            }\n" +
                "\n" +
                "            function calc_a() {\n" +
                "                x = document.calcform2.x.value;\n" +
                "                y = calcfunc_a(x);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform2.y.value = y\n" +
                "            }\n" +
                "\n" +
                "            function calc3() {\n" +
                "                x1 = document.calcform.x.value;\n" +
                "                x2 = document.calcform.x2.value;\n" +
                "                y = calcfunc(x1, x2);\n" +
                "                y = roundresult(y);\n" +
                "                document.calcform.y.value = y;\n" +
                "            }\n" +
                "\n" +
                "            function calc4() {\n" +
                "                a = document.calcform.x.value;\n" +
                "                b = document.calcform.x2.value;\n" +
                "                c = document.calcform.x3.value;\n" +
                "                d = b * b - 4 * a * c;\n" +
                "                document.calcform.y0.value = roundresult(d);\n" +
                "                if (d >= 0) {\n" +
                "                    document.calcform.y1.value = roundresult((-b + Math.sqrt(d)) / (2 * a));\n" +
                "                    document.calcform.y2.value = roundresult((-b - Math.sqrt(d)) / (2 * a));\n" +
                "                } else {\n" +
                "                    re = roundresult(-b / (2 * a));\n" +
                "                    im = roundresult(Math.sqrt(-d) / (2 * a));\n" +
                "                    document.calcform.y1.value = re + ' + i' + im;\n" +
                "                    document.calcform.y2.value = re + ' - i' + im;\n" +
                "                }\n" +
                "                b = -b;\n" +
                "                document.calcform.y3.value = '(' + b.toString() + ' \\xb1 \\u221A(' + d.toString() + ')) / (2\\xd7' + a.toString() + ')';\n" +
                "            }\n" +
                "\n" +
                "            function calc5() {\n" +
                "                x = document.calcform.x.value;\n" +
                "                y = calcfunc(x);\n" +
                "                y = roundresult(y);\n" +
                "                if (x > 0) y = '\u00B1' + y;\n" +
                "                document.calcform.y.value = y\n" +
                "            }\n" +
                "\n" +
                "            function calc6() {\n" +
                "                x1 = document.calcform.x.value;\n" +
                "                x2 = document.calcform.x2.value;\n" +
                "                val = x2;\n" +
                "                if (x2 < 0) val = -val;\n" +
                "                y = calcfunc(x1, val);\n" +
                "                y = roundresult(y);\n" +
                "                if (x2 > 0 && (x1 / 2) == Math.round(x1 / 2)) y = '\u00B1' + y;\n" +
                "                if (x2 < 0) {\n" +
                "                    if ((x1 / 2) == Math.round(x1 / 2))\n" +
                "                        y = 'NaN';\n" +
                "                    else\n" +
                "                        y = -y;\n" +
                "                }\n" +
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
                "            function roundnum2(x, p) {\n" +
                "                var i;\n" +
                "                var n = parseFloat(x);\n" +
                "                var m = n.toFixed(p);\n" +
                "                var y = String(m);\n" +
                "                i = y.length;\n" +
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
                "            var gcd = function(a, b) {\n" +
                "                if (!b) {\n" +
                "                    return a;\n" +
                "                }\n" +
                "                return gcd(b, a % b);\n" +
                "            };\n" +
                "\n" +
                "        </script>\n" +
                "        <script type=\"text/javascript\">\n" +
                "            <!--\n" +
                "            var prevIndex = [\"0\", \"2\", \"2\", \"2\"];\n" +
                "\n" +
                "            function oninit() {\n" +
                "                setfocus();\n" +
                "            }\n" +
                "\n" +
                "            function setfocus() {\n" +
                "                document.calcform.r.focus();\n" +
                "            }\n" +
                "\n" +
                "            function ondata(obj) {\n" +
                "                r = document.calcform.r.value;\n" +
                "                i = document.calcform.i.value;\n" +
                "                v = document.calcform.v.value;\n" +
                "                p = document.calcform.p.value;\n" +
                "                count = 0;\n" +
                "                if (r != \"\") count++;\n" +
                "                if (i != \"\") count++;\n" +
                "                if (v != \"\") count++;\n" +
                "                if (p != \"\") count++;\n" +
                "                if (count < 2)\n" +
                "                    document.calcform.bcalc.disabled = true;\n" +
                "                else\n" +
                "                    document.calcform.bcalc.disabled = false;\n" +
                "                if (obj.value != \"\") return;\n" +
                "                if (count >= 2) calc();\n" +
                "            }\n" +
                "\n" +
                "            function onselchange(sel, i) {\n" +
                "                if (i == 0) txt = document.calcform.r;\n" +
                "                else if (i == 1) txt = document.calcform.i;\n" +
                "                else if (i == 2) txt = document.calcform.v;\n" +
                "                else if (i == 3) txt = document.calcform.p;\n" +
                "                if (txt.value == '') { prevIndex[i] = sel.selectedIndex; return; }\n" +
                "                di = sel.selectedIndex - prevIndex[i];\n" +
                "                txt.value = roundnum(txt.value / Math.pow(1000, di), 8);\n" +
                "                prevIndex[i] = sel.selectedIndex;\n" +
                "            }\n" +
                "\n" +
                "            function calc() {\n" +
                "                fr = Math.pow(10, 3 * document.calcform.cr.selectedIndex);\n" +
                "                fi = Math.pow(10, 3 * document.calcform.ci.selectedIndex - 6);\n" +
                "                fv = Math.pow(10, 3 * document.calcform.cv.selectedIndex - 6);\n" +
                "                fp = Math.pow(10, 3 * document.calcform.cp.selectedIndex - 6);\n" +
                "                r = fr * document.calcform.r.value;\n" +
                "                i = fi * document.calcform.i.value;\n" +
                "                v = fv * document.calcform.v.value;\n" +
                "                p = fp * document.calcform.p.value;\n" +
                "                if (r != \"\" && v != \"\") {\n" +
                "                    i = v / r;\n" +
                "                    p = v * i;\n" +
                "                } else if (r != \"\" && i != \"\") {\n" +
                "                    v = i * r;\n" +
                "                    p = v * i;\n" +
                "                } else if (r != \"\" && p != \"\") {\n" +
                "                    v = Math.sqrt(p * r);\n" +
                "                    i = p / v;\n" +
                "                } else if (i != \"\" && v != \"\") {\n" +
                "                    r = v / i;\n" +
                "                    p = v * i;\n" +
                "                } else if (i != \"\" && p != \"\") {\n" +
                "                    v = p / i;\n" +
                "                    r = v / i;\n" +
                "                } else if (v != \"\" && p != \"\") {\n" +
                "                    i = p / v;\n" +
                "                    r = v / i;\n" +
                "                }\n" +
                "                r /= fr;\n" +
                "                i /= fi;\n" +
                "                v /= fv;\n" +
                "                p /= fp;\n" +
                "                document.calcform.r.value = roundnum(r, 8);\n" +
                "                document.calcform.i.value = roundnum(i, 8);\n" +
                "                document.calcform.v.value = roundnum(v, 8);\n" +
                "                document.calcform.p.value = roundnum(p, 8);\n" +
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

        // Mode 0 is the private mode, and the application context is used for the lookup, which is
        // independent of the activity instance.
        SharedPreferences sharedPreferences =
            requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
        // The "purchase" key defaults to false when it has never been written, so adFree is false
        // until a stored true value exists.
        adFree = sharedPreferences.getBoolean("purchase", false);
        // Cleared on every view creation so a recreated view starts from the not-showing state.
        adShowing = false;
        // A fresh timer starts with each new view; the previous one is cancelled in onDestroyView
        // before a new view is made, and start() returns the timer itself, so it can be stored
        // directly.
        adTimer = new AdCountDownTimer(this, 15000, 0).start();
        // Hands the inflated root back to the fragment manager, which attaches it.
        return binding.root;
    }
    
    /**
     * Runs after onDestroyView in the fragment lifecycle and repeats the same timer cancellation
     * and WebView teardown on whatever the fields still hold.
     */
    @Override
    public void onDestroy() {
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
    
    /**
     * Called when the view is torn down while the fragment may live on; the timer is cancelled
     * first so it stops counting once the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) {
            adTimer.cancel();
        }
        // Children are detached before destroy(), and after destroy() this WebView cannot be used
        // again, so a new view needs a new WebView from onCreateView.
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Dropping the binding lets the inflated views be collected; any later access to binding
        // must expect null.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Asks the WebView to pause what it can pause safely while the fragment is in the
            // background; onResume undoes this.
            webView.onPause();
        }
    }

    /**
     * Mirrors onPause so the WebView resumes whatever processing it suspended.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Returns the cached reference, which is null before onCreateView and whenever the layout gave
     * no WebView.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replaces only the reference the lifecycle callbacks act on; it does not configure the new
     * view, load the page into it or release the old one.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
