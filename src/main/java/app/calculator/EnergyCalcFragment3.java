/*
 * Shows an energy calculator. The fragment's view is a collapsing toolbar plus a WebView filled
 * with an inline HTML form that turns a charge in mAh and a voltage in volts into watt-hours.
 * onCreate registers a back-press callback. onCreateView inflates the binding, styles the toolbar,
 * enables JavaScript and loads the page, then reads the stored purchase flag into adFree and
 * starts a countdown timer. The fragment instance is handed to both the callback and the timer,
 * and all of its state sits in public fields. onPause and onResume forward to the WebView, while
 * onDestroyView and onDestroy cancel the timer and destroy the WebView.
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

public final class EnergyCalcFragment3 extends Fragment {

  /**
   * Assigned in onCreateView and set back to null in onDestroyView, so it is non-null only while
   * the fragment has a view; code running outside that window must check it before use.
   */
  public @Nullable databinding.CalcLayoutBinding binding;
  /**
   * Starts as true, but onCreateView overwrites it with the stored "purchase" flag, which defaults
   * to false; after the first view is created it is true only if that flag was saved as true.
   */
  public boolean adFree = true;
  /**
   * Taken from the binding in onCreateView but not cleared in onDestroyView, and setMyWebView can
   * replace it, so pause, resume and destroy act on whatever instance it holds at that moment.
   */
  public @Nullable WebView webView;
  /**
   * Holds the timer returned by start(); both destroy callbacks cancel it, and each new
   * onCreateView replaces it with a fresh one.
   */
  public @Nullable CountDownTimer timer;
  /**
   * Cleared to false in onCreateView just before a new timer starts; nothing in this class sets it
   * to true.
   */
  public boolean timerFinished;

  // ライフサイクル関数 onCreate 戻るボタンのハンドラを設定
  @Override
  public void onCreate(final @Nullable Bundle savedInstanceState) {
    // Registers the callback with this fragment as its lifecycle owner, so the dispatcher enables
    // it only while the fragment is at least started and removes it when the fragment is
    // destroyed. requireActivity throws IllegalStateException if the fragment is not attached; the
    // callback receives this fragment and 18.
    super.onCreate(savedInstanceState);
    (requireActivity().getOnBackPressedDispatcher()).addCallback(this, new androidx.fragment.app.BackPressedCallback(this, 18));
  }

  // ライフサイクル関数 onCreateView
  @SuppressLint({"SetJavaScriptEnabled"})
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
    // The Kotlin intrinsic throws at once if a null inflater ever arrives, failing before anything
    // is inflated.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflates the shared calculator layout against container; every view used below is read from
    // this binding.
    binding = databinding.CalcLayoutBinding.inflate(inflater, container);
    var root = binding.root;
    // These intrinsic checks throw a NullPointerException carrying the quoted expression text if
    // the value is null; with binding just assigned they pass in normal flow.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
    var collapsing_toolbar = binding.toolbarActionbar;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collapsing_toolbar, "binding.toolbarActionbar");
    // The expanded and collapsed titles get different colour resources, so the title colour
    // switches as the toolbar collapses.
    collapsing_toolbar.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(requireContext(),
                                                 R.color.text_color_dark));
    collapsing_toolbar.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(requireContext(),
                                                      R.color.text_color_lite));
    // The bundled font is loaded once and applied to both title states, so the typeface stays the
    // same while the toolbar collapses.
    var tf = androidx.core.content.res.ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular); // in app font
    collapsing_toolbar.setExpandedTitleTypeface(tf);
    collapsing_toolbar.setCollapsedTitleTypeface(tf);
    collapsing_toolbar.setTitle(getString(R.string.stitle23));

    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
    webView = binding.webView;
    // If the binding has no WebView, the settings stay null and every settings step below is
    // skipped, along with the page load.
    WebSettings myWebSettings = (webView != null) ? (webView.getSettings()) : (null);
    // Required for the page to work: the Calculate button's onclick calls calc3, which runs
    // convert and then the rounding helpers; without JavaScript the result field stays empty.
    if(myWebSettings != null) myWebSettings.setJavaScriptEnabled(true);// Javascriptを有効にする。
    if(myWebSettings != null)
      myWebSettings.setLoadsImagesAutomatically(true); // 画像をロードする
    if(myWebSettings != null) myWebSettings.setGeolocationEnabled(false);
    // Stops the WebView from putting focus on a page element when it is asked to take focus.
    if(myWebSettings != null) myWebSettings.setNeedInitialFocus(false);
    // The page is a form with two number inputs, x1 (mAh) and x2 (V), and a read-only output y.
    // Calculate runs calc3, which passes x1 and x2 to convert, where wh = x1 * x2 / 1000. For
    // example, 2000 mAh at 3.7 V gives 7400 / 1000 = 7.4 Wh. Empty inputs arrive as empty strings,
    // which multiply as 0, so the output shows 0.
    if(webView != null) {
      // The base URL lets the relative href css/bootstrap.min.css resolve to the app's assets.
      // roundresult calls toPrecision(11) and then strips trailing zeros, and the point if it is
      // left last, before any exponent: 7.4 becomes 7.4000000000 and then 7.4, and 1e21 becomes
      // 1.0000000000e+21 and then 1e+21. The history URL is null.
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
              + "                    <td>Enter charge in milliamp-hours:</td>\n"
              + "                    <td class=\"math\"><input type=\"number\" name=\"x1\" min=\"0\" class=\"intext\" autofocus></td>\n"
              + "                    <td class=\"mathsymbol\">mAh</td>\n"
              + "                </tr>\n"
              + "                <tr>\n"
              + "                    <td>Enter voltage in volts:</td>\n"
              + "                    <td class=\"math\"><input type=\"number\" name=\"x2\" min=\"0\" class=\"intext\"></td>\n"
              + "                    <td class=\"mathsymbol\">V</td>\n"
              + "                </tr>\n"
              + "                <tr>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                    <td><input onclick=\"calc3()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input onclick=\"setfocus()\" type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n"
              + "                    <td>&nbsp;</td>\n"
              + "                </tr>\n"
              + "                <tr>\n"
              + "                    <td>Energy result in watt-hours:</td>\n"
              + "                    <td class=\"math\"><input type=\"text\" name=\"y\" class=\"outtext\" readonly></td>\n"
              + "                    <td class=\"mathsymbol\">Wh</td>\n"
              + "                </tr>\n"
              + "            </table>\n"
              + "        </form>\n"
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
              + "            function convert(x1, x2) {\n"
              + "                var wh = x1 * x2 / 1000;\n"
              + "                return wh;\n"
              + "            }\n"
              + "\n"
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
              + "</html>\n", "text/html","UTF-8", null);
    }
    // Opens the private "AdFree" preferences file through the application context, so the file is
    // the same whichever activity hosts the fragment.
    final SharedPreferences preferences = requireActivity()
        .getApplicationContext()
        .getSharedPreferences("AdFree", Context.MODE_PRIVATE);
    // getBoolean returns false when the key is absent, so adFree is true only if the "purchase"
    // key was stored as true.
    adFree = preferences.getBoolean("purchase",false);
    // タイマー
    timerFinished = false;
    // The flag is reset before the timer exists, and the timer is built with this fragment, 15000
    // and 15. start() returns the same timer, which is stored so that both destroy callbacks can
    // cancel it.
    timer = new AdCountdownTimer(this, 15000, 15).start();
    // Returns the binding's root as the fragment's view; the binding itself stays set until
    // onDestroyView clears it.
    return root;
  }

  // ライフサイクル関数 onPause WebViewのライフサイクル関数
  @Override
  public void onPause() {
    super.onPause();
    // Pauses what the WebView can safely pause, such as animations, while the fragment is not
    // resumed.
    if(webView != null) webView.onPause();
  }

  // ライフサイクル関数 onResume WebViewのライフサイクル関数
  @Override
  public void onResume() {
    super.onResume();
    // Undoes the onPause call, so WebView activity follows the fragment returning to the
    // foreground.
    if(webView != null) webView.onResume();
  }

  // ライフサイクル関数 onDestroyView WebViewのreleaseと関連ＶＩＥＷの開放
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling first stops the timer from firing after the view it was started with has been
    // torn down.
    if(timer != null) timer.cancel();
    // Child views are removed before destroy; after destroy the WebView instance must not be used.
    if(webView != null) webView.removeAllViews();
    if(webView != null) webView.destroy(); // WebViewの終了
    // Drops the binding so the fragment, which can outlive its view, keeps no references into the
    // old view tree.
    binding = null;
  }

  // ライフサイクル関数 onDestroy タイマーとWebViewの終了
  @Override
  public void onDestroy() {
    // Runs the same timer cancel and WebView teardown as onDestroyView; neither field is cleared
    // there, so these calls reach the same timer and WebView instances.
    super.onDestroy();
    if(timer != null) timer.cancel();
    if(webView != null) webView.removeAllViews();
    if(webView != null) webView.destroy(); // WebViewの終了
  }

  /**
   * Returns the current reference, which is null before the first onCreateView unless set through
   * setMyWebView.
   */
  public final WebView getMyWebView() {
    return webView;
  }

  /**
   * Replaces the instance that onPause, onResume and the destroy callbacks act on; passing null
   * makes them skip the WebView steps.
   */
  public final void setMyWebView(WebView webView) {
    this.webView = webView;
  }
}
