/*
 * Shows a power-factor calculator by loading an inline HTML form into a WebView, where the page's
 * JavaScript does all the arithmetic. The fragment itself computes nothing. It builds the view
 * from a layout with a collapsing toolbar and sets the title, enables JavaScript, reads an ad-free
 * flag from shared preferences and starts a countdown timer. The WebView and the timer are kept in
 * fields so later lifecycle callbacks can reach them: pause and resume are forwarded to the
 * WebView, and both teardown callbacks cancel the timer and destroy the WebView. Those fields are
 * only set once onCreateView has run, and every later use checks them for null first.
 */
package app.calculator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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

public final class PowerFactorFragment2 extends Fragment {

	/**
	 * View binding for the inflated layout. It is set in onCreateView and cleared in
	 * onDestroyView, so it is only valid while the fragment has a view.
	 */
	public CalcLayoutBinding binding;
	/**
	 * WebView taken from the binding and kept so that pause, resume and teardown can reach it. The
	 * setter can replace it.
	 */
	public WebView myWebView;
	/**
	 * Reset to false each time the view is built, just before the countdown timer starts.
	 */
	public boolean isLoaded;
	/**
	 * Timer started in onCreateView and stored so the teardown callbacks can cancel it.
	 */
	public CountDownTimer adTimer;
	/**
	 * The initial true is always overwritten in onCreateView by the stored preference, which
	 * defaults to false.
	 */
	public boolean isAdFree = true;

	/**
	 * Returns the current WebView, which is null until onCreateView has assigned it.
	 */
	public final WebView getMyWebView() {
		return this.myWebView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The callback receives this fragment and the value 21; its behaviour is defined in that
		// class.
		androidx.fragment.app.BackPressedCallback onBackPressedCallback = new androidx.fragment.app.BackPressedCallback(this, 21);
		// Registering with the fragment as lifecycle owner means the dispatcher only calls the
		// callback while the fragment is at least started. The dispatcher removes it when the
		// fragment is destroyed.
		requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
	}

	@Override
	@SuppressLint({"SetJavaScriptEnabled"})
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is kept in the field so that onDestroyView can release it.
		binding = CalcLayoutBinding.inflate(inflater, container);

		CoordinatorLayout root = binding.root;

		CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
		// The expanded and collapsed title states get different colours but the same font, so the
		// title keeps its typeface as the toolbar collapses.
		toolbar.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
		toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
		toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
		toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
		toolbar.setTitle(getString(R.string.stitle26));

