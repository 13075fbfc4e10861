/*
 * Shows a watts-to-volt-amps calculator inside a WebView. onCreateView styles the collapsing
 * toolbar, enables JavaScript and loads an inline page whose script divides watts by power factor.
 * The same pass reads the purchase flag and starts a countdown timer kept in adTimer. onPause and
 * onResume forward to the WebView, and the destroy callbacks cancel the timer and release the
 * WebView, so webView and adTimer are the state every lifecycle method shares.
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
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

public final class WattsCalcFragment extends Fragment {

    public CalcLayoutBinding binding;
    public WebView webView;
    /**
     * Lowered to false on each view creation, right before the countdown starts.
     */
    public boolean timerExpired;
    /**
     * Held so onDestroyView and onDestroy can cancel the running countdown; null before the first
     * view is built.
     */
    public CountDownTimer adTimer;
    /**
     * Overwritten in onCreateView from the "purchase" preference, which yields false when never
     * stored, so the true initializer is never seen once a view exists.
     */
    public boolean adFree = true;

    /**
     * Gives out the current field value, which can be an instance already destroyed by
     * onDestroyView.
     */
    public final WebView getMyWebView() {
        return webView;
    }


//----------------------------------    PRESS BACK BUTTON   --------------------------------------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this fragment and the constant 9; registering with the fragment as lifecycle
        // owner ties the callback to the fragment's started state and removes it on destroy.
        BackPressCallback callback = new BackPressCallback(this, 9);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


// -----------------------------   CREATE WEBVIEW    FOR CALCULATOR   ------------------------------------------------


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeated for every view, so a fragment returning from the back stack gets a fresh
        // binding, toolbar styling and WebView.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;

        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        // Same colours and font as other calculator screens; only the title string resource
        // differs.
        toolbar.setTitle(getString(R.string.stitle42));

        webView = binding.webView;
        // Guards against a layout without the WebView; the toolbar setup above still runs in that
        // case.
        WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) {
            // Needed because Calculate and the result field work only through inline script.
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setGeolocationEnabled(false);
            settings.setNeedInitialFocus(false);
        }

        // calc3 passes watts and power factor to convert, which returns watts / pf. Example: 1000
        // W at pf 0.8 gives 1250, shown as 1250 after roundresult strips the zeros left by
        // 11-digit precision. The pf box is plain text, so the range check relies on
        // string-to-number coercion; a value outside 0–1 alerts, clears the box and yields NaN. A
        // pf of 0 or an empty box passes the check and divides to Infinity for positive watts.
        String voltampshtmlPage =
                """
<!DOCTYPE html>
<html lang="en">

<head>

<link rel="stylesheet" href="file:///android_asset/css/normalize.min.css">
<link rel="stylesheet" href="file:///android_asset/css/bootstrap.min.css">
<link rel="stylesheet" href="css/bootstrap.min.css">

<style type="text/css">

@font-face {
font-family: 'myFontFace';
src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');
font-weight: normal;
font-style: normal;
}

a {
font-family: 'myFontFace';
}

body {
font-family: 'myFontFace';
padding-left: 2vw;
padding-right: 2vw;
}

input, select {
font-family: 'myFontFace';
background-color: #E0E0F8;
}

textarea{
font-family: 'myFontFace';
box-shadow:2px 3px 1px 1px #c1c1c1;
}
table{
font-family: 'myFontFace';
}
select{
font-family: 'myFontFace';
}
tr{
font-family: 'myFontFace';
}
td{
font-family: 'myFontFace';
}

</style>
</head>

<body font-family:'myFontFace'; style="background-image:url(file:///android_asset/back.jpg)">
<center>
    <br>
    <div id="wrapper">


        <form name="calcform">
            <table class="calc2">
                <tbody>
                    <tr>
                        <td>Enter watts:</td>
                        <td class="math"><input type="number" name="x1" class="intext" autofocus></td>
                        <td class="mathsymbol">W</td>
                    </tr>
                    <tr>
                        <td>Enter power factor:</td>
                        <td class="math"><input type="text" name="x2" class="intext"></td>
                        <td class="mathsymbol">&nbsp;</td>
                    </tr>
                    <tr>
                        <td>&nbsp;</td>
                        <td><input onclick="calc3()" type="button" value="Calculate" class="btn btn-outline-success"> <input onclick="setfocus()" type="reset" value="Reset" class="btn btn-outline-danger"></td>
                        <td>&nbsp;</td>
                    </tr>
                    <tr>
                        <td>Result in volt-amps:</td>
                        <td class="math"><input type="text" name="y" class="outtext" readonly></td>
                        <td class="mathsymbol">VA</td>
                    </tr>
                </tbody>
            </table>
        </form>



        <script type="text/javascript">
            function setfocus() {
                document.calcform.x.focus();
            }

            function calc() {
                x = document.calcform.x.value;
                y = convert(x);
                y = roundresult(y);
                document.calcform.y.value = y;
            }

            function calctest() {
                x = document.calcform.x.value;
                y = convert(x);

                y = roundresult1(y);
                document.calcform.y.value = y;
            }

            function calc3() {
                x1 = document.calcform.x1.value;
                x2 = document.calcform.x2.value;
                y = convert(x1, x2);
                y = roundresult(y);
                document.calcform.y.value = y;
            }

            function calc4() {
                x1 = document.calcform.x1.value;
                x2 = document.calcform.x2.value;
                x3 = document.calcform.x3.value;
                y = convert(x1, x2, x3);
                y = roundresult(y);

                document.calcform.y.value = y;
            }

            function calc5() {
                x = document.calcform.x.value;
                y = convert1(x);
                y = roundresult(y);
                document.calcform.y1.value = y;
                y = convert2(x);
                y = roundresult(y);
                document.calcform.y2.value = y;
            }

            function calcbase(b1, b2) {
                x = document.calcform.x.value;
                document.calcform.y.value = convertbase(x, b1, b2);
            }

            function calcbase2() {
                x = document.calcform.x.value;
                y = convert(x);
                document.calcform.y.value = y;
            }

            function roundresult(x) {
                y = parseFloat(x);
                y = roundnum(y, 10);
                return y;
            }

            function roundnum(x, p) {
                var i;
                var n = parseFloat(x);
                var m = n.toPrecision(p + 1);
                var y = String(m);
                i = y.indexOf('e');
                if (i == -1) i = y.length;
                j = y.indexOf('.');
                if (i > j && j != -1) {
                    while (i > 0) {
                        if (y.charAt(--i) == '0')
                            y = removeAt(y, i);
                        else
                            break;
                    }
                    if (y.charAt(i) == '.')
                        y = removeAt(y, i);
                }
                return y;
            }

            function removeAt(s, i) {
                s = s.substring(0, i) + s.substring(i + 1, s.length);
                return s;
            }

        </script>
        <script type="text/javascript">
            <!--
            function convert(x1, x2) {
                if (x2 > 1 || x2 < 0) {
                    alert('Enter power factor from 0 to 1');
                    document.calcform.x2.value = '';
                    return Number.NaN;
                } else
                    return x1 / x2;
            }
            //

            -->
        </script>

        <script type="text/javascript" src="file:///android_asset/js/jquery.slim.min.js"></script>

</center>
    <br>
    <br>
    <br>
    <br>
    <br>
    <br>
</body>

</html>
""";

        if (webView != null) {
            webView.loadDataWithBaseURL("file:///android_asset/", voltampshtmlPage, "text/html", "UTF-8", null);
        }


