/*
 * Builds a screen that converts real power in watts to apparent power in kilovolt-amps, dividing
 * by a power factor and by 1000, with the arithmetic done in JavaScript inside a WebView.
 * onCreateView styles the collapsing toolbar, enables JavaScript, loads an inline HTML form
 * resolved against the app's assets folder, then reads the ad-free flag from preferences and
 * starts a countdown timer. The webView field is shared by all lifecycle methods: onPause and
 * onResume forward to it, and onDestroyView and onDestroy cancel the timer and tear the WebView
 * down. onCreate sends the system back button to the parent fragment back stack.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

/**
 * This Fragment shows a W to kVA conversion calculator.
 *
 */


public final class KvaWattFragment extends Fragment{

    /**
     * Starts true, but onCreateView replaces it with the stored "purchase" preference, which
     * defaults to false when the key is absent.
     */
    public boolean purchased = true;
    /**
     * Holds the timer started in onCreateView so onDestroyView and onDestroy can cancel it; null
     * before the first view exists.
     */
    public CountDownTimer adTimer;
    /**
     * Reset to false every time onCreateView starts a new timer.
     */
    public boolean timerExpired;
    /**
     * Valid only between onCreateView, which assigns it, and onDestroyView, which sets it to null.
     */
    public CalcLayoutBinding binding;
    /**
     * The WebView that every lifecycle method below pauses, resumes or destroys; filled from the
     * binding in onCreateView.
     */
    public WebView webView;

    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Swapping this reference redirects the lifecycle methods to another WebView; onCreateView
     * overwrites it again with the binding's view.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Registering the back handler in onCreate ties it to the fragment itself, independent of how
     * many times its view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created enabled, so while registered it receives back presses ahead of the activity's
        // default handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // When popBackStackImmediate finds nothing to pop it returns false, and back then
                // finishes the activity.
                if (!getParentFragmentManager().popBackStackImmediate()) {
                    requireActivity().finish();
                }
            }
        };
        // With the fragment as lifecycle owner, the dispatcher uses this callback only while the
        // fragment is started and removes it on destruction.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression is for setJavaScriptEnabled, required because calc3 and the rounding
     * helpers run as page script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the calculator layout shared with the other conversion screens; its root is
        // returned at the end.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout collapsingToolbarLayout = binding.toolbarActionbar;

        //Set ToolBar
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        // Collapsed and expanded titles get different colours but the same typeface.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));

        // The screen title is read from a string resource here rather than set in the layout.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle43));

        final WebView bindingWebView = binding.webView;
        webView = bindingWebView;
        // settings is null only if the binding lacks a WebView; every block below checks it, so
        // configuration is skipped rather than failing.
        WebSettings settings = bindingWebView != null ? bindingWebView.getSettings() : null;
        if (settings != null) {
            // Page script drives the Calculate button, so JavaScript has to be on.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Lets the page's background image load without a separate request.
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            // Geolocation is disabled; nothing on the page uses location.
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // The WebView does not choose a node to focus when asked to take focus.
            settings.setNeedInitialFocus(false);
        }



        final WebView currentWebView = webView;
        // Calculate runs calc3, which reads x1 (watts, focused on load by autofocus) and x2 (power
        // factor) and passes both to convert, which returns x1 / x2 / 1000 with no range check on
        // the power factor. Example: 1000 W at 0.8 gives 1000 / 0.8 / 1000 = 1.25 kVA. Because x2
        // is a plain text field, text that is not a number divides to NaN and is shown as "NaN".
        if (currentWebView != null) {
            // The result is written to the read-only y field after roundresult keeps 11
            // significant digits through toPrecision(11) and roundnum removes trailing zeros ahead
            // of any exponent, then a trailing point. Example: 1.25 becomes "1.2500000000" and
            // then "1.25"; 2 becomes "2.0000000000", then "2." and finally "2". Strings without a
            // point are left as they are.
            currentWebView.loadDataWithBaseURL("file:///android_asset/",
                    "<!DOCTYPE html>\n"
                            + "<html lang=\"en\">\n"
                            + "\n"
                            + "<head>\n"
                            + "\n"
                            + "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n"
                            + "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n"
                            + "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n"
                            + "\n"
                            + "<style type=\"text/css\">\n"
                            + "\n"
                            + "@font-face {\n"
                            + "font-family: 'myFontFace';\n"
                            + "src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\n"
                            + "font-weight: normal;\n"
                            + "font-style: normal;\n"
                            + "}\n"
                            + "\n"
                            + "a {\n"
                            + "font-family: 'myFontFace';\n"
                            + "}\n"
                            + "\n"
                            + "body {\n"
                            + "font-family: 'myFontFace';\n"
                            + "padding-left: 2vw;\n"
                            + "padding-right: 2vw;\n"
                            + "}\n"
                            + "\n"
                            + "input, select {\n"
                            + "font-family: 'myFontFace';\n"
                            + "background-color: #E0E0F8;\n"
                            + "}\n"
                            + "\n"
                            + "textarea{\n"
                            + "font-family: 'myFontFace';\n"
                            + "box-shadow:2px 3px 1px 1px #c1c1c1;\n"
                            + "}\n"
                            + "table{\n"
                            + "font-family: 'myFontFace';\n"
                            + "}\n"
                            + "select{\n"
                            + "font-family: 'myFontFace';\n"
                            + "}\n"
                            + "tr{\n"
                            + "font-family: 'myFontFace';\n"
                            + "}\n"
                            + "td{\n"
                            + "font-family: 'myFontFace';\n"
                            + "}\n"
                            + "\n"
                            + "</style>\n"
                            + "\n"
                            + "</head>\n"
                            + "\n"
                            + "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n"
                            + "<center>\n"
                            + "    <br>\n"
                            + "    <div id=\"wrapper\">\n"
                            + "\n"
                            + "\n"
                            + "        <form name=\"calcform\">\n"
                            + "            <table class=\"calc2\">\n"
                            + "                <tbody>\n"
                            + "                    <tr>\n"
                            + "                        <td>Enter watts:</td>\n"
                            + "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\" autofocus></td>\n"
                            + "                        <td class=\"mathsymbol\">W</td>\n"
                            + "                    </tr>\n"
                            + "                    <tr>\n"
                            + "                        <td>Enter power factor:</td>\n"
                            + "                        <td class=\"math\"><input type=\"text\" name=\"x2\" class=\"intext\"></td>\n"
                            + "                        <td class=\"mathsymbol\">&nbsp;</td>\n"
                            + "                    </tr>\n"
                            + "                    <tr>\n"
                            + "                        <td>&nbsp;</td>\n"
                            + "                        <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"
                            + "                        <td>&nbsp;</td>\n"
                            + "                    </tr>\n"
                            + "                    <tr>\n"
                            + "                        <td>Result in kilovolt-amps:</td>\n"
                            + "                        <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"
                            + "                        <td class=\"mathsymbol\">kVA</td>\n"
                            + "                    </tr>\n"
                            + "                </tbody>\n"
                            + "            </table>\n"
                            + "        </form>\n"
                            + "\n"
                            + "\n"
                            + "\n"
                            + "        <script type=\"text/javascript\">\n"
                            + "            function setfocus() {\n"
                            + "                document.calcform.x.focus();\n"
                            + "            }\n"
                            + "\n"
                            + "            function calc() {\n"
                            + "                x = document.calcform.x.value;\n"
                            + "                y = convert(x);\n"
                            + "                y = roundresult(y);\n"
                            + "                document.calcform.y.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function calctest() {\n"
                            + "                x = document.calcform.x.value;\n"
                            + "                y = convert(x);\n"
                            + "\n"
                            + "                y = roundresult1(y);\n"
                            + "                document.calcform.y.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function calc3() {\n"
                            + "                x1 = document.calcform.x1.value;\n"
                            + "                x2 = document.calcform.x2.value;\n"
                            + "                y = convert(x1, x2);\n"
                            + "                y = roundresult(y);\n"
                            + "                document.calcform.y.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function calc4() {\n"
                            + "                x1 = document.calcform.x1.value;\n"
                            + "                x2 = document.calcform.x2.value;\n"
                            + "                x3 = document.calcform.x3.value;\n"
                            + "                y = convert(x1, x2, x3);\n"
                            + "                y = roundresult(y);\n"
                            + "\n"
                            + "                document.calcform.y.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function calc5() {\n"
                            + "                x = document.calcform.x.value;\n"
                            + "                y = convert1(x);\n"
                            + "                y = roundresult(y);\n"
                            + "                document.calcform.y1.value = y;\n"
                            + "                y = convert2(x);\n"
                            + "                y = roundresult(y);\n"
                            + "                document.calcform.y2.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function calcbase(b1, b2) {\n"
                            + "                x = document.calcform.x.value;\n"
                            + "                document.calcform.y.value = convertbase(x, b1, b2);\n"
                            + "            }\n"
                            + "\n"
                            + "            function calcbase2() {\n"
                            + "                x = document.calcform.x.value;\n"
                            + "                y = convert(x);\n"
                            + "                document.calcform.y.value = y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function roundresult(x) {\n"
                            + "                y = parseFloat(x);\n"
                            + "                y = roundnum(y, 10);\n"
                            + "                return y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function roundnum(x, p) {\n"
                            + "                var i;\n"
                            + "                var n = parseFloat(x);\n"
                            + "                var m = n.toPrecision(p + 1);\n"
                            + "                var y = String(m);\n"
                            + "                i = y.indexOf('e');\n"
                            + "                if (i == -1) i = y.length;\n"
                            + "                j = y.indexOf('.');\n"
                            + "                if (i > j && j != -1) {\n"
                            + "                    while (i > 0) {\n"
                            + "                        if (y.charAt(--i) == '0')\n"
                            + "                            y = removeAt(y, i);\n"
                            + "                        else\n"
                            + "                            break;\n"
                            + "                    }\n"
                            + "                    if (y.charAt(i) == '.')\n"
                            + "                        y = removeAt(y, i);\n"
                            + "                }\n"
                            + "                return y;\n"
                            + "            }\n"
                            + "\n"
                            + "            function removeAt(s, i) {\n"
                            + "                s = s.substring(0, i) + s.substring(i + 1, s.length);\n"
                            + "                return s;\n"
                            + "            }\n"
                            + "\n"
                            + "        </script>\n"
                            + "        <script type=\"text/javascript\">\n"
                            + "            <!--\n"
                            + "            function convert(x1, x2) {\n"
                            + "                return x1 / x2 / 1000;\n"
                            + "            }\n"
                            + "            //\n"
                            + "\n"
                            + "            -->\n"
                            + "        </script>\n"
                            + "        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n"
                            + "\n"
                            + "</center>\n"
                            + "    <br>\n"
                            + "    <br>\n"
                            + "    <br>\n"
                            + "    <br>\n"
                            + "    <br>\n"
                            + "    <br>\n"
                            + "</body>\n"
                            + "\n"
                            + "</html>\n"
                            + "", "text/html", "UTF-8", null);
        }

        // Reads the ad-free flag from the private "AdFree" preferences; an absent "purchase" key
        // gives false.
        final SharedPreferences prefs = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        purchased = prefs.getBoolean("purchase", false);
        // Cleared before the new timer starts so state from a previous view is not carried over.
        timerExpired = false;
        // Each onCreateView builds and starts a fresh timer with this fragment, 15000 and 7; the
        // handle start returns is stored for cancellation later.
        CountDownTimer timer = (new AdCountDownTimer(this, 15000, 7)).start();
            adTimer = timer;

        // Hands the fragment manager the binding's root, which already contains the loaded
        // WebView.
        return root;
    }

    /**
     * Called after onDestroyView; because adTimer and webView are not cleared there, cancel and
     * teardown run again on whatever the fields still reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no timer callback arrives after the fragment is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (this.webView != null) {
            // The WebView's child views are removed before destroy is called on it.
            this.webView.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Releases the timer and the WebView here because both were created along with this view in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (this.webView != null) {
            this.webView.removeAllViews();
        }

        if (this.webView != null) {
            this.webView.destroy();
        }

        // Dropping the binding keeps the fragment from holding onto the destroyed views while the
        // fragment object may still exist on the back stack.
        binding = null;
    }

    /**
     * The WebView is paused along with the fragment, suspending its own processing while the
     * screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Counterpart of onPause: the WebView resumes when the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
