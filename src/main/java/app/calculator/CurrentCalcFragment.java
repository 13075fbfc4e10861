/*
 * Shows a current-from-power calculator as a collapsing-toolbar screen whose body is an HTML form
 * rendered in a WebView. onCreateView inflates the binding, styles the toolbar and configures the
 * WebView. It then loads an inline page whose JavaScript turns kilowatts, volts and power factor
 * into amps, reads the ad-free flag and starts an AdCountdownTimer. The WebView is held in the
 * webView field through getMyWebView and setMyWebView, and the pause, resume and destroy callbacks
 * forward to it. Because the timer and WebView are created per view, onDestroyView cancels and
 * destroys them and clears the binding.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;
import databinding.CalcLayoutBinding;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * The fields are public, so other classes can reach them; binding is only meaningful between
 * onCreateView and onDestroyView.
 */
public final class CurrentCalcFragment extends Fragment
{

    /**
     * Non-null from onCreateView until onDestroyView sets it back to null; it owns the root view
     * and its toolbar and WebView children.
     */
    public CalcLayoutBinding binding;
    /**
     * Set from the binding in onCreateView and not cleared in onDestroyView, so the later null
     * checks only matter for calls made before any view exists.
     */
    public WebView webView;

    /**
     * Set to false each time onCreateView runs, just before the countdown starts.
     */
    public boolean timerExpired;

    /**
     * Starts true, but onCreateView overwrites it from SharedPreferences, where an absent key
     * yields false. It is therefore true only before the first view is created or when "purchase"
     * was stored as true.
     */
    public boolean purchased=true;

    /**
     * Keeps the started timer so onDestroyView and onDestroy can cancel it; it stays null until
     * the first onCreateView.
     */
    public CountDownTimer countDownTimer;


    /**
     * Every WebView step below reads the view through this accessor, including the null-guarded
     * settings and lifecycle calls.
     */
    public final WebView getMyWebView() {
        return webView;
    }
    /**
     * Called once per onCreateView with the binding's WebView, replacing any instance from an
     * earlier view.
     */
    public final void setMyWebView( WebView webView) {
        this.webView = webView;
    }
    
    

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the back-press handler from this fragment and 10; what it does on back lives in
        // BackPressedCallback.
        BackPressedCallback callback = new BackPressedCallback(CurrentCalcFragment.this, 10);
        // With the fragment as lifecycle owner, the dispatcher only forwards back presses while
        // the fragment is started and drops the callback when the fragment is destroyed.
        // Registering in onCreate therefore adds it once per fragment instance rather than once
        // per view.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Stored in the field first because the toolbar and WebView steps below read it.
        binding = CalcLayoutBinding.inflate(inflater, container);
        // Returned at the end as this fragment's view.
        CoordinatorLayout root = binding.root;
      // This local shadows the field for the rest of the method; both refer to the same binding.
      CalcLayoutBinding binding=this.binding;
        final CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // Expanded and collapsed titles are coloured separately, so both setters are needed;
        // setting only one leaves the other at its styled default.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(),R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(),R.color.text_color_lite));
        // The same Roboto Slab font from res/font is applied to both title states, matching the
        // font the page loads from assets.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title text comes from the stitle16 string resource.
        toolbar.setTitle(getString(R.string.stitle16));


        CalcLayoutBinding binding2= binding;
        WebView currentcalcwebView= binding2.webView;
        // Makes the binding's WebView the fragment's current one, so every later step and the
        // lifecycle forwarding act on this instance.
        setMyWebView(currentcalcwebView);
       // Settings are fetched once; each null check below skips its setter if no WebView was
       // bound.
       WebSettings cwebSettings = getMyWebView()!=null ? getMyWebView().getSettings() : null;
        if (cwebSettings != null) {
            // The page depends on JavaScript: the phase select's onchange handler and the
            // Calculate button both call functions defined in the inline scripts.
            cwebSettings.setJavaScriptEnabled(true);
        }
        if (cwebSettings != null) {
            // Lets images, including the body's background image from assets, load as the page
            // renders.
            cwebSettings.setLoadsImagesAutomatically(true);
        }
        if (cwebSettings != null) {
            // Turns off location requests from the page.
            cwebSettings.setGeolocationEnabled(false);
        }
        if (cwebSettings != null) {
            // Stops the WebView from picking a node to focus on its own when it gains focus, which
            // leaves initial focus to the page's autofocus attribute on the phase select.
            cwebSettings.setNeedInitialFocus(false);
        }



