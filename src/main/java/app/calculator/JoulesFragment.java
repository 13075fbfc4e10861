/*
 * Shows a calculator that multiplies volts by coulombs to give joules, as a local HTML page inside
 * a WebView under a styled collapsing toolbar. onCreate registers a back-press callback.
 * onCreateView inflates the shared calculator layout, sets the toolbar title, colours and font,
 * and loads the page from an inline string against the asset folder. It then reads the stored
 * purchase flag and starts a fresh AdCountdownTimer. All arithmetic runs in the page's JavaScript,
 * not in Java, while the other lifecycle methods forward pause and resume to the WebView and, on
 * teardown, cancel the timer and destroy the WebView.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

/**
 * The fragment holds no calculation logic of its own; Java only builds the view, feeds the page to
 * the WebView and manages the timer and WebView across the lifecycle.
 */
public final class JoulesFragment extends Fragment {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it is non-null only while
     * the fragment has a view; reading it outside that window gives null.
     */
    public CalcLayoutBinding binding;
    /**
     * Starts true from the constructor until onCreateView overwrites it with the stored "purchase"
     * value, which reads as false when that key was never written.
     */
    public boolean purchased;
    /**
     * Reset to false on every onCreateView; nothing in this class sets it to true.
     */
    public boolean adShown;

    /**
     * Holds the WebView the pause, resume and teardown methods act on; onCreateView reassigns it
     * from the binding each time the view is built.
     */
    public WebView webView;

    /**
     * A new timer is created and started on each onCreateView, and both onDestroyView and
     * onDestroy cancel whichever one is current.
     */
    public CountDownTimer adTimer;
    /**
     * Replaces the WebView that the lifecycle methods pause, resume and destroy; a value set
     * before onCreateView is overwritten there by the binding's WebView.
     */
    public final void setMyWebView(WebView webView)
    {
        this.webView = webView;
    }
    /**
     * Returns null until onCreateView or the setter has assigned a WebView.
     */
    public final WebView getMyWebView()
    {
        return webView;
    }
    /**
     * Because purchased begins as true, any code that reads it before the view exists sees true
     * rather than the stored preference.
     */
    public JoulesFragment()
    {
        this.purchased=true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so the dispatcher only routes back
        // presses to it while the fragment is at least started and removes it when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new BackPressCallback(this, 1);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint warning is suppressed because the page's Calculate and Reset buttons call script
     * functions, which only run with JavaScript switched on further down.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState)
    {
        // Same layout class as PhaseCurrentFragment; binding.root is the view this method finally
        // returns.
        binding = CalcLayoutBinding.inflate(inflater, container);
        View view = binding.root;

        // Expanded and collapsed titles get different colours but the same font, the one the page
        // also loads through its @font-face rule, so toolbar and page text match.
        final CollapsingToolbarLayout toolbarLayout = binding.toolbarActionbar;
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(),R.color.text_color_dark));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(),R.color.text_color_lite));
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));
        // The title comes from a string resource and so follows the app's localisation, while the
        // page labels below are fixed English text.
        String myTitle35 = getString(R.string.stitle35);
        toolbarLayout.setTitle(myTitle35);

        // Taken from the binding before the null check below; if it is null the page is skipped,
        // but the preference read and the timer still run.
        webView = binding.webView;
        // Calculate calls calc3, which reads the raw strings from x1 and x2, lets convert multiply
        // them (the * operator coerces both to numbers), and writes roundresult's output to the
        // read-only field y. roundresult formats to 11 significant digits and strips trailing
        // zeros and a bare point. Example: 12 V and 5 C give 60, toPrecision(11) yields
        // 60.000000000, removing zeros and the point leaves 60. An empty field counts as 0, so the
        // result shows 0.
        String mywebHtml35 = "<!DOCTYPE html>\n" +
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
                "                        <td>Enter volts:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                "                        <td class=\"mathsymbol\">V</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter coulombs:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">C</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Result in joules:</td>\n" +
                "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                "                        <td class=\"mathsymbol\">J</td>\n" +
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
                "            function convert(x1, x2) {\n" +
                "                return x1 * x2;\n" +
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
        // JavaScript has to be enabled because every calculation happens in the page script;
        // automatic image loading lets the body's background asset appear.
        if (webView != null) {
            final WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setGeolocationEnabled(false);
                    webSettings.setNeedInitialFocus(false);
            }

            webView
                    .loadDataWithBaseURL("file:///android_asset/",
                            mywebHtml35, "text/html", "UTF-8", null);
        }
        // Read once per view creation from application-wide private preferences, so a value
        // written after this point is only picked up when the view is built again.
        SharedPreferences sf = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        this.purchased = sf.getBoolean("purchase", false);
        this.adShown = false;
        // A new timer each time the view is built; the cancel calls in onDestroyView and onDestroy
        // stop it so it does not outlive the view that started it.
        this.adTimer = new AdCountdownTimer(this, 15000, 28);
        this.adTimer.start();
        return view;
    }

    /**
     * Runs after onDestroyView in the normal fragment lifecycle; each step is null-guarded because
     * the view, and with it the timer and WebView, may never have been created.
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
     * The timer is cancelled and the WebView torn down before the binding is dropped, so nothing
     * keeps running against a view that will not be shown again.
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
        // itself lives on; the next onCreateView builds a new binding.
        binding = null;
    }

    /**
     * Forwards the fragment's pause to the WebView so the page's work is suspended while the
     * fragment is not active; onResume reverses it.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (webView!=null)
        {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView!=null)
        {
            webView.onResume();
        }
    }
}
