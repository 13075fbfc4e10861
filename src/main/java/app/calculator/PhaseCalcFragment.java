/*
 * Shows a single or three phase power calculator inside a WebView. onCreateView styles the
 * collapsing toolbar, enables JavaScript and loads an inline HTML page whose scripts turn amps,
 * volts, current type and power factor into kilowatts. The same pass reads the purchase flag from
 * shared preferences and starts a countdown timer whose handle is kept in adTimer. onPause and
 * onResume forward to the WebView, and onDestroyView and onDestroy cancel the timer and tear the
 * WebView down, so webView and adTimer are the state every lifecycle method shares. A back-press
 * callback is registered once per fragment in onCreate.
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
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

public final class PhaseCalcFragment extends Fragment {

    public CalcLayoutBinding binding;
    public WebView webView;
    /**
     * Cleared to false each time onCreateView builds the view, just before the countdown is
     * created.
     */
    public boolean timerExpired;
    /**
     * Kept after start() so both destroy callbacks can cancel the countdown; it stays null until
     * the first onCreateView.
     */
    public CountDownTimer adTimer;
    /**
     * The true initializer only lasts until onCreateView, which replaces it with the stored
     * "purchase" flag, or false when that key was never written.
     */
    public boolean adFree = true;

    /**
     * Returns whatever onCreateView or setMyWebView last stored, and keeps returning it even after
     * onDestroyView has destroyed that WebView.
     */
    public final WebView getMyWebView() {
        return webView;
    }


//----------------------------------    BACKPRESS    -----------------------------------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is built with this fragment and the fixed argument 3. Because the fragment
        // is passed as lifecycle owner to addCallback, the dispatcher only honours the callback
        // while the fragment is started and drops it when the fragment is destroyed, so it is
        // registered once rather than on every view recreation.
        BackPressedCallback callback = new BackPressedCallback(this, 3);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


