/*
 * Shows a watts calculator screen. The fragment inflates the shared calculator layout, titles and
 * styles its collapsing toolbar, and loads an inline HTML form into the layout's WebView. The
 * page's script turns volt-amps and a power factor into watts and rejects power factors outside 0
 * to 1. All input checking, calculation and display happen in the page; the fragment only sets up
 * the WebView and handles lifecycle. It also reads a purchase flag from shared preferences and
 * starts a countdown timer, keeping both in public fields. Pause and resume are passed on to the
 * WebView, and teardown cancels the timer and destroys the WebView.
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.ContextCompat;
import databinding.CalcLayoutBinding;
import androidx.core.content.res.ResourcesCompat;

/**
 * Only onCreateView assigns binding, adFree, timerDone and countDownTimer, so the pause, resume
 * and destroy callbacks expect it to have run.
 */
public final class WattsFragment extends Fragment {
    /**
     * Null before the first onCreateView and again after each onDestroyView, which clears it.
     */
    public CalcLayoutBinding binding;
    @Nullable
    public WebView webView;
    /**
     * Holds true only until onCreateView stores the purchase flag over it. A missing preference
     * gives false.
     */
    public boolean adFree = true;
    /**
     * Set to false whenever onCreateView starts a timer. No method in this class sets it to true.
     */
    public boolean timerDone;
    /**
     * Kept so both destroy callbacks can cancel the timer started for the current view.
     */
    public CountDownTimer countDownTimer;