//       15 SECOND TIMER


        adFree = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Reset before the countdown is created so each new view starts with the flag down.
        timerExpired = false;
        // The timer gets this fragment, 15000 and 6; start() returns the same timer, which is
        // stored for later cancelling.
        adTimer = new AdCountDownTimer(this, 15000, 6).start();

        // The binding root contains the toolbar and WebView set up above.
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            // Stops the countdown before teardown so none of its callbacks run against a destroyed
            // fragment.
            adTimer.cancel();
        }
        // remove all child views
        if (webView != null) {
            // Detaching children before destroy() releases the WebView with nothing attached.
            webView.removeAllViews();
        }
        // destroy the web view
        if (webView != null) {
            // Runs after onDestroyView in the lifecycle; the field still refers to the instance
            // handled there.
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, including a move to the back stack, so timer and WebView
        // are freed per view while the back-press callback stays.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // remove all child views
        if (webView != null) {
            // Children go first so destroy() acts on an empty WebView.
            webView.removeAllViews();
        }
        // destroy the web view
        if (webView != null) {
            // After this the field keeps pointing at the destroyed instance until the next
            // onCreateView replaces it.
            webView.destroy();
        }
        // free any binding references
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the page's processing while the fragment is in the background.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Restarts what onPause paused once the fragment is back in the foreground.
            webView.onResume();
        }
    }

    public final void setMyWebView(WebView webView) {
        // Replaced again by the next onCreateView; meanwhile lifecycle and destroy methods act on
        // this instance.
        this.webView = webView;
    }
}
