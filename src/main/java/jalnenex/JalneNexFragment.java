/*
 * Shows an electrical voltage-drop calculator inside a fragment. onCreateView inflates the layout,
 * styles the collapsing toolbar and loads an inline HTML page into a WebView. The page's
 * JavaScript reads the wire material or resistivity, size, length, current type, voltage and
 * current, and writes back the voltage drop, the percent drop and the wire resistance. All of the
 * arithmetic runs in the page; the Java side only sets up the WebView, reads an ad-free flag from
 * shared preferences and starts an AdCountDownTimer that holds this fragment. The timer and
 * WebView are cancelled and destroyed in onDestroyView and again in onDestroy, and onPause and
 * onResume are forwarded to the WebView.
 */
package jalnenex;

import androidx.core.content.ContextCompat;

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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import androidx.core.content.res.ResourcesCompat;

import databinding.CalcLayoutBinding;

import app.calculator.AdCountDownTimer;
import app.calculator.BackPressCallback;

/**
 * Final, so subclasses cannot override the lifecycle cleanup. Every field is public, so any code
 * holding the fragment can read or replace it, including the callback and the timer that the
 * fragment passes itself to.
 */
public final class JalneNexFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view exists and
     * after it is torn down.
     */
    public CalcLayoutBinding binding;
    /**
     * Reset to false each time the view is created, just before the timer starts.
     */
    public boolean timerDone;
    /**
     * Taken from the binding in onCreateView. It can also be swapped through setMyWebView, and
     * every use below checks it for null first.
     */
    public WebView webView;
    /**
     * Kept so the running timer can be cancelled when the view or the fragment is destroyed.
     */
    public CountDownTimer countDownTimer;
    /**
     * Starts as true but is overwritten in onCreateView from the stored purchase flag. Before the
     * view is created it reads true; afterwards it is false unless a true value was saved under
     * "purchase".
     */
    public boolean adFree = true;

    /**
     * Returns whatever WebView is current: the one from the binding, one set through setMyWebView,
     * or null before onCreateView.
     */
    public final WebView getMyWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call must run first so the fragment's lifecycle is set up before the
        // callback is registered against it.
        super.onCreate(savedInstanceState);

        // Passes this fragment and the number 20 to the back-press handler, whose behaviour is
        // defined in BackPressCallback.
        BackPressCallback callback = new BackPressCallback(this, 20);
        // Registering with the fragment as the LifecycleOwner means the dispatcher enables the
        // callback only while the fragment is started and removes it when the fragment is
        // destroyed. No manual unregister is needed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout against the container, and keeps the binding so onDestroyView can
        // release it.
        binding = CalcLayoutBinding.inflate(inflater, container);
        CoordinatorLayout view = binding.root;

        CollapsingToolbarLayout mCollapsingToolbarLayout = binding.toolbarActionbar;
        // The expanded and collapsed titles get different colour resources, so the title colour
        // changes as the toolbar collapses.
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
        // Both title states use the same font resource, which the page also loads from assets as
        // its own font.
        mCollapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
        mCollapsingToolbarLayout.setTitle(this.getString(R.string.stitle4T2));


        // The binding's WebView is copied into the field so the getter, the lifecycle callbacks
        // and other holders of the fragment all use the same instance.
        this.webView = binding.webView;
        // If there is no WebView, the settings stay null and each of the guarded settings calls
        // below is skipped.
        WebSettings webSettings = this.webView != null ? this.webView.getSettings() : null;

        // JavaScript must be on, or the page's OnIResChange, OnResChange and OnCalc handlers never
        // run and the Calculate button does nothing.
        if(webSettings != null)
            webSettings.setJavaScriptEnabled(true);
        // Lets the page's background image from assets load without an explicit request.
        if(webSettings != null)
            webSettings.setLoadsImagesAutomatically(true);
        if(webSettings != null)
            webSettings.setGeolocationEnabled(false);
        if(webSettings != null)
            webSettings.setNeedInitialFocus(false);

        // Loads the inline calculator page, resolving its resources against the assets folder
        if (webView != null) {
            // In the page, OnCalc converts the size to a diameter d in metres. For AWG it uses
            // 0.127e-3·92^((36−n)/39), for inches 25.4·n/1000 and for mm n/1000. Feet are
            // multiplied by 0.3048, the area is π/4·d², and r = 2·res·len/area. Three-phase scales
            // vd by 1.732/2. With the defaults (copper, AWG 18, 10 ft, single phase, 120 V, 1 A):
            // d ≈ 1.024e-3 m, len = 3.048 m, area ≈ 8.23e-7 m², r ≈ 0.1274 Ω, vd ≈ 0.1274 V and
            // vdp ≈ 0.106 %. Sizes written as 00 to 000000 or 2/0 to 6/0 map to −1 to −5, and AWG
            // above 40 shows an alert and stops.
            webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    "<!DOCTYPE html>\n" +
                            "<html lang=\"en\">\n" +
                            "\n" +
                            "<head>\n" +
                            "<meta charset=\"windows-1252\">\n" +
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
                            "input, select{\n" +
                            "font-family: 'myFontFace';\n" +
                            "background-color: #74b9ff;\n" +
                            "}\n" +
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
                            "</style>\n" +
                            "\n" +
                            "<style type=\"text/css\">\n" +
                            ".auto-style1 { text-align: center; }\n" +
                            ".auto-style2 { text-align: right; }\n" +
                            ".auto-style3 { font-family: arial; }\n" +
                            ".auto-style4 {\n" +
                            "font-family: \"Times New Roman\";\n" +
                            "font-size: 1.6em;\n" +
                            "padding-left: 6px;\n" +
                            "font-weight: normal;\n" +
                            "margin-left: 80px;\n" +
                            "}\n" +
                            ".auto-style5 {\n" +
                            "font-family: \"Times New Roman\";\n" +
                            "font-size: 1.6em;\n" +
                            "padding-left: 6px;\n" +
                            "font-weight: normal;\n" +
                            "margin-left: 40px;\n" +
                            "}\n" +
                            ".auto-style6 { text-decoration: overline; }\n" +
                            "select { padding:3px; }\n" +
                            ".btn { padding:6px !important; }\n" +
                            ".calc2 input[type=text], .calc2 input[type=number] { width:180px; }\n" +
                            "@media all and (max-width: 576px) {\n" +
                            ".calc2 { width:100%; }\n" +
                            ".calc2 tr td:nth-child(3) { padding-top:10px; }\n" +
                            "}\n" +
                            "</style>\n" +
                            "\n" +
                            "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                            "<center>\n" +
                            "<br>\n" +
                            "<div id=\"wrapper\">\n" +
                            "\n" +
                            "\n" +
                            "<form name=\"calcform\">\n" +
                            "<table class=\"calc2\">\n" +
                            "      <tr>\n" +
                            "          <br>\n" +
                            "        <td>Select wire type:</td>\n" +
                            "        <td>\n" +
                            "        <select name=\"type\" onchange=\"OnIResChange()\" style=\"width:180px\" autofocus>\n" +
                            "            <option>-- select --</option>\n" +
                            "            <option selected>Copper</option>\n" +
                            "            <option>Aluminum</option>\n" +
                            "            <option>Carbon steel</option>\n" +
                            "            <option>Electrical steel</option>\n" +
                            "            <option>Gold</option>\n" +
                            "            <option>Nichrome</option>\n" +
                            "            <option>Nickel</option>\n" +
                            "            <option>Silver</option>\n" +
                            "        </select></td>\n" +
                            "        <td>&nbsp;</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Or enter resistivity:</td>\n" +
                            "        <td class=\"math\"><input type=\"text\" name=\"res\" value=\"1.72e-8\" class=\"intext\" onchange=\"OnResChange()\"></td>\n" +
                            "        <td class=\"mathsymbol\">&#937;&middot;m</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Enter wire diameter size:</td>\n" +
                            "        <td class=\"math\"><input type=\"number\" name=\"s\" value=\"18\" class=\"intext\"></td>\n" +
                            "        <td class=\"mathsymbol\"><select name=\"ssel\">\n" +
                            "            <option>AWG</option>\n" +
                            "            <option>inch</option>\n" +
                            "            <option>mm</option>\n" +
                            "        </select></td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Enter wire length:</td>\n" +
                            "        <td class=\"math\"><input type=\"number\" name=\"l\" value=\"10\" class=\"intext\"></td>\n" +
                            "        <td class=\"mathsymbol\"><select name=\"lsel\">\n" +
                            "            <option>feet</option>\n" +
                            "            <option>meters</option>\n" +
                            "        </select></td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Select current type:</td>\n" +
                            "        <td colspan=\"2\"><select name=\"phase\" style=\"width:180px\"\t>\n" +
                            "            <option>DC</option>\n" +
                            "            <option selected>AC - Single phase</option>\n" +
                            "            <option>AC - Three phase</option>\n" +
                            "        </select></td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Enter voltage in volts:</td>\n" +
                            "        <td class=\"math\"><input type=\"number\" name=\"v\" value=\"120\" class=\"intext\"></td>\n" +
                            "        <td class=\"mathsymbol\">V</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Enter current in amps:</td>\n" +
                            "        <td class=\"math\"><input type=\"number\" name=\"i\" value=\"1\" class=\"intext\"></td>\n" +
                            "        <td class=\"mathsymbol\">A</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>&nbsp;</td>\n" +
                            "          <td colspan=\"2\"><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Voltage drop in volts:</td>\n" +
                            "        <td class=\"math\"><input type=\"text\" name=\"vd\" class=\"outtext\" readonly></td>\n" +
                            "        <td class=\"mathsymbol\">V</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Percentage of voltage drop:</td>\n" +
                            "        <td class=\"math\"><input type=\"text\" name=\"vdp\" class=\"outtext\" readonly></td>\n" +
                            "        <td class=\"mathsymbol\">%</td>\n" +
                            "      </tr>\n" +
                            "      <tr>\n" +
                            "        <td>Wire resistance:</td>\n" +
                            "        <td class=\"math\"><input type=\"text\" name=\"r\" class=\"outtext\" readonly></td>\n" +
                            "        <td class=\"mathsymbol\">&#937;</td>\n" +
                            "      </tr>\n" +
                            "      </table>\n" +
                            "</form>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "    <br>\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "<script>\n" +
                            "    function OnIResChange()\n" +
                            "    {\n" +
                            "        var itype = document.calcform.type.selectedIndex;\n" +
                            "        var ilook=[1.72e-8, 2.82e-8, 1.43e-7, 4.6e-7, 2.44e-8, 1.1e-6, 6.99e-8, 1.59e-8];\n" +
                            "        var res='';\n" +
                            "        if( itype>0 ) {\n" +
                            "            res = ilook[itype-1];\n" +
                            "            res = res.toExponential();\n" +
                            "        }\n" +
                            "        document.calcform.res.value = res;\n" +
                            "    }\n" +
                            "    function OnResChange()\n" +
                            "    {\n" +
                            "        document.calcform.type.selectedIndex = 0;\n" +
                            "    }\n" +
                            "    function OnCalc()\n" +
                            "    {\n" +
                            "        //var itype = document.calcform.type.selectedIndex;\n" +
                            "        var issel = document.calcform.ssel.selectedIndex;\n" +
                            "        var ilsel = document.calcform.lsel.selectedIndex;\n" +
                            "        var iphase = document.calcform.phase.selectedIndex;\n" +
                            "\n" +
                            "        n = document.calcform.s.value;\n" +
                            "        len  = document.calcform.l.value;\n" +
                            "        v = document.calcform.v.value;\n" +
                            "        i = document.calcform.i.value;\n" +
                            "        \n" +
                            "        //var ilook=[1.72e-8, 2.82e-8, 1.43e-7, 4.6e-7, 2.44e-8, 1.1e-6, 6.99e-8, 1.59e-8];\n" +
                            "        //var res = ilook[itype];\n" +
                            "        var res = document.calcform.res.value;\n" +
                            "        var d;\n" +
                            "        if( issel==0 )\n" +
                            "        {\n" +
                            "            if( n==\"000000\" || n==\"6/0\" ) n=-5;\n" +
                            "            if( n==\"00000\" || n==\"5/0\" ) n=-4;\n" +
                            "            if( n==\"0000\" || n==\"4/0\" ) n=-3;\n" +
                            "            if( n==\"000\" || n==\"3/0\" ) n=-2;\n" +
                            "            if( n==\"00\" || n==\"2/0\" ) n=-1;\n" +
                            "            if( n>40 ) {\n" +
                            "                alert(\"AWG>40 is not valid\");\n" +
                            "                document.calcform.s.focus();\n" +
                            "                document.calcform.s.select();\n" +
                            "                return;\n" +
                            "            }\n" +
                            "            d = 0.127e-3*Math.pow(92,((36-n)/39));\n" +
                            "        }\n" +
                            "        else if( issel==1 )\n" +
                            "        {\n" +
                            "            d = 25.4*n/1000;\n" +
                            "        }\n" +
                            "        else\n" +
                            "        {\n" +
                            "            d = n/1000;\n" +
                            "        }\n" +
                            "        if( ilsel==0 )\n" +
                            "            len*=0.3048;\n" +
                            "        a = Math.PI/4*d*d;\n" +
                            "        r = 2*res*len/a;\n" +
                            "        vd = i*r;\n" +
                            "        if( iphase==2 ) vd*=(1.732/2);\n" +
                            "        vdp = vd/v*100;\n" +
                            "        document.calcform.vd.value  = vd.toPrecision(6);\n" +
                            "        document.calcform.vdp.value = vdp.toPrecision(6);\n" +
                            "        document.calcform.r.value   = r.toPrecision(6);\n" +
                            "    }\n" +
                            "</script>\n" +
                            "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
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
                            "</html>\n",
                    "text/html",
                    "UTF-8", null);
        }

        // Whether the ad-free purchase has been made
        SharedPreferences prefs = requireActivity().getApplicationContext().getSharedPreferences("AdFree", Context.MODE_PRIVATE);
        // The file name and key must match wherever the purchase is recorded. A missing key gives
        // false, which replaces the field's initial true.
        adFree = prefs.getBoolean("purchase", false);

        // Cleared before the new timer starts so each view starts with the flag reset, including a
        // view re-created after onDestroyView.
        timerDone = false;
        // Hands the fragment and the two numbers to AdCountDownTimer. start() returns the same
        // timer, so the stored reference is the running one that the destroy callbacks cancel.
        countDownTimer = new AdCountDownTimer(this, 15000, 17).start();
        return view;
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView in the normal lifecycle. It repeats the same null-guarded
        // cleanup on the fields, which still refer to the last timer and WebView.
        super.onDestroy();
        // Cancelling stops further timer callbacks from reaching a fragment that is being
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (webView != null)
            webView.removeAllViews();
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void onDestroyView() {
        // Runs when the view hierarchy goes away while the fragment itself may live on, for
        // example on the back stack. A later onCreateView builds a new WebView and a new timer.
        super.onDestroyView();

        // The timer is started per view in onCreateView, so it is cancelled here per view as well.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (webView != null)
            webView.removeAllViews();
        if (webView != null)
            webView.destroy();
        // Dropping the binding releases the view hierarchy so the fragment does not keep it alive
        // while it has no view.
        binding = null;
    }

    @Override
    public void onPause() {
        // Forwarding the pause lets the WebView suspend its own processing while the fragment is
        // not in the foreground.
        super.onPause();
        if(webView != null)
            webView.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause, so the WebView resumes whenever the fragment returns to the foreground.
        super.onResume();
        if(webView != null)
            webView.onResume();
    }

    /**
     * Replaces the field only. It does not apply the settings or load the page that onCreateView
     * gives the bound WebView, and later pause, resume and destroy calls act on the WebView passed
     * here.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