    /**
     * Gives access to the field that the lifecycle methods pause, resume and destroy.
     */
    @Nullable
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replacing the WebView here changes which one the pause, resume and destroy calls act on; the
     * one from the binding is no longer touched by them.
     */
    public final void setMyWebView(@Nullable WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back-press handling for this screen
        OnBackPressedCallback callback = new BackPressedCallback(this, 23);

        // With the fragment as lifecycle owner, the callback only handles back presses while the
        // fragment is started and is removed automatically when it is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout class the kilowatt screen uses. The title resource and the
        // page's convert function are what make this screen compute watts.
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        // Held for the return at the end of the method.
        CoordinatorLayout root = this.binding.root;
        CalcLayoutBinding binding = this.binding;
        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // Dark text for the expanded title and lite text for the collapsed one. Both use the same
        // font face, so collapsing only changes the colour.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(this.getString(R.string.stitle28));
        // Re-reads the same binding that was just inflated.
        binding = this.binding;
        this.webView = binding.webView;
        // Null exactly when the binding supplies no WebView. The repeated checks below keep each
        // setting from running without one.
        WebSettings settings = this.webView != null ? this.webView.getSettings() : null;
        if (settings != null) {
            // Required because calc3, convert and the rounding helpers are all page script.
            // Without it, pressing Calculate would do nothing.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Lets the page's background image and other asset images load on their own.
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // Stops the WebView from giving focus to a node in the page when the view is asked to
            // take focus.
            settings.setNeedInitialFocus(false);
        }

        // Without a WebView the page is never loaded. In the page, Calculate calls calc3, which
        // reads both number inputs and passes them to convert. If the power factor is above 1 or
        // below 0, convert alerts, empties the power factor box and returns NaN. Otherwise it
        // returns volt-amps times power factor, with the strings coerced to numbers. An empty
        // power factor passes the range check and gives 0.
        if (this.webView != null) {

            // The asset base URL lets the relative stylesheet link resolve inside the app's asset
            // folder. Example: 1000 VA and 0.5 give 500; toPrecision(11) yields "500.00000000",
            // and the trailing zeros and point are stripped to "500". With a power factor of 1.5,
            // NaN goes through roundresult unchanged: "NaN" contains no point, so nothing is
            // stripped, and "NaN" is what appears in the result box.
            this.webView.loadDataWithBaseURL("file:///android_asset/","<!DOCTYPE html>\n" +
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
                    "        <header id=\"header\">\n" +
                    "\n" +
                    "            <form name=\"calcform\">\n" +
                    "                <table class=\"calc2\">\n" +
                    "                    <tbody>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter volt-amps:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                            <td class=\"mathsymbol\">VA</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Enter power factor:</td>\n" +
                    "                            <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                            <td class=\"mathsymbol\">&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                            <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                            <td>&nbsp;</td>\n" +
                    "                        </tr>\n" +
                    "                        <tr>\n" +
                    "                            <td>Result in watts:</td>\n" +
                    "                            <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                            <td class=\"mathsymbol\">W</td>\n" +
                    "                        </tr>\n" +
                    "                    </tbody>\n" +
                    "                </table>\n" +
                    "            </form>\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "            <script type=\"text/javascript\">\n" +
                    "                function setfocus() {\n" +
                    "                    document.calcform.x.focus();\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = convert(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calctest() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = convert(x);\n" +
                    "\n" +
                    "                    y = roundresult1(y);\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc3() {\n" +
                    "                    x1 = document.calcform.x1.value;\n" +
                    "                    x2 = document.calcform.x2.value;\n" +
                    "                    y = convert(x1, x2);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc4() {\n" +
                    "                    x1 = document.calcform.x1.value;\n" +
                    "                    x2 = document.calcform.x2.value;\n" +
                    "                    x3 = document.calcform.x3.value;\n" +
                    "                    y = convert(x1, x2, x3);\n" +
                    "                    y = roundresult(y);\n" +
                    "\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calc5() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = convert1(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y1.value = y;\n" +
                    "                    y = convert2(x);\n" +
                    "                    y = roundresult(y);\n" +
                    "                    document.calcform.y2.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function calcbase(b1, b2) {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    document.calcform.y.value = convertbase(x, b1, b2);\n" +
                    "                }\n" +
                    "\n" +
                    "                function calcbase2() {\n" +
                    "                    x = document.calcform.x.value;\n" +
                    "                    y = convert(x);\n" +
                    "                    document.calcform.y.value = y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function roundresult(x) {\n" +
                    "                    y = parseFloat(x);\n" +
                    "                    y = roundnum(y, 10);\n" +
                    "                    return y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function roundnum(x, p) {\n" +
                    "                    var i;\n" +
                    "                    var n = parseFloat(x);\n" +
                    "                    var m = n.toPrecision(p + 1);\n" +
                    "                    var y = String(m);\n" +
                    "                    i = y.indexOf('e');\n" +
                    "                    if (i == -1) i = y.length;\n" +
                    "                    j = y.indexOf('.');\n" +
                    "                    if (i > j && j != -1) {\n" +
                    "                        while (i > 0) {\n" +
                    "                            if (y.charAt(--i) == '0')\n" +
                    "                                y = removeAt(y, i);\n" +
                    "                            else\n" +
                    "                                break;\n" +
                    "                        }\n" +
                    "                        if (y.charAt(i) == '.')\n" +
                    "                            y = removeAt(y, i);\n" +
                    "                    }\n" +
                    "                    return y;\n" +
                    "                }\n" +
                    "\n" +
                    "                function removeAt(s, i) {\n" +
                    "                    s = s.substring(0, i) + s.substring(i + 1, s.length);\n" +
                    "                    return s;\n" +
                    "                }\n" +
                    "\n" +
                    "            </script>\n" +
                    "            <script type=\"text/javascript\">\n" +
                    "                <!--\n" +
                    "                function convert(x1, x2) {\n" +
                    "                    if (x2 > 1 || x2 < 0) {\n" +
                    "                        alert('Enter power factor from 0 to 1');\n" +
                    "                        document.calcform.x2.value = '';\n" +
                    "                        return Number.NaN;\n" +
                    "                    } else\n" +
                    "                        return x1 * x2;\n" +
                    "                }\n" +
                    "                //\n" +
                    "\n" +
                    "                -->\n" +
                    "            </script>\n" +
                    "            <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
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
                    "</html>\n","text/html", "UTF-8",null);
        }


        // Looked up every time a view is created, so a purchase saved meanwhile applies from the
        // next view. A missing key counts as not purchased.
        adFree = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree",
                        Context.MODE_PRIVATE)
                .getBoolean("purchase", false);

        // Reset so that each new view starts with the flag false.
        timerDone = false;
        // A new timer is made for every view, and the previous one was cancelled in onDestroyView.
        // start() returns the same timer, which is kept for cancellation.
        countDownTimer = new AdCountdownTimer(this, 15000, 20).start();
        return root;
    }

    /**
     * Normally runs after onDestroyView and repeats the timer cancel and WebView teardown on
     * whatever the fields still refer to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (countDownTimer != null) {
            // A second cancel on a timer that has stopped or was already cancelled has no further
            // effect.
            countDownTimer.cancel();
        }

        if (webView != null) {
            // Child views are detached first, then destroy releases the WebView's internal state.
            webView.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The timer is cancelled before the WebView is emptied and destroyed, so it no longer ticks
     * once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (webView != null) {
            webView.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }

        // Releasing the binding lets the inflated layout be freed while the fragment instance
        // itself may remain, such as on the back stack.
        binding = null;
    }

    @Override
    public void onPause() {
        // Asks the WebView to pause what it can pause safely, such as animations and geolocation.
        // Page JavaScript keeps running.
        super.onPause();


        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Reverses onPause, so the page's paused work starts again when the fragment comes back.
        super.onResume();


        if (webView != null) {
            webView.onResume();
        }
    }
}
