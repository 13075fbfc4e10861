/*
 * Shows an electric power calculator. The fragment's view is a collapsing toolbar plus a WebView
 * loaded with an inline HTML form that computes watts from current and voltage for DC,
 * single-phase AC or three-phase AC, with a power factor for the AC cases. onCreate registers a
 * back-press callback. onCreateView inflates the binding, styles the toolbar, configures the
 * WebView and loads the page, then reads the stored purchase flag into adFree and starts a
 * countdown timer, passing this fragment to both. onPause and onResume forward to the WebView, and
 * the destroy callbacks cancel the timer and destroy the WebView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velmetra.electrical.calculater.R;

/**
 * All state lives in public fields; the WebView reference is also reachable through getMyWebView
 * and setMyWebView.
 */
public final class PowerCalcFragment5 extends Fragment {

  /**
   * Non-null only between onCreateView, which assigns it, and onDestroyView, which clears it; code
   * running outside that window must check it.
   */
  public @Nullable databinding.CalcLayoutBinding binding;
  /**
   * Starts as true, but onCreateView overwrites it with the stored "purchase" flag, which defaults
   * to false.
   */
  public boolean adFree = true;
  /**
   * Taken from the binding in onCreateView and kept after onDestroyView; the setter can swap it,
   * and the lifecycle methods act on whatever it holds.
   */
  public @Nullable WebView webView;
  /**
   * Holds the started timer so that onDestroyView and onDestroy can cancel it; each onCreateView
   * replaces it.
   */
  public @Nullable CountDownTimer timer;
  /**
   * Set to false in onCreateView right before a new timer starts; nothing in this class sets it to
   * true.
   */
  public boolean timerFinished;
  // ライフサイクル関数 onCreate コールバック 戻るボタンのハンドラを設定
  @Override
  public void onCreate(final @Nullable Bundle savedInstanceState) {
    // Adding the callback with this fragment as lifecycle owner keeps it active only while the
    // fragment is started and removes it on destroy; it is built with this fragment and 12, and
    // requireActivity throws if the fragment is not attached.
    super.onCreate(savedInstanceState);
    (requireActivity().getOnBackPressedDispatcher()).addCallback(this, new BackPressCallback(this, 12));
  }

