/*
 * Shows an energy-to-power calculator as a self-contained HTML page inside a WebView that sits
 * under a collapsing toolbar. onCreateView inflates the layout, styles the title, enables
 * JavaScript and loads an inline page whose script converts kilowatt-hours over a number of hours
 * into watts. It also reads the stored purchase flag into adFree and starts adTimer, while
 * onCreate registers a back-press callback. Pause and resume are passed on to the WebView, and
 * teardown cancels the timer and empties and destroys the WebView.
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;

public final class EnergyFragment extends Fragment {

    /**
     * Binding to the shared calculator layout. It is set in onCreateView and cleared in
     * onDestroyView, so it must not be touched outside that window.
     */
    public CalcLayoutBinding binding;

    /**
     * Starts true and is replaced in each onCreateView by the stored "purchase" flag, which
     * defaults to false when absent.
     */
    public boolean adFree = true;
    /**
     * Assigned from the binding in onCreateView. Every later use null-checks it.
     */
    public WebView myWebView;
    /**
     * Set to false on each view creation, just before a new adTimer is started.
     */
    public boolean timerExpired;
    /**
     * Refers to the most recently started timer, so the teardown callbacks can cancel it.
     */
    public CountDownTimer adTimer;

    /**
     * Null until onCreateView has assigned the WebView.
     */
    public final WebView getMyWebView() {
        return myWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.fragment.app.BackPressedCallback callback = new androidx.fragment.app.BackPressedCallback(this, 17);
        // Tying the callback to this fragment's lifecycle makes the dispatcher use it only while
        // the fragment is STARTED and remove it on destroy. The callback is constructed with this
        // fragment and the value 17.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Lint's JavaScript warning is suppressed because the Calculate button only works through the
     * inline script.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same calculator layout as the other calculator screens. The root
        // CoordinatorLayout is returned at the end.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout view = binding.root;

        CollapsingToolbarLayout collapsingToolbarLayout = binding.toolbarActionbar;
        // Dark text color while expanded, light while collapsed, with the same Roboto Slab
        // typeface in both states; the title comes from the stitle22 string.
        collapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_dark
                )
        );
        collapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_lite
                )
        );
        collapsingToolbarLayout.setExpandedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setCollapsedTitleTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setTitle(getString(R.string.stitle22));

        // The WebView is kept in a field so the lifecycle callbacks can reach it. If it is null,
        // no settings are applied and no page is loaded, but the method still returns the view and
        // starts the timer.
        setMyWebView(binding.webView);
        WebSettings settings = myWebView != null ? myWebView.getSettings() : null;
        if (settings != null) {
            // JavaScript is needed because Calculate calls calc3 and convert in the page's own
            // script.
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // No geolocation, and no automatic focus on a page node when the WebView itself takes
            // focus.
            settings.setGeolocationEnabled(false);
            settings.setNeedInitialFocus(false);
        }

        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The form calcform has x1 for kilowatt-hours (focused on load through autofocus), x2 for
        // hours, and the read-only y for watts. Calculate calls calc3, which reads both fields and
        // passes them to convert, then shows the formatted result in y. Reset is a native form
        // reset, which clears every field after its onclick handler has run.
        String data =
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
                        "                        <td>Enter energy in kilowatt-hours:</td>\n" +
                        "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                        "                        <td class=\"mathsymbol\">kWh</td>\n" +
                        "                    </tr>\n" +
                        "                    <tr>\n" +
                        "                        <td>Enter time in hours:</td>\n" +
                        "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                        "                        <td class=\"mathsymbol\">hr</td>\n" +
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
                        "            function convert(x1, x2) {\n" +
                        "                return (1000 * x1 / x2);\n" +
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
        // convert returns 1000 × kWh / hours; the strings turn into numbers in the arithmetic. For
        // example, 3 kWh over 2 h gives 1500, which toPrecision(11) formats as "1500.0000000" and
        // roundnum trims to "1500". 1 kWh over 3 h gives "333.33333333". An empty hours field
        // becomes 0 and yields Infinity; two empty fields yield NaN.
        if (myWebView != null) {
            myWebView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    data,
                    mimeType,
                    encoding,
                    null
            );
        }

        // Reading through the application context, a missing "purchase" key counts as false. The
        // read repeats on every view creation.
        Context c = requireActivity().getApplicationContext();
        adFree = c.getSharedPreferences("AdFree", Context.MODE_PRIVATE).getBoolean("purchase", false);

        timerExpired = false;
        // The timer gets this fragment, 15000 and 14. start() returns the running instance, which
        // is stored so teardown can cancel it.
        adTimer = new AdCountdownTimer(this, 15000, 14).start();

        return view;
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, which leaves both fields set, so these null-guarded calls act
        // on the same timer and WebView a second time.
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
        }
        // WebView is a ViewGroup; clear its own children before destroying it
        if (myWebView != null) {
            myWebView.removeAllViews();
        }
        if (myWebView != null) {
            // Destroying comes last; once destroyed, the WebView must not be used.
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer once the view is gone; the next onCreateView creates and starts a fresh
        // one.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy(), in the same order as in onDestroy.
            myWebView.removeAllViews();
        }
        if (myWebView != null) {
            myWebView.destroy();
        }
        // Clearing the binding releases the discarded view tree while the fragment itself may stay
        // alive.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myWebView != null) {
            // Lets the WebView suspend its extra processing while the fragment is in the
            // background; null when no view was ever created.
            myWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myWebView != null) {
            // Reverses the pause from onPause, so the page works again when the fragment returns
            // to the foreground.
            myWebView.onResume();
        }
    }

    /**
     * onCreateView is its only caller in this class. A null argument makes the WebView calls in
     * the lifecycle methods skip through their null checks.
     */
    public final void setMyWebView(WebView myWebView) {
        this.myWebView = myWebView;
    }
}
