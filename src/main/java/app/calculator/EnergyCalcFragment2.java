/*
 * Shows an energy-from-power calculator: a collapsing-toolbar screen whose body is an inline HTML
 * form in a WebView, where watts times seconds gives joules. onCreateView inflates the binding,
 * styles the toolbar and configures the WebView. It then loads the page, reads the ad-free flag
 * and starts an AdCountDownTimer, which it keeps so it can cancel it later. getMyWebView and
 * setMyWebView hold the WebView that the pause, resume and destroy callbacks forward to.
 * onDestroyView releases the timer and the WebView and clears the binding.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;
import databinding.CalcLayoutBinding;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class EnergyCalcFragment2 extends Fragment
{

    /**
     * Non-null only between onCreateView and onDestroyView; it owns the root, toolbar and WebView.
     */
    public CalcLayoutBinding binding;
    /**
     * Assigned in onCreateView and never reset to null, so onDestroy still finds it after
     * onDestroyView.
     */
    public WebView webView;

    /**
     * Set to false on every onCreateView, just before the timer starts.
     */
    public boolean timerExpired;

    /**
     * Initialised true, then replaced in onCreateView by the stored "purchase" flag, which
     * defaults to false when it is absent.
     */
    public boolean purchased=true;

    /**
     * Kept so both destroy callbacks can cancel the timer; null before the first view is created.
     */
    public CountDownTimer countDownTimer;


    /**
     * The single read path for the WebView used by the settings, the load and the lifecycle
     * forwarding.
     */
    public final WebView getMyWebView() {
        return webView;
    }
    /**
     * Receives the freshly inflated WebView on each onCreateView, replacing one from a previous
     * view.
     */
    public final void setMyWebView( WebView webView) {
        this.webView = webView;
    }
    
    

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the back handler from this fragment and 5; its behaviour is defined in
        // BackPressCallback.
        BackPressCallback callback = new BackPressCallback(EnergyCalcFragment2.this, 5);
        // Tied to the fragment's lifecycle, so the dispatcher only calls it while the fragment is
        // started and removes it on destroy. Adding it in onCreate registers it once per fragment
        // instance.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Saved to the field before the rest of the method, which reads the toolbar and WebView
        // from it.
        binding = CalcLayoutBinding.inflate(inflater, container);
        // This root is what onCreateView returns.
        CoordinatorLayout root = binding.root;
      // A local alias of the field with the same name, used for the toolbar lookup.
      CalcLayoutBinding binding=this.binding;
        final CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // Both title states need their own colour, because each setter affects only one state.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(),R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(),R.color.text_color_lite));
        // The expanded and collapsed titles share the Roboto Slab font that the page also loads
        // from assets.
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // The title comes from the stitle39 string resource.
        toolbar.setTitle(getString(R.string.stitle39));


        CalcLayoutBinding binding2= binding;
        WebView energycalcwebView= binding2.webView;
        // From here on, getMyWebView returns this view.
        setMyWebView(energycalcwebView);
       // Null when no WebView was bound; every following setter is then skipped.
       WebSettings ewebSettings = getMyWebView()!=null ? getMyWebView().getSettings() : null;
        if (ewebSettings != null) {
            // Needed for the Calculate button's onclick handler, which runs calc3 in the inline
            // script.
            ewebSettings.setJavaScriptEnabled(true);
        }
        if (ewebSettings != null) {
            // Lets the asset background image load with the page.
            ewebSettings.setLoadsImagesAutomatically(true);
        }
        if (ewebSettings != null) {
            // The page cannot ask for location.
            ewebSettings.setGeolocationEnabled(false);
        }
        if (ewebSettings != null) {
            // Leaves initial focus to the autofocus attribute on the watts input instead of
            // letting the WebView choose a node.
            ewebSettings.setNeedInitialFocus(false);
        }



        // Read back through the accessor, so the load is skipped if no WebView is set.
        WebView energycalcwebView1 = this.getMyWebView();
        // calc3 reads x1 in watts and x2 in seconds and passes them to convert, which returns
        // their product. JavaScript's * turns the field strings into numbers, so an empty field
        // counts as 0, and neither input sets a minimum, so negative values go straight through.
        // Example: 60 W for 3600 s gives 216000. roundnum(y, 10) formats that with toPrecision(11)
        // as "216000.00000", then strips the zeros and the point to show "216000".
        String energyCallcHtml="<!DOCTYPE html>\n" +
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
                "                        <td>Enter power in watts:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                "                        <td class=\"mathsymbol\">W</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Enter time in seconds:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                "                        <td class=\"mathsymbol\">s</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "                        <td>&nbsp;</td>\n" +
                "                    </tr>\n" +
                "                    <tr>\n" +
                "                        <td>Energy result in joules:</td>\n" +
                "                        <td class=\"math\"><input type=\"number\" name=\"y\" class=\"outtext\" readonly></td>\n" +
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

        // The assets base URL lets the relative stylesheet link and the asset fonts and scripts
        // resolve; no history URL is given.
        if (energycalcwebView1 !=null)
            energycalcwebView1.loadDataWithBaseURL("file:///android_asset/", energyCallcHtml,"text/html", "UTF-8", null);

        // Looked up on each view creation from the "AdFree" preferences through the application
        // context.
        purchased= requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Reset so the new view starts with the flag false.
        this.timerExpired = false;

        // The timer returned by start() is stored for cancellation; this fragment, 15000 and 2 are
        // handed to AdCountDownTimer unchanged.
        this.countDownTimer=    new AdCountDownTimer(this,15000,2).start();
        return root;
        }


    
    @Override
    public void onPause() {
        super.onPause();
        WebView currentWebView = this.getMyWebView();
        if (currentWebView != null) {
            // Lets the WebView pause pausable work, such as animations, while the fragment is
            // paused.
            currentWebView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebView currentWebView = this.getMyWebView();
        if (currentWebView != null) {
            // Reverses the pause from onPause when the fragment resumes.
            currentWebView.onResume();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before the WebView is destroyed so no further ticks arrive without a view.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        // Detaches child views before destroy() releases the WebView.
        if (getMyWebView() != null)
            getMyWebView().removeAllViews();

        if (this.webView != null)
            this.webView.destroy();
        // Dropped last so no reference to the destroyed hierarchy outlives the view.
        this.binding = null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the timer cancel and WebView teardown through the fields, which are still set
        // after onDestroyView.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
        if (getMyWebView() != null)
            getMyWebView().removeAllViews();
        if (this.webView != null)
            this.webView.destroy();

    }

}