  // ライフサイクル関数 onCreateView
  @SuppressLint({"SetJavaScriptEnabled"})
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
    // Throws immediately if a null inflater arrives, so no partial view is built.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflates the shared calculator layout; the toolbar and WebView below both come from this
    // binding.
    binding = databinding.CalcLayoutBinding.inflate(inflater, container);
    var root = binding.root;
    // These intrinsic checks throw a NullPointerException naming the quoted expression if the
    // value is null; right after inflation they pass in normal flow.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
    var collapsing_toolbar = binding.toolbarActionbar;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collapsing_toolbar, "binding.toolbarActionbar");
    // Separate colour resources for the expanded and collapsed title make the colour change as the
    // toolbar collapses.
    collapsing_toolbar.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(requireContext(),
                                                 R.color.text_color_dark));
    collapsing_toolbar.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(requireContext(),
                                                      R.color.text_color_lite));
    // One font instance serves both title states, so the typeface does not change during collapse.
    var tf = androidx.core.content.res.ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular); // in app font
    collapsing_toolbar.setExpandedTitleTypeface(tf);
    collapsing_toolbar.setCollapsedTitleTypeface(tf);
    // The title comes from a string resource, so it follows the device locale's resources.
    collapsing_toolbar.setTitle(getString(R.string.stitle5));

    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
    // Stored in the field so that the lifecycle methods below pause, resume and destroy this same
    // instance.
    webView = binding.webView;
    // A missing WebView leaves the settings null, and every settings step and the page load are
    // skipped.
    WebSettings myWebSettings = (webView != null) ? (webView.getSettings()) : (null);
    // The page depends on JavaScript: changing the current-type select runs OnPhaseChange, and
    // Calculate runs calc3, which calls convert and the rounding helpers. OnPhaseChange reads the
    // select index. Index 0 (DC) disables the power-factor input and hides both the voltage-type
    // row and the power-factor row. Index 1 (single phase) enables the power factor and shows only
    // its row. Index 2 (three phase) enables it and shows both rows. The page starts with both
    // rows hidden and the power factor disabled, which matches the DC option selected by default.
    if(myWebSettings != null) myWebSettings.setJavaScriptEnabled(true);// Javascriptを有効にする。
    if(myWebSettings != null)
      myWebSettings.setLoadsImagesAutomatically(true); // 画像をロードする
    // Geolocation stays off; the page makes no use of location.
    if(myWebSettings != null) myWebSettings.setGeolocationEnabled(false);
    // Stops the WebView from moving focus onto a page element when it is asked to take focus.
    if(myWebSettings != null) myWebSettings.setNeedInitialFocus(false);
    // convert starts from w = x1 * x2 (amps times volts), which is the final result for DC. Single
    // phase multiplies by pf: 10 A at 230 V with pf 0.9 gives 2070 W. Three phase multiplies by pf
    // * sqrt(3) for line-to-line voltage: 10 A at 400 V with pf 0.8 gives about 5542.5625842 W.
    // For line-to-neutral voltage it multiplies by pf * 3: 10 A at 230 V with pf 1 gives 6900 W.
    // The voltage-type select is read even for DC and single phase, but only the three-phase
    // branch uses it.
    if(webView != null) {
      // The base URL lets the relative css/bootstrap.min.css link load from the assets. If pf is
      // below 0 or above 1, convert alerts, focuses pf and returns undefined; roundresult then
      // gets NaN, and since NaN contains no '.', the output shows NaN. An empty pf compares as 0,
      // passes the check and makes any AC result 0. roundnum uses toPrecision(11) and then strips
      // trailing zeros: 2070 becomes 2070.0000000 and then 2070.
      webView.loadDataWithBaseURL("file:///android_asset/",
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
              + "                <tr>\n"
              + "                    <td>Select current type:</td>\n"
              + "                    <td><select name=\"phase\" onchange=\"OnPhaseChange()\" autofocus>\n"
              + "                            <option>DC</option>\n"
              + "                            <option>AC - Single phase</option>\n"
              + "                            <option>AC - Three phase</option>\n"
              + "                        </select></td>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                </tr>\n"
              + "                <tr>\n"
              + "                    <td>Enter current in amps:</td>\n"
              + "                    <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\"></td>\n"
              + "                    <td class=\"mathsymbol\">A</td>\n"
              + "                </tr>\n"
              + "                <tr id=\"pf0\" style=\"display:none\">\n"
              + "                    <td>Select voltage type:</td>\n"
              + "                    <td><select name=\"volt\">\n"
              + "                            <option>Line to line voltage</option>\n"
              + "                            <option>Line to neutral voltage</option>\n"
              + "                        </select></td>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                </tr>\n"
              + "                <tr>\n"
              + "                    <td>Enter voltage in volts:</td>\n"
              + "                    <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n"
              + "                    <td class=\"mathsymbol\">V</td>\n"
              + "                </tr>\n"
              + "                <tr id=\"pf1\" style=\"display:none\">\n"
              + "                    <td>Enter power factor:</td>\n"
              + "                    <td class=\"math\"><input type=\"number\" name=\"pf\" min=\"0\" max=\"1\" step=\"0.1\" class=\"intext\" disabled=\"disabled\" style=\"background-color:#E0E0F8\"></td>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                </tr>\n"
              + "    <br>\n"
              + "                <tr>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                    <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                </tr>\n"
              + "    <br>\n"
              + "                <tr>\n"
              + "                    <td>Power result in watts:</td>\n"
              + "                    <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"
              + "                    <td class=\"mathsymbol\">W</td>\n"
              + "                </tr>\n"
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
              + "            function OnPhaseChange() {\n"
              + "                var iphase = document.calcform.phase.selectedIndex;\n"
              + "                var row0 = document.getElementById(\"pf0\");\n"
              + "                var row1 = document.getElementById(\"pf1\");\n"
              + "                if (iphase == 0) {\n"
              + "                    document.calcform.pf.disabled = true;\n"
              + "                    document.calcform.pf.style.backgroundColor = \"#f0f0f0\";\n"
              + "                    row0.style.display = 'none';\n"
              + "                    row1.style.display = 'none';\n"
              + "                } else if (iphase == 1) {\n"
              + "                    document.calcform.pf.disabled = false;\n"
              + "                    document.calcform.pf.style.backgroundColor = \"#ffffff\";\n"
              + "                    row0.style.display = 'none';\n"
              + "                    row1.style.display = '';\n"
              + "                } else {\n"
              + "                    document.calcform.pf.disabled = false;\n"
              + "                    document.calcform.pf.style.backgroundColor = \"#ffffff\";\n"
              + "                    row0.style.display = '';\n"
              + "                    row1.style.display = '';\n"
              + "                }\n"
              + "            }\n"
              + "\n"
              + "            function convert(x1, x2) {\n"
              + "                var iphase = document.calcform.phase.selectedIndex;\n"
              + "                var ivolt = document.calcform.volt.selectedIndex;\n"
              + "                var pf = document.calcform.pf.value;\n"
              + "                var w = x1 * x2;\n"
              + "                if (pf < 0 || pf > 1) {\n"
              + "                    alert('Please enter power factor from 0 to 1');\n"
              + "                    document.calcform.pf.focus();\n"
              + "                    return;\n"
              + "                }\n"
              + "                if (iphase == 1)\n"
              + "                    w *= pf;\n"
              + "                else if (iphase == 2) {\n"
              + "                    if (ivolt == 0)\n"
              + "                        w *= (pf * Math.sqrt(3));\n"
              + "                    else\n"
              + "                        w *= (pf * 3);\n"
              + "                }\n"
              + "                return w;\n"
              + "            }\n"
              + "            //\n"
              + "\n"
              + "            -->\n"
              + "        </script>\n"
              + "        <script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n"
              + "\n"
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
              + "</html>\n", "text/html","UTF-8", null);
    }

    // Reads the private "AdFree" preferences file through the application context, so the same
    // file is used whichever activity hosts the fragment.
    final SharedPreferences preferences = requireActivity()
        .getApplicationContext()
        .getSharedPreferences("AdFree", Context.MODE_PRIVATE);
    // A missing "purchase" key yields false, so adFree is true only after that key was stored as
    // true.
    adFree = preferences.getBoolean("purchase",false);
    // タイマー
    timerFinished = false;
    // The flag is reset before the timer is created with this fragment, 15000 and 9; start()
    // returns the same timer, which is kept for cancellation in the destroy callbacks.
    timer = new AdCountDownTimer(this, 15000, 9).start();
    // The inflated root becomes the fragment's view; the binding remains set until onDestroyView.
    return root;
  }

  // ライフサイクル関数 onPause WebViewのライフサイクル関数
  @Override
  public void onPause() {
    super.onPause();
    // Pauses what the WebView can pause, such as animations, while the fragment is not in the
    // foreground.
    if(webView != null) webView.onPause();
  }

  // ライフサイクル関数 onResume WebViewのライフサイクル関数
  @Override
  public void onResume() {
    super.onResume();
    // Mirrors the onPause call so the WebView resumes together with the fragment.
    if(webView != null) webView.onResume();
  }

  // ライフサイクル関数 onDestroyView WebViewのreleaseと関連ＶＩＥＷの開放
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The timer is cancelled before the WebView goes away, so its callbacks cannot run against the
    // torn-down view.
    if(timer != null) timer.cancel();
    // Child views are detached first; once destroy has run, the WebView instance must not be used.
    if(webView != null) webView.removeAllViews();
    if(webView != null) webView.destroy(); // WebViewの終了
    // Releasing the binding leaves the fragment, which may outlive its view, without references
    // into the old view hierarchy.
    binding = null;
  }

  // ライフサイクル関数 onDestroy タイマーとWebViewの終了
  @Override
  public void onDestroy() {
    // Repeats the timer cancel and WebView teardown from onDestroyView; since neither field was
    // cleared there, these calls reach the same timer and WebView instances.
    super.onDestroy();
    if(timer != null) timer.cancel();
    if(webView != null) webView.removeAllViews();
    if(webView != null) webView.destroy(); // WebViewの終了
  }

  /**
   * Returns whatever instance the field holds, which is null before onCreateView unless a setter
   * call supplied one.
   */
  public final WebView getMyWebView() { return webView; }

  /**
   * Swaps the instance that pause, resume and destroy act on; a null here makes those methods skip
   * the WebView steps.
   */
  public final void setMyWebView(WebView webView) {
    this.webView = webView;
  }
}
