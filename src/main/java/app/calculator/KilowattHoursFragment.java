/*
 * Shows a kilowatt-hour energy calculator as an HTML page inside a WebView hosted by a Fragment.
 * onCreateView inflates the shared calculator layout, styles the collapsing toolbar, enables
 * JavaScript and loads an inline page whose script multiplies power by time and rounds the
 * product. It then reads a stored purchase flag and starts a countdown timer. onPause and onResume
 * forward to the WebView. onDestroyView and onDestroy cancel the timer and tear the WebView down.
 * The webView and countDownTimer fields carry state from onCreateView into those later callbacks,
 * and each callback checks them for null first.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import databinding.CalcLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps its per-view state in public fields: binding and webView are assigned in onCreateView, and
 * binding is set back to null in onDestroyView.
 */
public final class KilowattHoursFragment extends Fragment {

    /**
     * View binding for the shared calculator layout; non-null from onCreateView until
     * onDestroyView clears it.
     */
    public CalcLayoutBinding binding;
    /**
     * WebView taken from the binding. Unlike binding, onDestroyView does not clear it, so
     * onDestroy later sees the same reference.
     */
    public WebView webView;
    /**
     * Starts true but is overwritten on every onCreateView with the stored "purchase" flag, which
     * reads as false when the key is absent.
     */
    public boolean adFree = true;
    /**
     * Running timer from the latest onCreateView. Each new view replaces the reference, and both
     * destroy callbacks cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Reset to false each time onCreateView starts a new timer.
     */
    public boolean timerFinished;

