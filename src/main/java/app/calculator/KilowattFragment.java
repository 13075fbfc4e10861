/*
 * Shows a kilowatt calculator screen. The fragment inflates a shared calculator layout, styles its
 * collapsing toolbar, and fills the layout's WebView with an inline HTML form whose script
 * multiplies volt-amps by power factor and divides by 1000. The Java side does no arithmetic:
 * input, calculation and output all happen inside the page. Next to the page it reads a purchase
 * flag from shared preferences and starts a countdown timer, keeping both in public fields. The
 * later lifecycle methods pass pause and resume on to the WebView and, at teardown, cancel the
 * timer and destroy the WebView.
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
 * onCreateView is where binding, webView, adFree, timerDone and countDownTimer get their working
 * values, so the pause, resume and destroy callbacks depend on it having run first.
 */
public final class KilowattFragment extends Fragment {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it is null before the
     * first view exists and after each view is torn down.
     */
    public CalcLayoutBinding binding;
    @Nullable
    public WebView webView;
    /**
     * The initial true lasts only until onCreateView replaces it with the stored purchase flag,
     * which falls back to false when the preference was never written.
     */
    public boolean adFree = true;
    /**
     * Set to false each time onCreateView starts a new timer. No method in this class sets it to
     * true.
     */
    public boolean timerDone;
    /**
     * Stored so that onDestroyView and onDestroy can cancel the timer that onCreateView started.
     */
    public CountDownTimer countDownTimer;

    /**
     * Returns the same field that onPause, onResume and the destroy callbacks act on.
     */
    @Nullable
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * A WebView set here replaces the one from the binding, so the lifecycle methods pause, resume
     * and destroy this one instead.
     */
    public final void setMyWebView(@Nullable WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back-press handling for this screen
        OnBackPressedCallback callback = new BackPressedCallback(this, 24);

        // The fragment is passed as the lifecycle owner, so the dispatcher treats the callback as
        // active only while the fragment is started and removes it when the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The watts screen inflates the same layout class, so the two screens differ only in
        // title, page content and the arguments passed to the callback and timer.
        this.binding = CalcLayoutBinding.inflate(inflater, container);
        // Captured now because it is the view this method returns at the end.
        CoordinatorLayout root = this.binding.root;
        CalcLayoutBinding binding = this.binding;
        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // The expanded title uses the dark text colour and the collapsed title uses the lite one.
        // Both states get the same font, so only the colour changes as the toolbar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(this.getString(R.string.stitle29));
        // Re-reads the field. It already refers to the binding inflated above.
        binding = this.binding;
        this.webView = binding.webView;
        // settings is null only when the binding has no WebView. Each block below repeats the
        // check, so none of them touches a missing WebView.
        WebSettings settings = this.webView != null ? this.webView.getSettings() : null;
        if (settings != null) {
            // The Calculate button's handler and the convert and rounding functions are all page
            // script. With JavaScript off, the result box would never be filled.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Allows the page's background image and asset-based resources to load without an
            // explicit request.
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // Tells the WebView not to give focus to a node in the page when the view itself is
            // asked to take focus.
            settings.setNeedInitialFocus(false);
        }

        // When the layout has no WebView, this block is skipped and the screen shows only its
        // toolbar. In the page, only calc3 is wired to a button. It reads the two number inputs as
        // strings, and convert multiplies them, which coerces them to numbers, then divides by
        // 1000. For example, 5000 VA and power factor 0.8 give 4. Empty inputs coerce to 0 and
        // give 0.
        if (this.webView != null) {

            // The asset base URL makes the relative stylesheet link resolve inside the app's asset
            // folder, next to the absolute asset links. roundresult formats with toPrecision(11)
            // and then strips trailing zeros and a bare point. For example, 4 becomes
            // "4.0000000000" and then "4". A tiny result such as 1e-7 comes back as
            // "1.0000000000e-7"; the zeros before the "e" are stripped, then the point, leaving
            // "1e-7".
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
                    "                        <td>Enter volt-amps:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n" +
                    "                        <td class=\"mathsymbol\">VA</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Enter power factor:</td>\n" +
                    "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n" +
                    "                        <td class=\"mathsymbol\">&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                    "                        <td>&nbsp;</td>\n" +
                    "                    </tr>\n" +
                    "                    <tr>\n" +
                    "                        <td>Result in kilowatts:</td>\n" +
                    "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n" +
                    "                        <td class=\"mathsymbol\">kW</td>\n" + "                    </tr>\n" +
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
                    "                return x1 * x2 / 1000;\n" +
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
                    "</html>\n","text/html", "UTF-8",null);
        }


        // Read on every view creation, so a purchase saved while the fragment is alive only takes
        // effect the next time its view is built. The application context gives the same
        // preferences file as the activity would.
        adFree = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree",
                        Context.MODE_PRIVATE)
                .getBoolean("purchase", false);

        // Cleared before the timer starts, so each new view begins with the flag false.
        timerDone = false;
        // A fresh timer is created for every view, and the previous one was cancelled in
        // onDestroyView. start() returns the timer itself, which is what gets stored for later
        // cancellation.
        countDownTimer = new AdCountdownTimer(this, 15000, 21).start();
        return root;
    }

    /**
     * In the normal lifecycle this runs after onDestroyView. It repeats the timer cancel and the
     * WebView teardown on whatever the fields still refer to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (countDownTimer != null) {
            // Cancelling a CountDownTimer that has already stopped or been cancelled has no
            // further effect.
            countDownTimer.cancel();
        }

        if (webView != null) {
            // Child views are detached before destroy releases the WebView's internal state.
            webView.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Releases what is tied to the view. The timer is cancelled first so it stops ticking once the
     * view is gone, and then the WebView is emptied and destroyed.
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

        // Dropping the binding lets the inflated layout be released while the fragment itself may
        // live on, for example on the back stack.
        binding = null;
    }

    @Override
    public void onPause() {
        // Asks the WebView to pause the work it can pause, such as animations and geolocation.
        // Page JavaScript is not paused by this call.
        super.onPause();


        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Undoes the pause from onPause, so the page resumes its paused work when the fragment is
        // visible again.
        super.onResume();


        if (webView != null) {
            webView.onResume();
        }
    }
}