		// The page is loaded into this view. If the binding yields no WebView, all the settings
		// and the page load below are skipped.
		myWebView = binding.webView;
		// Settings are fetched only when a WebView exists, and each setting below is applied under
		// that same guard.
		WebSettings webSettings = null;
		if (myWebView != null) {
			webSettings = myWebView.getSettings();
		}
		if (webSettings != null) {
			// JavaScript is needed because the form's buttons and phase selector call inline
			// script handlers. The lint warning about this is suppressed on the method.
			webSettings.setJavaScriptEnabled(true);
		}
		if (webSettings != null) {
			webSettings.setLoadsImagesAutomatically(true);
		}
		if (webSettings != null) {
			webSettings.setGeolocationEnabled(false);
		}
		if (webSettings != null) {
			// Tells the WebView not to give any page element focus when the view itself is asked
			// to take focus.
			webSettings.setNeedInitialFocus(false);
		}
		// For three phase with line-to-line voltage, the page divides the voltage by √3 and kVAR
		// by 3 before applying the capacitor formula, so the capacitance is sized per phase on the
		// phase voltage. OnPhaseChange shows the voltage-type row only when three phase is
		// selected. OnCalc reads that selector in every case but uses it only for three phase.
		if (myWebView != null) {
			// The asset base URL lets relative links such as css/bootstrap.min.css resolve into
			// the app's assets. OnCalc defaults an empty voltage to 120 and an empty frequency to
			// 60. It computes kVA as volts times amps over 1000, then multiplies it by √3 (line to
			// line) or by 3 (line to neutral) for three phase. It then takes pf = kW/kVA and kVAR
			// = √(kVA²−kW²). Example, single phase, 1 kW, 10 A, defaults: kVA 1.2, pf 0.833, kVAR
			// ≈ 0.663, capacitor 1e9·0.663/(2π·60·120²) ≈ 122.2 µF. A pf above 1 raises an alert
			// and leaves the outputs unchanged.
			myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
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
					"        <form name=\"calcform\" onload=\"setfocus()\">\n" +
					"            <table class=\"calc2\">\n" +
					"                <tbody>\n" +
					"                    <tr>\n" +
					"                        <td>Select phase #:</td>\n" +
					"                        <td><select name=\"phase\" style=\"font-size:16px\" onchange=\"OnPhaseChange()\" autofocus>\n" +
					"                                <option>Single phase</option>\n" +
					"                                <option>Three phase</option>\n" +
					"                            </select></td>\n" +
					"                        <td>&nbsp;</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Enter real power in kilowatts:</td>\n" +
					"                        <td class=\"math\"><input type=\"number\" name=\"kw\" class=\"intext\"></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">kW</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Enter current in amps:</td>\n" +
					"                        <td class=\"math\"><input type=\"number\" name=\"amp\" class=\"intext\"></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">A</td>\n" +
					"                    </tr>\n" +
					"                    <tr id=\"row1\" style=\"display:none\">\n" +
					"                        <td>Select voltage type:</td>\n" +
					"                        <td><select name=\"volt_type\" style=\"font-size:16px\">\n" +
					"                                <option>Line to line voltage</option>\n" +
					"                                <option>Line to neutral voltage</option>\n" +
					"                            </select></td>\n" +
					"                        <td>&nbsp;</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Enter voltage in volts:</td>\n" +
					"                        <td class=\"math\"><input type=\"number\" name=\"volt\" placeholder=\"120\" class=\"intext\"></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">V</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Enter frequency in hertz:</td>\n" +
					"                        <td class=\"math\"><input type=\"number\" name=\"hz\" placeholder=\"60\" class=\"intext\"></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">Hz</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>&nbsp;</td>\n" +
					"                        <td><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
					"                        <td>&nbsp;</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Power factor result:</td>\n" +
					"                        <td class=\"math\"><input type=\"text\" name=\"pf\" class=\"outtext\" readonly></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">&nbsp;</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Apparent power:</td>\n" +
					"                        <td class=\"math\"><input type=\"text\" name=\"kva\" class=\"outtext\" readonly></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">kVA</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Reactive power:</td>\n" +
					"                        <td class=\"math\"><input type=\"text\" name=\"kvar\" class=\"outtext\" readonly></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">kVAR</td>\n" +
					"                    </tr>\n" +
					"                    <tr>\n" +
					"                        <td>Correction capacitor:</td>\n" +
					"                        <td class=\"math\"><input type=\"text\" name=\"c\" class=\"outtext\" readonly></td>\n" +
					"                        <td class=\"mathsymbol\" style=\"text-align:left\">&mu;F</td>\n" +
					"                    </tr>\n" +
					"                </tbody>\n" +
					"            </table>\n" +
					"        </form>\n" +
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
					"\n" +
					"            function OnPhaseChange() {\n" +
					"                var iphase = document.calcform.phase.selectedIndex;\n" +
					"                var row1 = document.getElementById(\"row1\");\n" +
					"                //var row2 = document.getElementById(\"row2\");\n" +
					"                if (iphase == 0) {\n" +
					"                    row1.style.display = 'none';\n" +
					"                    //row2.style.display = 'none';\n" +
					"                } else {\n" +
					"                    row1.style.display = '';\n" +
					"                    //row2.style.display = '';\n" +
					"                }\n" +
					"            }\n" +
					"\n" +
					"            function OnCalc() {\n" +
					"                var iphase = document.calcform.phase.selectedIndex;\n" +
					"                var ivolt = document.calcform.volt_type.selectedIndex;\n" +
					"                var kw = document.calcform.kw.value;\n" +
					"                var amp = document.calcform.amp.value;\n" +
					"                var volt = document.calcform.volt.value;\n" +
					"                var hz = document.calcform.hz.value;\n" +
					"                if (volt == '') volt = 120;\n" +
					"                if (hz == '') hz = 60;\n" +
					"                var kva = volt * amp / 1000;\n" +
					"                if (iphase == 1) {\n" +
					"                    if (ivolt == 0) {\n" +
					"                        kva *= Math.sqrt(3);\n" +
					"                        volt /= Math.sqrt(3);\n" +
					"                    } else\n" +
					"                        kva *= 3;\n" +
					"                }\n" +
					"                pf = kw / kva;\n" +
					"                kvar = Math.sqrt(kva * kva - kw * kw);\n" +
					"                var kvar2 = kvar;\n" +
					"                if (iphase == 1) kvar2 /= 3;\n" +
					"                if (pf > 1) {\n" +
					"                    alert(\"Error: power factor > 1\");\n" +
					"                    return;\n" +
					"                }\n" +
					"                c = 1000000000 * kvar2 / (2 * Math.PI * hz * volt * volt);\n" +
					"                pf = pf.toFixed(3);\n" +
					"                kva = kva.toFixed(6);\n" +
					"                kvar = kvar.toFixed(6);\n" +
					"                c = c.toFixed(6);\n" +
					"                document.calcform.pf.value = pf;\n" +
					"                document.calcform.kva.value = kva;\n" +
					"                document.calcform.kvar.value = kvar;\n" +
					"                document.calcform.c.value = c;\n" +
					"            }\n" +
					"\n" +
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
					"</html>\n","text/html", "UTF-8", null);
		}

		// Whether the ad-free purchase has been made
		int PRIVATE_MODE = 0;
		String PREF_NAME = "AdFree";
		// A mode of 0 is Context.MODE_PRIVATE. The application context is used, so the flag does
		// not depend on which activity hosts the fragment.
		SharedPreferences preferences = requireActivity().getApplicationContext().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		// A missing key yields false, so ad-free is true only after "purchase" has been stored as
		// true.
		isAdFree = preferences.getBoolean("purchase", false);

		// Cleared before the timer starts, so every new view begins in the not-loaded state.
		isLoaded = false;
		// A new timer is created and started each time the view is rebuilt. The started instance
		// is stored so that onDestroyView and onDestroy can cancel it.
		adTimer = new AdCountdownTimer(this, 15000, 18).start();

		// The binding's coordinator layout becomes the fragment's view, which is what the toolbar
		// and WebView setup above were applied to.
		return root;
	}

	@Override
	public void onDestroy() {
		// Runs the same cancel-and-destroy steps as onDestroyView. The null checks skip them when
		// onCreateView never assigned the fields.
		super.onDestroy();
		if (adTimer != null) {
			adTimer.cancel();
		}

		if (myWebView != null) {
			// Child views are removed before destroy(). After destroy() the WebView must not be
			// used again.
			myWebView.removeAllViews();
			myWebView.destroy();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adTimer != null) {
			adTimer.cancel();
		}

		// The WebView is torn down together with the view hierarchy it belongs to, and the timer
		// is cancelled first so it stops running once the view is gone.
		if (myWebView != null) {
			myWebView.removeAllViews();
			myWebView.destroy();
		}
		// Clearing the binding drops references to the destroyed view hierarchy, since a fragment
		// object can outlive its view.
		binding = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (myWebView != null) {
			// Forwarding the pause lets the WebView suspend its extra processing while the
			// fragment is not in the foreground.
			myWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (myWebView != null) {
			// Resumes the processing that onPause suspended, once the fragment is back in the
			// foreground.
			myWebView.onResume();
		}
	}

	/**
	 * Replaces the WebView that the lifecycle methods pause, resume and destroy. The next
	 * onCreateView overwrites it with the binding's WebView.
	 */
	public final void setMyWebView(WebView webView) {
		this.myWebView = webView;
	}
}