    /**
     * Returns whatever the webView field holds: the binding's WebView after onCreateView, or
     * anything set through setMyWebView.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    /**
     * Registers the back-press callback with this fragment as lifecycle owner, so the dispatcher
     * enables it only while the fragment is started and removes it once the fragment is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackPressedCallback callback = new BackPressedCallback(this, 12);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Order matters here: the WebView comes from the binding, so inflation must come first, and
     * the returned view is the binding's CoordinatorLayout root.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kotlin runtime check that throws at once, naming the parameter, if inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        CollapsingToolbarLayout toolbar = this.binding.toolbarActionbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbarActionbar");
        // Dark title color while the toolbar is expanded and light once it collapses, both
        // resolved against the fragment's current context.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));

        // The same font resource is fetched separately for the expanded and collapsed title
        // states, so both show one typeface.
        Typeface expandedTypeface = ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular);
        toolbar.setExpandedTitleTypeface(expandedTypeface);

        Typeface collapsedTypeface = ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular);
        toolbar.setCollapsedTitleTypeface(collapsedTypeface);
        toolbar.setTitle(this.getString(R.string.stitle18));
        this.webView = this.binding.webView;
        // settings stays null when there is no WebView, and every guarded setter below is then
        // skipped.
        WebSettings settings = this.webView != null ? this.webView.getSettings() : null;

        if (settings != null) {
            // JavaScript is required because the Calculate button runs calc3 and convert inside
            // the page; the SuppressLint annotation silences the matching lint warning.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Lets the page load images such as the back.jpg body background.
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // Keeps the WebView from giving focus to a page node when focus is requested on it.
            settings.setNeedInitialFocus(false);
        }

        // The calculator itself is an HTML page that uses the bundled assets
        if (this.webView != null) {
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
                    "<center>\n    <br>\n    <div id=\"wrapper\">\n" +
                    "\n        <form name=\"calcform\">\n            <table class=\"calc2\">\n                <tbody>\n                    <tr>\n                        <td>Enter power in kilowatts:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n                        <td class=\"mathsymbol\">kW</td>\n                    </tr>\n                    <tr>\n                        <td>Enter time in hours:</td>\n                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n                        <td class=\"mathsymbol\">hr</td>\n                    </tr>\n                    <tr>\n                        <td>&nbsp;</td>\n                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n                        <td>&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td>Energy result in kilowatt-hours:</td>\n                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n                        <td class=\"mathsymbol\">kWh</td>\n                    </tr>\n                </tbody>\n            </table>\n        </form>\n" +
                    "\n\n" +
                    "\n        <script type=\"text/javascript\">\n            function setfocus() {\n                document.calcform.x.focus();\n            }\n" +
                    "\n            function calc() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n" +
                    "\n            function calctest() {\n                x = document.calcform.x.value;\n                y = convert(x);\n\n                y = roundresult1(y);\n                document.calcform.y.value = y;\n            }\n" +
                    "\n            function calc3() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                y = convert(x1, x2);\n                y = roundresult(y);\n                document.calcform.y.value = y;\n            }\n" +
                    "\n            function calc4() {\n                x1 = document.calcform.x1.value;\n                x2 = document.calcform.x2.value;\n                x3 = document.calcform.x3.value;\n                y = convert(x1, x2, x3);\n                y = roundresult(y);\n\n                document.calcform.y.value = y;\n            }\n" +
                    "\n            function calc5() {\n                x = document.calcform.x.value;\n                y = convert1(x);\n                y = roundresult(y);\n                document.calcform.y1.value = y;\n                y = convert2(x);\n                y = roundresult(y);\n                document.calcform.y2.value = y;\n            }\n" +
                    "\n            function calcbase(b1, b2) {\n                x = document.calcform.x.value;\n                document.calcform.y.value = convertbase(x, b1, b2);\n            }\n" +
                    "\n            function calcbase2() {\n                x = document.calcform.x.value;\n                y = convert(x);\n                document.calcform.y.value = y;\n            }\n" +
                    "\n            function roundresult(x) {\n                y = parseFloat(x);\n                y = roundnum(y, 10);\n                return y;\n            }\n" +
                    "\n            function roundnum(x, p) {\n                var i;\n                var n = parseFloat(x);\n                var m = n.toPrecision(p + 1);\n                var y = String(m);\n                i = y.indexOf('e');\n                if (i == -1) i = y.length;\n                j = y.indexOf('.');\n                if (i > j && j != -1) {\n                    while (i > 0) {\n                        if (y.charAt(--i) == '0')\n                            y = removeAt(y, i);\n                        else\n                            break;\n                    }\n                    if (y.charAt(i) == '.')\n                        y = removeAt(y, i);\n                }\n                return y;\n            }\n" +
                    "\n            function removeAt(s, i) {\n                s = s.substring(0, i) + s.substring(i + 1, s.length);\n                return s;\n            }\n" +
                    "\n        </script>\n        <script type=\"text/javascript\">\n            <!--\n            function convert(x1, x2) {\n                return x1 * x2;\n            }\n            //\n\n            -->\n        </script>\n        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                    "\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n" +
                    "\n" +
                    "</html>\n", "text/html", "UTF-8", (String) null);
        }

        // Mode 0 is MODE_PRIVATE. The flag is read again on each view creation, so a changed value
        // applies the next time the view is built.
        SharedPreferences sharedPreferences = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
        this.adFree = sharedPreferences.getBoolean("purchase", false);
        this.timerFinished = false;
        // start() returns the same timer, so the field holds the running instance that the destroy
        // callbacks cancel.
        this.countDownTimer = new AdCountdownTimer(this, 15000, 9).start();
        return (View) root;
    }

    /**
     * Runs the same cancel-and-teardown sequence as onDestroyView after the superclass call, on
     * whatever references the fields still hold.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks and suppresses the finish callback for this timer.
        if (this.countDownTimer != null) {
            CountDownTimer timer = this.countDownTimer;
            Intrinsics.checkNotNull(timer);
            timer.cancel();
        }

        // Child views are detached before destroy releases the WebView's internal state.
        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.removeAllViews();
        }

        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.destroy();
        }

    }

    /**
     * Teardown order: cancel the timer so it stops calling back, detach and destroy the WebView,
     * and only then drop binding so the fragment keeps no reference to the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.countDownTimer != null) {
            CountDownTimer timer = this.countDownTimer;
            Intrinsics.checkNotNull(timer);
            timer.cancel();
        }

        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.removeAllViews();
        }

        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.destroy();
        }

        // binding stays null until the next onCreateView inflates a new layout.
        this.binding = null;
    }

    /**
     * WebView.onPause suspends the extra processing the WebView does for the page while the
     * fragment is paused; onResume below undoes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.onPause();
        }

    }

    /**
     * Resumes the WebView paused in onPause, if one is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            WebView view = this.webView;
            Intrinsics.checkNotNull(view);
            view.onResume();
        }

    }

    /**
     * Changes which WebView the pause, resume and destroy callbacks act on; the binding's own
     * WebView is not touched.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
