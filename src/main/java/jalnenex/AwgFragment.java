/*
 * Shows an AWG wire-gauge calculator as an inline HTML page inside a WebView, under a collapsing
 * toolbar with custom colors and fonts. onCreate registers a back-press handler. onCreateView
 * inflates the layout, configures and loads the WebView, reads the ad-free purchase flag and
 * starts a countdown timer. onPause and onResume forward to the WebView, while onDestroyView and
 * onDestroy cancel the timer and tear the WebView down. The webView field is the state these steps
 * share: it is set when the view is built and read by every later lifecycle method.
 */
package jalnenex;

import androidx.core.content.ContextCompat;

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
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import app.calculator.BackPressCallback;
import app.calculator.AdCountDownTimer;

import androidx.core.content.res.ResourcesCompat;

import databinding.CalcLayoutBinding;

public final class AwgFragment extends Fragment {
    /**
     * Assigned in onCreateView and set to null in onDestroyView, so it is only usable while the
     * fragment has a view.
     */
    public CalcLayoutBinding binding;
    /**
     * The page host used by pause, resume and teardown; each of those checks it for null before
     * use.
     */
    public WebView webView;
    /**
     * Starts true, but onCreateView overwrites it with the stored purchase flag, which reads as
     * false when nothing is stored.
     */
    public boolean adFree = true;
    /**
     * Reset to false on every view creation, just before a new countdown starts.
     */
    public boolean timerDone;
    /**
     * Keeps the started countdown so both onDestroyView and onDestroy can cancel it.
     */
    public CountDownTimer countdownTimer;
    public final WebView getMyWebView() {
        return webView;
    }

