/*
 * Shows an electrical power calculator for DC, single-phase AC and three-phase AC: the fragment
 * styles the toolbar, loads an inline HTML form into its WebView, and the page multiplies volts by
 * amps, applying a power factor for the AC modes. The selected current type drives both the form,
 * where OnPhaseChange shows or hides the power-factor row, and the formula in convert. Around the
 * page, onCreateView reads the ad-free flag and starts an AdCountdownTimer, the destroy callbacks
 * cancel it and release the WebView, and pause and resume are passed on to the WebView.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

/**
 * State is kept in public fields; the back-press callback and the ad timer are each given this
 * fragment when constructed.
 */
public final class PowerCalcFragment extends Fragment {
    /**
     * Initial true is replaced in onCreateView by the stored purchase flag, which defaults to
     * false when the preference was never written.
     */
    public boolean adFree = true;
    /**
     * Only ever assigned false in this class, each time a new timer is started.
     */
    public boolean timerExpired;
    /**
     * Shared by onCreateView, which creates and starts it, and the two destroy callbacks, which
     * cancel it.
     */
    public CountDownTimer adTimer;
    /**
     * Valid between onCreateView and onDestroyView; it is set to null once the view is torn down.
     */
    public CalcLayoutBinding binding;

    /**
     * Null until onCreateView assigns the binding's WebView, which is why every use below checks
     * it first.
     */
    public WebView webView;

    /**
     * May return null if called before the view has been created.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Lets other code swap the WebView the lifecycle methods act on; onCreateView replaces it
     * again whenever the view is rebuilt.
     */
    public final void setMyWebView(WebView newWebView) {
        this.webView = newWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added with the fragment as lifecycle owner, so the dispatcher only consults it while the
        // fragment is at least started and removes it on destruction; onCreate runs once per
        // instance, so it is registered once even if the view is rebuilt.
        BackPressedCallback callback = new BackPressedCallback(this, 29);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation goes through the generated binding, which exposes the root, toolbar and
        // WebView as fields.
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = this.binding.root;

        // Same font for both toolbar states with different colours, so only the title colour
        // changes as it collapses.
        CollapsingToolbarLayout toolbarLayout = this.binding.toolbarActionbar;
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbarLayout.setTitle(this.getString(R.string.stitle33));

        // Points the shared field at this view's WebView so the getter, pause, resume and destroy
        // all act on it.
        this.webView = this.binding.webView;
        // Each setting below is guarded on its own, so a null WebView simply leaves the page
        // unconfigured.
        WebSettings webSettings = webView != null ? webView.getSettings() : null;
        if (webSettings != null) {
            // Needed because phase switching, the power-factor check and the calculation all run
            // as page JavaScript.
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            // Location is not used by the page, so it stays disabled.
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            webSettings.setNeedInitialFocus(false);
        }

        // The select named phase starts on DC, where the power-factor row pf1 is hidden and its
        // input disabled; OnPhaseChange shows and enables that row for either AC option and hides
        // and disables it again for DC, so selectedIndex 0, 1 and 2 stand for DC, single phase and
        // three phase. Calculate runs calc3, which reads x1 as volts and x2 as amps, hands them to
        // convert and writes the result, rounded to 11 significant digits with trailing zeros
        // stripped, into the read-only y box.
        String htmlData = "<!DOCTYPE html>\n" +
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
                "                        <td>Enter voltage in volts:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">V</td>\n" +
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
                "                        <td>Power result in watts:</td>\n" +
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">W</td>\n" +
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
                "                var w = x1 * x2;\n" +
                "                if (pf < 0 || pf > 1) {\n" +
                "                    alert('Please enter power factor from 0 to 1');\n" +
                "                    document.calcform.pf.focus();\n" +
                "                    return;\n" +
                "                }\n" +
                "                if (iphase == 1)\n" +
                "                    w *= pf;\n" +
                "                else if (iphase == 2)\n" +
                "                    w *= (pf * Math.sqrt(3));\n" +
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
                "</html>\n";

        // In the page, convert multiplies volts by amps and then checks the power factor before
        // looking at the phase: a value below 0 or above 1 raises an alert, focuses the field and
        // returns no value. Single phase multiplies by pf, so 230 V, 5 A and 0.9 give 1035 W;
        // three phase multiplies by pf times the square root of 3, so 400 V, 10 A and 0.8 give
        // 5542.5625842 W after rounding; DC leaves the product unchanged. Input strings are
        // coerced to numbers by the comparisons and multiplications.
        if (webView != null) {
            // Using the assets folder as base URL makes the relative bootstrap link resolve to the
            // same packaged file as the absolute one; the page is treated as UTF-8 HTML with a
            // null history URL.
            webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);
        }

        // requireActivity throws when the fragment is detached; the application context only
        // serves to open the preferences file.
        FragmentActivity activity = requireActivity();
        Context context = activity.getApplicationContext();
        // Opens the private AdFree preferences file read on the next lines.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AdFree", Context.MODE_PRIVATE);

        // Set once the ad-free purchase has been made
        this.adFree = sharedPreferences.getBoolean("purchase", false);

        // Cleared just before a new timer is started, so the flag always begins unset for that
        // timer.
        this.timerExpired = false;
        // The timer receives this fragment and the constants 15000 and 26 and starts immediately;
        // it is stored so the teardown callbacks can cancel it.
        this.adTimer = new AdCountdownTimer(this, 15000, 26);
        this.adTimer.start();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroyView has already run the same steps on these fields without clearing them, so
        // this repeats them on the same timer and WebView, each behind a null check.
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            timer.cancel();
        }

        // Child views are removed before destroy; the WebView is unusable afterwards.
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling when the view goes away stops the countdown even if the fragment is kept, for
        // example on the back stack; a rebuilt view starts its own timer.
        CountDownTimer timer = this.adTimer;
        if (timer != null) {
            timer.cancel();
        }

        // This WebView is part of the view being destroyed, so it is emptied and released here;
        // the field is repointed when a new view is created.
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }

        // Releasing the binding lets the old view hierarchy be freed while the fragment lives on.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the WebView to pause work it can safely pause, such as animations, while the
        // fragment is paused.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts what onPause suspended; guarded because the WebView does not exist before
        // onCreateView.
        if (webView != null) {
            webView.onResume();
        }
    }
}
