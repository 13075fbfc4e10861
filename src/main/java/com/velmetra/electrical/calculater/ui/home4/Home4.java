/*
 * Fragment that shows a formula image in a WebView under a collapsing toolbar. onCreateView
 * requires the toolbar, the collapsing layout and the WebView, configures the WebView, and loads
 * inline HTML that points at app assets. It then reads the purchase flag from the "AdFree"
 * preferences and starts an AdCountDownTimer. adShow is written from other classes through the
 * static accessor. onPause and onResume forward to the WebView, and onDestroyView and onDestroy
 * both cancel the timer and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.home4;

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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.calculator.AdCountDownTimer;
import app.calculator.BackPressCallback;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

import q6.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class Home4 extends Fragment {
    /**
     * Set only when all three required views are found, and cleared in onDestroyView.
     */
    public CalcLayoutBinding binding;
    /**
     * Copied from the binding in onCreateView; the lifecycle methods, the getter and the setter
     * all act on this same reference.
     */
    public WebView webView;
    /**
     * Starts as true but is overwritten in onCreateView with the stored purchase flag, which
     * defaults to false when the key is absent.
     */
    public boolean ad_free = true;
    public boolean adShow;
    public CountDownTimer timer;

    // Sets the timer flag from other classes.
    public static final void access$setAdShow$p(Home4 home, boolean show) {
        home.adShow = show;
    }

    public final WebView getMyWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with the fragment as lifecycle owner, so the callback is removed
        // automatically when the fragment is destroyed.
        BackPressCallback callback = new BackPressCallback(this, 24);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.fragment_home4, container, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // view.
        int id = R.id.toolbar;
        Toolbar toolbarFound = (Toolbar) ViewFinder.findChildView(id, view);
        if (toolbarFound != null) {
            id = R.id.toolbar_actionbar;
            CollapsingToolbarLayout toolbarLayoutFound = (CollapsingToolbarLayout) ViewFinder.findChildView(id, view);
            if (toolbarLayoutFound != null) {
                id = R.id.webView1;
                WebView webView1 = (WebView) ViewFinder.findChildView(id, view);
                if (webView1 != null) {
                    this.binding = new CalcLayoutBinding((CoordinatorLayout) view, toolbarLayoutFound, webView1, 3);
                    CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");


                    //                              toolbar color
                    CalcLayoutBinding binding = this.binding;
                    Intrinsics.checkNotNull(binding);
                    CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
                    Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbarActionbar");

                    toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
                    toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
                    toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                    toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                    toolbar.setTitle(getString(R.string.act4_electrical_formula));
                    //                              ToolBar color end


                    CalcLayoutBinding binding2 = this.binding;
                    Intrinsics.checkNotNull(binding2);
                    this.webView = binding2.webView;
                    WebView boundWebView = this.webView;
                    // The null checks guard against webView having been replaced through
                    // setMyWebView; on this path it was just taken from the binding.
                    WebSettings webSettings = boundWebView != null ? boundWebView.getSettings() : null;

                    if (webSettings != null) {
                        // JavaScript is switched on, which is why the SetJavaScriptEnabled lint
                        // warning is suppressed on this method.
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

                    WebView pageWebView = this.webView;
                    if (pageWebView != null) {
                        pageWebView.loadDataWithBaseURL("file:///android_asset/", "<html>\n" + "<style type=\"text/css\">\n" + "@font-face {\n" + "font-family: 'myFontFace';\n" + "src: url('file:///android_asset/font/roboto_slab_regular.ttf') format('truetype');\n" + "font-weight: normal;\n" + "font-style: normal;\n" + "}\n" + "\n" + "body, html{\n" + "font-family: 'myFontFace';\n" + "    min-width: 98vw;\n" + "    max-width: 98vw;\n" + "    background-color: #81ecec;\n" + "}\n" + "img{\n" + "    min-width: 95vw;\n" + "    max-width: 95vw;\n" + "    background-color: #81ecec;\n" + "}\n" + "</style>\n" + "<head>\n" + "<title></title>\n" + "</head>\n" + "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n" + "<center>\n" + "<img src=\"file:///android_asset/img/formula.jpg\"/>\n" + "<br>\n" + "<br>\n" + "<br>\n" + "<br>\n" + "<br>\n" + "<br>\n" + "<br>\n" + "</center>\n" + "</body>\n" + "</html>", "text/html", "UTF-8", null
                        );
                    }

                    // Mode 0 is MODE_PRIVATE; the application context is used, so the lookup does
                    // not depend on the activity instance.
                    SharedPreferences sp = requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0);
                    ad_free = sp.getBoolean("purchase", false);


//                          CountDown stat

                    timer = new AdCountDownTimer(this, 15000, 19).start();
                    return rootLayout;
                }
            }
        }

        // Reached only when a lookup returned null, in which case no timer is started and no page
        // is loaded.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is set only after a successful onCreateView, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
        if (webView != null) {
            // Child views are removed before destroy so that the WebView holds no attached
            // children when its internal state is released.
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (timer != null) {
            timer.cancel();
        }
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Only binding is cleared here; webView and timer keep their references.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the pause to the WebView, which then stops its extra processing, such as
            // animations, while the fragment is not in the foreground.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Replaces the reference used by the lifecycle methods; any previous WebView is neither paused
     * nor destroyed here.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
