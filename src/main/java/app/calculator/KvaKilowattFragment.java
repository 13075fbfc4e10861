/*
 * Builds a screen that converts real power in kilowatts to apparent power in kilovolt-amps by
 * dividing by a power factor, with all arithmetic running as JavaScript inside a WebView.
 * onCreateView styles the collapsing toolbar, turns on JavaScript, loads an inline HTML form
 * resolved against the app's assets folder, then reads the ad-free flag from preferences and
 * starts a countdown timer. The webView field is shared state for every lifecycle method: onPause
 * and onResume forward to it, while onDestroyView and onDestroy cancel the timer and tear the
 * WebView down. onCreate separately routes the system back button to the parent fragment back
 * stack.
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
 * This Fragment shows a kW to kVA conversion calculator.
 *
 */


public final class KvaKilowattFragment extends Fragment{

    /**
     * Starts true, but onCreateView overwrites it with the stored "purchase" preference, which
     * defaults to false, so the initial value only holds until a view is created.
     */
    public boolean purchased = true;
    /**
     * Handle to the timer started in onCreateView, kept so onDestroyView and onDestroy can cancel
     * it; it stays null until the first view is created.
     */
    public CountDownTimer adTimer;
    /**
     * Set back to false every time onCreateView starts a fresh timer.
     */
    public boolean timerExpired;
    /**
     * Assigned in onCreateView and set to null in onDestroyView, so it refers to a live view
     * hierarchy only between those two calls.
     */
    public CalcLayoutBinding binding;
    /**
     * The one WebView that onPause, onResume, onDestroyView and onDestroy act on; onCreateView
     * fills it from the binding.
     */
    public WebView webView;

    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replacing this reference changes which WebView the lifecycle methods pause, resume and
     * destroy; the next onCreateView overwrites it again with the binding's view.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * The back handler is registered here, before any view exists, so it follows the fragment's
     * lifecycle rather than that of a single view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created enabled, so while registered it takes back presses instead of leaving them to
        // the activity's default handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // popBackStackImmediate returns false when the parent manager has nothing to pop;
                // in that case back closes the whole activity.
                if (!getParentFragmentManager().popBackStackImmediate()) {
                    requireActivity().finish();
                }
            }
        };
        // Passing the fragment as lifecycle owner makes the dispatcher use the callback only while
        // the fragment is started and drop it once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The lint suppression covers setJavaScriptEnabled below, which the page needs because the
     * Calculate button works only through page script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared calculator layout; its root is what this method hands back to the
        // fragment manager.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout collapsingToolbarLayout = binding.toolbarActionbar;

        //Set ToolBar
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        // The expanded title uses the dark text colour and the collapsed title the lite one; both
        // states share the same typeface.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));

        // The toolbar title comes from a string resource, so the visible screen name is set here
        // rather than in the layout.
        collapsingToolbarLayout.setTitle(getString(R.string.stitle20));

        final WebView bindingWebView = binding.webView;
        webView = bindingWebView;
        // settings is null only when the binding has no WebView; each block below checks it so a
        // missing view skips configuration instead of throwing.
        WebSettings settings = bindingWebView != null ? bindingWebView.getSettings() : null;
        if (settings != null) {
            // Without JavaScript the calc3 handler behind the Calculate button would never run.
            settings.setJavaScriptEnabled(true);
        }

        if (settings != null) {
            // Images load automatically so the background picture named in the page body is shown.
            settings.setLoadsImagesAutomatically(true);
        }

        if (settings != null) {
            // Geolocation stays off; the page asks for no location.
            settings.setGeolocationEnabled(false);
        }

        if (settings != null) {
            // The WebView does not pick a node to focus when it is asked to take focus.
            settings.setNeedInitialFocus(false);
        }



        final WebView currentWebView = webView;
        // Calculate runs calc3, which reads x1 (kW) and x2 (power factor), calls convert and
        // writes the rounded text into the read-only y field. Two script blocks each declare
        // convert, and the later declaration replaces the earlier one, so the range check applies:
        // a power factor above 1 or below 0 raises an alert, clears x2 and returns NaN, shown as
        // "NaN". Both ends 0 and 1 pass the check. Example: 10 kW at 0.8 gives 10 / 0.8 = 12.5
        // kVA.
        if (currentWebView != null) {
            // roundresult formats the value to 11 significant digits through toPrecision(p + 1)
            // with p = 10, then roundnum strips trailing zeros in front of any exponent and then a
            // bare trailing point. Example: 12.5 becomes "12.500000000", then "12.5"; 10 becomes
            // "10.000000000", then "10." and finally "10". A string with no point, such as "NaN",
            // is returned unchanged.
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
                            + "                        <td>Enter kilowatts:</td>\n"
                            + "                        <td class=\"math\"><input type=\"number\" name=\"x1\" class=\"intext\"></td>\n"
                            + "                        <td class=\"mathsymbol\">kW</td>\n"
                            + "                    </tr>\n"
                            + "                    <tr>\n"
                            + "                        <td>Enter power factor:</td>\n"
                            + "                        <td class=\"math\"><input type=\"number\" name=\"x2\" class=\"intext\"></td>\n"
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
                            + "                return x1 / x2;\n"
                            + "            }\n"
                            + "            //\n"
                            + "\n"
                            + "            -->\n"
                            + "        </script>\n"
                            + "\n"
                            + "        <script type=\"text/javascript\">\n"
                            + "            <!--\n"
                            + "            function convert(x1, x2) {\n"
                            + "                if (x2 > 1 || x2 < 0) {\n"
                            + "                    alert('Enter power factor from 0 to 1');\n"
                            + "                    document.calcform.x2.value = '';\n"
                            + "                    return Number.NaN;\n"
                            + "                } else\n"
                            + "                    return x1 / x2;\n"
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

        // Reads the ad-free flag from the private preferences file "AdFree"; a missing "purchase"
        // key reads as false.
        final SharedPreferences prefs = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        purchased = prefs.getBoolean("purchase", false);
        // Reset before the new timer starts so a value left over from an earlier view does not
        // carry into this one.
        timerExpired = false;
        // A new timer is built with this fragment, 15000 and 12, and started on every
        // onCreateView; the handle returned by start is kept in adTimer for later cancellation.
        CountDownTimer timer = (new AdCountdownTimer(this, 15000, 12)).start();
            adTimer = timer;

        // Returns the binding's root as this fragment's view, already holding the loaded WebView.
        return root;
    }

    /**
     * Runs after onDestroyView in the fragment lifecycle; neither adTimer nor webView is cleared
     * earlier, so the cancel and teardown steps run again on whatever the fields still hold.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown so no further timer callbacks reach a fragment that is
        // going away.
        if (adTimer != null) {
            adTimer.cancel();
        }

        if (this.webView != null) {
            // Child views are detached before destroy is called on the WebView itself.
            this.webView.removeAllViews();
        }

        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The timer and WebView both belong to the view built in onCreateView, so they are released
     * here when that view goes away, before the binding is dropped.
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

        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // the fragment object itself may live on, for instance on the back stack.
        binding = null;
    }

    /**
     * Forwards the pause so the WebView suspends its own processing while the fragment is not in
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Mirrors onPause: the WebView resumes its processing when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