        // Read back through the accessor so the load below is skipped if no WebView is set. The
        // page starts with both optional rows (pf0 and pf1) hidden and the power-factor input
        // disabled, which matches DC, the first phase option. OnPhaseChange shows only pf1 for
        // single phase and both rows for three phase, and re-enables the power-factor field in
        // both cases.
        WebView currentcalcwebView1 = this.getMyWebView();
        // Calculate runs calc3, which reads x1 in kW and x2 in V and calls convert to get 1000 *
        // kW / V. For single phase the result is divided by pf, for three phase line to line by pf
        // * sqrt(3), and for line to neutral by pf * 3. A power factor outside 0..1, or one not
        // above 0 when the phase is not DC, raises an alert, focuses the field and returns no
        // value. Example: 10 kW at 400 V, three phase line to line, pf 0.8 gives 25 / 1.3856406,
        // which displays as 18.042195912 A.
        String currentCallcHtml="<!DOCTYPE html>\n" +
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
                "}\n\n" +

                "a {\n" +
                "font-family: 'myFontFace';\n" +
                "}\n\n"+

                "body {\n" +
                "font-family: 'myFontFace';\n" +
                "padding-left: 2vw;\n" +
                "padding-right: 2vw;\n" +
                "}\n\n" +


                "input, select {\n" +
                "font-family: 'myFontFace';\n" +
                "background-color: #E0E0F8;\n"+
                "}\n\n" +

                "textarea{\n" +
                "font-family: 'myFontFace';\n" +
                "box-shadow:2px 3px 1px 1px #c1c1c1;\n"+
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
                "}\n\n" +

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
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">kW</td>\n" +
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
                "                var kw = 1000 * x1 / x2;\n" +
                "                if (pf < 0 || pf > 1 || (iphase != 0 && pf <= 0)) {\n" +
                "                    alert('Please enter power factor from 0 to 1');\n" +
                "                    document.calcform.pf.focus();\n" +
                "                    return;\n" +
                "                }\n" +
                "                if (iphase == 1)\n" +
                "                    kw /= pf;\n" +
                "                else if (iphase == 2) {\n" +
                "                    if (ivolt == 0)\n" +
                "                        kw /= (pf * Math.sqrt(3));\n" +
                "                    else\n" +
                "                        kw /= (pf * 3);\n" +
                "                }\n" +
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
                "</html>\n";

        // The file base URL makes the relative css/bootstrap.min.css link resolve inside the app's
        // assets, alongside the absolute asset links; no history URL is given. In the page,
        // roundresult formats each result with roundnum(y, 10), which calls toPrecision(11) and
        // strips trailing zeros before any exponent. For example, 25 becomes "25.000000000" and
        // then "25", and 1.5e-7 becomes "1.5000000000e-7" and then "1.5e-7".
        if (currentcalcwebView1 !=null)
            currentcalcwebView1.loadDataWithBaseURL("file:///android_asset/", currentCallcHtml,"text/html", "UTF-8", null);

        // Read again on every view creation from the "AdFree" preferences through the application
        // context; a missing "purchase" key counts as false.
        purchased= requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Reset before the new timer starts, so a recreated view does not carry over the previous
        // view's value.
        this.timerExpired = false;

        // start() returns the same timer, which is kept so teardown can cancel it; this fragment,
        // 15000 and 7 are passed straight to AdCountdownTimer.
        this.countDownTimer=    new AdCountdownTimer(this,15000,7).start();
        return root;
        }


    
    @Override
    public void onPause() {
        super.onPause();
        WebView currentWebView = this.getMyWebView();
        if (currentWebView != null) {
            // Forwarded so the WebView can pause the work it is able to pause, such as animations,
            // while the fragment is not in the foreground.
            currentWebView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebView currentWebView = this.getMyWebView();
        if (currentWebView != null) {
            // Undoes the WebView pause from onPause each time the fragment comes back to the
            // foreground.
            currentWebView.onResume();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled first so no further ticks arrive once the view is gone.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        // Child views are removed before destroy() so the WebView holds none of them when it is
        // released.
        if (getMyWebView() != null)
            getMyWebView().removeAllViews();

        if (this.webView != null)
            this.webView.destroy();
        // Cleared last so the fragment keeps no reference to the torn-down view hierarchy while it
        // lives on without a view.
        this.binding = null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cancel and WebView teardown of onDestroyView through the timer and webView
        // fields, which onDestroyView leaves set.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        if (getMyWebView() != null)
            getMyWebView().removeAllViews();
        if (this.webView != null)
            this.webView.destroy();

    }

}