// -----------------------------   CREATE WEBVIEW    FOR CALCULATOR   ------------------------------------------------


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so binding, webView and the toolbar styling are rebuilt
        // together each time the fragment comes back from the back stack.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;

        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // Expanded and collapsed titles get different colours but the same font, so only the
        // colour changes as the toolbar collapses.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(getString(R.string.stitle1));

        webView = binding.webView;
        // The view and its settings are both null-checked, so a layout without the WebView still
        // gives a toolbar-only screen instead of a crash.
        WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) {
            // The page needs script: the Calculate button, the current-type select and the result
            // field are all driven by inline handlers.
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setGeolocationEnabled(false);
            settings.setNeedInitialFocus(false);
        }

        // OnPhaseChange shows no extra rows for DC, the power factor row for single phase, and the
        // voltage type and power factor rows for three phase. convert starts from amps × volts /
        // 1000, then multiplies by pf (single phase), pf × √3 (line to line) or pf × 3 (line to
        // neutral). Example: 10 A, 230 V, pf 0.8, line to neutral gives 2.3 × 2.4 = 5.52;
        // roundresult takes 11 significant digits and strips trailing zeros, showing 5.52. A pf
        // outside 0–1 alerts and returns nothing, shown as NaN.
        String phasehtmlPage =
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
                <tr>
                    <td>Select current type:</td>
                    <td><select name="phase" onchange="OnPhaseChange()">
                            <option>DC</option>
                            <option>AC - Single phase</option>
                            <option>AC - Three phase</option>
                        </select></td>
                    <td>&nbsp;</td>
                </tr>
                <tr>
                    <td>Enter current in amps:</td>
                    <td class="math"><input type="number" name="x1" min="0" class="intext"></td>
                    <td class="mathsymbol">A</td>
                </tr>
                <tr id="pf0" style="display:none">
                    <td>Select voltage type:</td>
                    <td><select name="volt">
                            <option>Line to line voltage</option>
                            <option>Line to neutral voltage</option>
                        </select></td>
                    <td>&nbsp;</td>
                </tr>
                <tr>
                    <td>Enter voltage in volts:</td>
                    <td class="math"><input type="number" name="x2" min="0" class="intext"></td>
                    <td class="mathsymbol">V</td>
                </tr>
                <tr id="pf1" style="display:none">
                    <td>Enter power factor:</td>
                    <td class="math"><input type="number" name="pf" min="0" max="1" step="0.1" name="pf" class="intext" disabled="disabled" style="background-color:#E0E0F8"></td>
                    <td>&nbsp;</td>
                </tr>
    <br>
    <br>
                <tr>
                    <td>&nbsp;</td>
                    <td><input onclick="calc3()" type="button" value="Calculate" class="btn btn-outline-success"> <input onclick="setfocus()" type="reset" value="Reset" class="btn btn-outline-danger"></td>
                    <td>&nbsp;</td>
                </tr>
    <br>
                <tr>
                    <td>Power result in kilowatts:</td>
                    <td class="math"><input type="text" name="y" class="outtext" readonly></td>
                    <td class="mathsymbol">kW</td>
                </tr>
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
            function OnPhaseChange() {
                var iphase = document.calcform.phase.selectedIndex;
                var row0 = document.getElementById("pf0");
                var row1 = document.getElementById("pf1");
                if (iphase == 0) {
                    document.calcform.pf.disabled = true;
                    document.calcform.pf.style.backgroundColor = "#f0f0f0";
                    row0.style.display = 'none';
                    row1.style.display = 'none';
                } else if (iphase == 1) {
                    document.calcform.pf.disabled = false;
                    document.calcform.pf.style.backgroundColor = "#ffffff";
                    row0.style.display = 'none';
                    row1.style.display = '';
                } else {
                    document.calcform.pf.disabled = false;
                    document.calcform.pf.style.backgroundColor = "#ffffff";
                    row0.style.display = '';
                    row1.style.display = '';
                }
            }

            function convert(x1, x2) {
                var iphase = document.calcform.phase.selectedIndex;
                var ivolt = document.calcform.volt.selectedIndex;
                var pf = document.calcform.pf.value;
                var kw = x1 * x2 / 1000;
                if (pf < 0 || pf > 1) {
                    alert('Please enter power factor from 0 to 1');
                    document.calcform.pf.focus();
                    return;
                }
                if (iphase == 1)
                    kw *= pf;
                else if (iphase == 2) {
                    if (ivolt == 0)
                        kw *= (pf * Math.sqrt(3));
                    else
                        kw *= (pf * 3);
                }
                return kw;
            }
            //

            -->
        </script>
        <script type="text/javascript" src="file:///android_asset/js/jquery.slim.min.js"></script>

        </aside>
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
            webView.loadDataWithBaseURL("file:///android_asset/", phasehtmlPage, "text/html", "UTF-8", null);
        }

//       15 SECOND TIMER


        adFree = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .getBoolean("purchase", false);
        // Reset before the new countdown exists, so a rebuilt view starts with the flag down even
        // if an earlier countdown had run out.
        timerExpired = false;
        // The timer receives this fragment, 15000 and 0; CountDownTimer.start() returns the timer
        // itself, which is what is stored in adTimer.
        adTimer = new AdCountdownTimer(this, 15000, 0).start();

        // The binding root holds the toolbar and WebView configured above and becomes the
        // fragment's view.
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps pending tick or finish callbacks from reaching a fragment that is
        // going away.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // remove all child views
        if (webView != null) {
            // Children are detached before destroy() so the WebView is empty when its resources
            // are released.
            webView.removeAllViews();
        }
        // destroy the web view
        if (webView != null) {
            // In the fragment lifecycle this runs after onDestroyView, and the webView field still
            // refers to the instance handled there.
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs whenever the view is torn down, including a move to the back stack, so the timer
        // and WebView are released per view while onCreate's callback stays registered.
        super.onDestroyView();
        if (adTimer != null) {
            adTimer.cancel();
        }
        // remove all child views
        if (webView != null) {
            webView.removeAllViews();
        }
        // destroy the web view
        if (webView != null) {
            webView.destroy();
        }
        // free any binding references
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwarded so the page's processing pauses while the fragment is not in the
            // foreground; webView is null only before the first onCreateView.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Mirrors onPause so the page resumes when the fragment returns to the foreground.
            webView.onResume();
        }
    }

    public final void setMyWebView(WebView webView) {
        // The next onCreateView overwrites this with the binding's WebView; until then every
        // lifecycle method acts on the instance set here.
        this.webView = webView;
    }
}