    /**
     * Replacing this reference changes which WebView the lifecycle methods pause, resume and
     * destroy.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because this fragment is passed as lifecycle owner, the dispatcher only delivers back
        // presses to the callback while the fragment is at least started, and removes the callback
        // when the fragment is destroyed.
        BackPressCallback backPressCallback = new BackPressCallback(this, 18);
        requireActivity().getOnBackPressedDispatcher().addCallback(this,backPressCallback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout root = binding.root;
        CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
        // The expanded and collapsed title states get different colors but the same Roboto Slab
        // font from resources.
        toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        toolbar.setTitle(this.getString(R.string.stitle2T2));
        WebView webView = binding.webView;
        this.webView = webView;
        WebSettings webSettings = null;
        // Settings stay null if the binding has no WebView, and each settings step below is then
        // skipped.
        if (webView != null) {
            webSettings = webView.getSettings();
        }

        if (webSettings != null) {
            // JavaScript must be on because the page's select and Calculate button call
            // OnSelChange and OnCalc.
            webSettings.setJavaScriptEnabled(true);
        }

        if (webSettings != null) {
            webSettings.setLoadsImagesAutomatically(true);
        }

        if (webSettings != null) {
            webSettings.setGeolocationEnabled(false);
        }

        if (webSettings != null) {
            webSettings.setNeedInitialFocus(false);
        }

        webView = this.webView;
        if (webView != null) {
            // The asset base URL makes relative links such as css/bootstrap.min.css load from the
            // app's assets. Picking an option fills field x: indexes 1 to 3 give "0000", "000" and
            // "00", and later indexes give index minus 4, so index 6 gives 2. OnCalc maps those
            // three strings to -3, -2 and -1, then sets d = 0.127 * 92^((36 - n) / 39) mm and a =
            // pi/4 * d^2, both to four decimals. For example, n = 36 gives d = 0.1270 and a =
            // 0.0127, and n = -3 gives d = 11.6840.
            webView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n<meta charset=\"windows-1252\">\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style type=\"text/css\">\n\n@font-face {\nfont-family: 'myFontFace';\nsrc: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\nfont-weight: normal;\nfont-style: normal;\n}\n\na {\nfont-family: 'myFontFace';\n}\n\nbody {\nfont-family: 'myFontFace';\npadding-left: 2vw;\npadding-right: 2vw;\n}\ninput, select{\nfont-family: 'myFontFace';\nbackground-color: #74b9ff;\n}\ntextarea{\nfont-family: 'myFontFace';\nbox-shadow:2px 3px 1px 1px #c1c1c1;\n}\ntable{\nfont-family: 'myFontFace';\n}\nselect{\nfont-family: 'myFontFace';\n}\ntr{\nfont-family: 'myFontFace';\n}\ntd{\nfont-family: 'myFontFace';\n}\n</style>\n\n<style type=\"text/css\">\n.auto-style2 { font-size: 0.8em; }\n.dtable tr td:nth-child(1) { text-align: center; }\n.dtable tr td:nth-child(n+2) { text-align: right; }\n.calc2 select { padding:4px 2px; }\n.btn { padding:6px !important; }\n</style>\n\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n<br>\n<div id=\"wrapper\">\n\n\n<form name=\"calcform\">\n<table class=\"calc2\">\n  <tr>\n      <br>\n    <td>Select gauge #:</td>\n    <td><select name=\"awgsel\" onchange=\"OnSelChange()\" style=\"width:150px\" autofocus>\n        <option>-- select AWG --</option>\n        <option>0000</option>\n        <option>000</option>\n        <option>00</option>\n        <option>0</option>\n        <option>1</option>\n        <option>2</option>\n        <option>3</option>\n        <option>4</option>\n        <option>5</option>\n        <option>6</option>\n        <option>7</option>\n        <option>8</option>\n        <option>9</option>\n        <option>10</option>\n        <option>11</option>\n        <option>12</option>\n        <option>13</option>\n        <option>14</option>\n        <option>15</option>\n        <option>16</option>\n        <option>17</option>\n        <option>18</option>\n        <option>19</option>\n        <option>20</option>\n        <option>21</option>\n        <option>22</option>\n        <option>23</option>\n        <option>24</option>\n        <option>25</option>\n        <option>26</option>\n        <option>27</option>\n        <option>28</option>\n        <option>29</option>\n        <option>30</option>\n        <option>31</option>\n        <option>32</option>\n        <option>33</option>\n        <option>34</option>\n        <option>35</option>\n        <option>36</option>\n        <option>37</option>\n        <option>38</option>\n        <option>39</option>\n        <option>40</option>\n    </select></td>\n    <td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td>Enter gauge #:</td>\n    <td class=\"math\"><input type=\"number\" name=\"x\" class=\"intext\" style=\"width:150px\"></td>\n    <td class=\"mathsymbol\">AWG</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n    <td colspan=\"2\">\n        <button type=\"button\" id=\"calc\" title=\"Calculate\" class=\"btn btn-outline-success\" onclick=\"OnCalc()\"><img src=\"../../lib/icons/glyphicons_all/glyphicons_halflings/glyphicons_halflings_018_cog.png\" alt=\"\"> Calculate</button>\n        <button type=\"reset\" id=\"reset\" title=\"Reset\" class=\"btn btn-outline-danger\"><img src=\"../../lib/icons/glyphicons_all/glyphicons_halflings/glyphicons_halflings_013_remove.png\" alt=\"\"> Reset</button>\n    </td>\n  </tr>\n  <tr>\n    <td>Diameter in millimeters:</td>\n    <td class=\"math\">\n    <input type=\"text\" name=\"d\" class=\"outtext\" readonly=\"readonly\" style=\"width:150px\"></td>\n    <td class=\"mathsymbol\">mm</td>\n  </tr>\n  <tr>\n    <td>Cross sectional area in square millimeters:</td>\n    <td class=\"math\"><input type=\"text\" name=\"a\" class=\"outtext\" readonly=\"readonly\" style=\"width:150px\"></td>\n    <td class=\"mathsymbol\">mm<sup>2</sup></td>\n  </tr>\n</table>\n    <br>\n    <br>\n    <br>\n    <br>\n</form>\n\n\n<script>\n    function OnSelChange()\n    {\n        var i = document.calcform.awgsel.selectedIndex;\n        if( i==1 ) awg = \"0000\";\n        if( i==2 ) awg = \"000\";\n        if( i==3 ) awg = \"00\";\n        if( i>3 )  awg = i-4;\n        document.calcform.x.value = awg;\n    }\n    function OnCalc()\n    {\n        n = document.calcform.x.value;\n        if( n==\"0000\" ) n=-3;\n        if( n==\"000\" )  n=-2;\n        if( n==\"00\" )   n=-1;\n        d = 0.127*Math.pow(92,((36-n)/39));\n        a = Math.PI/4*d*d;\n        document.calcform.d.value = d.toFixed(4);\n        document.calcform.a.value = a.toFixed(4);\n    }\n</script>\n<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n\n</div>\n</center>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n    <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);
        }
        // Whether the ad-free purchase was made
        SharedPreferences preferences = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
        // The flag comes from the private "AdFree" preferences file, so it is read again each time
        // the view is rebuilt.
        adFree = preferences.getBoolean("purchase", false);
        timerDone = false;
        // A fresh timer is created and started on every view creation. start() returns the running
        // instance, so the field always refers to the timer that teardown must stop.
        countdownTimer = new AdCountDownTimer(this, 15000, 15).start();
        // The binding's root is returned, so the toolbar and WebView configured above are what the
        // fragment displays.
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so it does not keep ticking or finish for a fragment that
        // is going away.
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }

        WebView webView = this.webView;
        if (webView != null) {
            // Child views are detached before destroy() releases the WebView.
            webView.removeAllViews();
        }

        webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    public void onDestroyView() {
        // Runs the same teardown as onDestroy, at the point where the view is discarded even
        // though the fragment itself may stay alive.
        super.onDestroyView();
        CountDownTimer timer = this.countdownTimer;
        if (timer != null) {
            timer.cancel();
        }

        WebView webView = this.webView;
        if (webView != null) {
            webView.removeAllViews();
        }

        webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }

        // Dropping the binding stops the fragment from holding the old view hierarchy after it is
        // gone.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            // Pauses the page's extra processing while the fragment is not in front; onResume
            // reverses this.
            webView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            // Pairs with onPause, so the page resumes work when the fragment is shown again.
            webView.onResume();
        }

    }

}
