/*
 * Fragment that shows a fixed HTML about page in a WebView beneath a collapsing toolbar.
 * onCreateView inflates the layout, looks up three required child views by id and throws if any is
 * absent. It then builds the binding, styles the toolbar title, configures the WebView and loads
 * inline HTML. The webView field is shared by the lifecycle methods: pause and resume are
 * forwarded to it, and it is emptied and destroyed in both onDestroyView and onDestroy. onCreate
 * registers a back-press callback tied to this fragment.
 */
package com.velmetra.electrical.calculater.ui.about;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackPressedCallback;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

import androidx.core.content.res.ResourcesCompat;

import q6.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class About extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public CalcLayoutBinding binding;
    /**
     * Taken from the binding in onCreateView or replaced through setMyWebView. onDestroyView does
     * not reset it.
     */
    public WebView webView;

    /**
     * Exposes the same instance that the lifecycle methods pause, resume and destroy.
     */
    public final WebView getMyWebView() {
        return this.webView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing this as the LifecycleOwner makes the dispatcher enable the callback only while
        // the fragment is started and drop it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
    }

    /**
     * Views are found one by one instead of through a generated inflate helper. missingId always
     * holds the id being looked up next, so a failure can name the absent view. JavaScript is
     * enabled on the WebView, hence the lint suppression.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        WebSettings webSettings;
        // Throws at once if the framework passes a null inflater.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_about, container, false);
        // Assumes fragment_about has a CoordinatorLayout root; any other root type fails with a
        // ClassCastException here.
        CoordinatorLayout rootLayout = (CoordinatorLayout) inflate;
        // Example: if the toolbar is found but toolbar_actionbar is not, missingId is
        // R.id.toolbar_actionbar when control reaches the throw.
        int missingId = R.id.toolbar;

        // The toolbar is only checked for presence and is not used after this test.
        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(R.id.toolbar, inflate);
        if (toolbar != null) {
            missingId = R.id.toolbar_actionbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewFinder.findChildView(R.id.toolbar_actionbar, inflate);
            if (collapsingToolbarLayout != null) {
                missingId = R.id.webView1;
                WebView foundWebView = (WebView) ViewFinder.findChildView(R.id.webView1, inflate);
                if (foundWebView != null) {
                    CalcLayoutBinding newBinding = new CalcLayoutBinding(rootLayout, collapsingToolbarLayout, foundWebView, 0);
                    this.binding = newBinding;
                    // The inflated root cannot be null, so this check passes whenever inflation
                    // succeeds.
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
                    CalcLayoutBinding toolbarBinding = this.binding;
                    Intrinsics.checkNotNull(toolbarBinding);
                    CollapsingToolbarLayout toolbarActionbar = toolbarBinding.toolbarActionbar;
                    Intrinsics.checkNotNullExpressionValue(toolbarActionbar, "binding.toolbarActionbar");
                    // Expanded and collapsed titles get different colours but the same font.
                    toolbarActionbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
                    toolbarActionbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
                    toolbarActionbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                    toolbarActionbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                    toolbarActionbar.setTitle(getString(R.string.about));
                    CalcLayoutBinding webViewBinding = this.binding;
                    Intrinsics.checkNotNull(webViewBinding);
                    // Reads back the instance just passed into the binding, so webView and binding
                    // refer to the same view.
                    foundWebView = webViewBinding.webView;
                    this.webView = foundWebView;
                    // foundWebView is known to be non-null here, so every settings call below
                    // runs.
                    if (foundWebView != null) {
                        webSettings = foundWebView.getSettings();
                    } else {
                        webSettings = null;
                    }
                    if (webSettings != null) {
                        // JavaScript and automatic image loading are on, geolocation is off, and
                        // the view does not ask for focus when first shown.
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
                    WebView currentWebView = this.webView;
                    if (currentWebView != null) {
                        currentWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html>\n<style type=\"text/css\">\nbody, html{\n    min-width: 100vw;\n}\ndiv{\n    min-width: 90vw;\n    max-width: 90vw;\n}\n</style>\n<head>\n<title></title>\n</head>\n<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n\n<div dir=\"ltr\" style=\"text-align: left;\" trbidi=\"on\">\n<br />\n<i><b>This app contains all the Electrical Engineering calculations and conversions including Voltage, Current, Power, Efficiency, Resistor/Capacitor/Inductor combinations, Resonant Frequency, Reactance, 4-Band, 5-Band and 6-Band Resistor Color Coding, Inductor Color Coding, Delta/Star Impedance Conversion, Single/Three Phase Real/Reactive/Apparent Power, Peak/RMS Conversion, Watts to Horsepower conversion, Power Factor calculations, Transformer Calculations, Lighting Calculations and many others.</b></i><br />\n<i><b>Simply enter the values and get the results.</b></i><br />\n<br />\n<h4 style=\"text-align: left;\">\nList of available for calculations are:</h4>\n1. Amps to kW calculator<br />\n2. Amps to kVA calculator<br />\n3. Amps to VA calculator<br />\n4. Amps to volts calculator<br />\n5. Amps to watts calculator<br />\n6. Electricity bill calculator<br />\n7. Energy consumption calculator<br />\n&nbsp;8. Energy cost calculator<br />\n9. eV to volts calculator<br />\n10. Joules to watts calculator<br />\n11. Joules to volts calculator<br />\n12. kVA to amps calculator<br />\n13. kVA to watts calculator<br />\n14. kVA to kW calculator<br />\n15. kVA to VA calculator<br />\n16. kW to amps calculator<br />\n17. kW to volts calculator<br />\n18. kW to kWh calculator<br />\n19. kW to VA calculator<br />\n20. kW to kVA calculator<br />\n21. kWh to kW calculator<br />\n22. kWh to watts calculator<br />\n23. mAh to Wh calculator<br />\n24. Ohms Law calculator<br />\n25. Power calculator<br />\n26. Power factor calculator<br />\n27. VA to amps calculator<br />\n28. VA to watts calculator<br />\n29. VA to kW calculator<br />\n30. VA to kVA calculator<br />\n31. Voltage divider calculator<br />\n32. Volts to amps calculator<br />\n33. Volts to watts calculator<br />\n34. Volts to kW calculator<br />\n35. Volts to joules calculator<br />\n36. Volts to eV calculator<br />\n37. Watts-volts-amps-ohms calculator<br />\n38. Watts to amps calculator<br />\n39. Watts to joules calculator<br />\n40. Watts to kWh calculator<br />\n41. Watts to volts calculator<br />\n42. Watts to VA calculator<br />\n43. Watts to kVA calculator<br />\n44. Wh to mAh calculator<br />\n<br />\nWire Calculator:<br />\n1 Wire Gauge Calculator<br />\n2 AWG To mm Calculator<br />\n3 SWG To mm Calculator<br />\n4 Voltage Drop Calculator<br />\n<br />\n<h4 style=\"text-align: left;\">\nApp Feature:</h4>\n<br />\n<ul style=\"text-align: left;\">\n<li>electrical formulas</li>\n<li>electrician calculator</li>\n<li>electricians calculator</li>\n<li>electrical power calculator</li>\n<li>electrical load calculation</li>\n<li>electrical apps</li>\n<li>electrical load calculator</li>\n<li>electrical power formula</li>\n<li>apps electrical</li>\n<li>electrical power calculation</li>\n<li>electrical calculations app</li>\n<li>electrical cable calculator</li>\n<li>electrical formulas calculator</li>\n<li>electrical engineering calculator</li>\n<li>electrical calculation formula</li>\n<li>electrical estimating</li>\n<li>electrical estimating software</li>\n<li>electrical app</li>\n<li>all electrical formulas</li>\n<li>electricity use calculator</li>\n<li>electrical wire calculator</li>\n<li>electrician calculator pro</li>\n<li>calculator for electricians</li>\n<li>electrician calculators</li>\n<li>electric calculator online</li>\n<li>construction calculator</li>\n<li>power calculation formula</li>\n<li>electrical installation</li>\n<li>electrical wiring</li>\n<li>formula for electrical power</li>\n<li>electronic calculator</li>\n<li>online electrical calculator</li>\n<li>electrical energy calculation</li>\n<li>electricians calculator app</li>\n<li>engineering calculator</li>\n<li>electrical wire size calculator</li>\n<li>electrical cable size calculator</li>\n<li>electrical engineering formulas</li>\n<li>electrical calculations pro</li>\n<li>electrical wiring diagram</li>\n<li>electric load calculator</li>\n<li>electrical formulae</li>\n<li>power use calculator</li>\n<li>electrical energy calculator</li>\n<li>construction calculator app</li>\n<li>calculating electrical load</li>\n<li>load calculator electrical</li>\n<li>power formula electricity</li>\n<li>electrical calculation for cable sizes</li>\n<li>electric calc pro</li>\n<li>electrical estimating apps</li>\n<li>important electrical formulas</li>\n<li>formula for electricity</li>\n<li>electrical amps calculator</li>\n<li>calculate electrical power</li>\n<li>electricity consumption calculator</li>\n<li>calculation of electrical energy</li>\n<li>calculation of electrical power</li>\n<li>online construction calculator</li>\n<li>formula for calculating electrical power</li>\n<li>household electricity calculator</li>\n<li>power formula in electrical</li>\n<li>NEC load calculation worksheet</li>\n<li>electric power calculations</li>\n</ul>\n<br />\n<br />\nThe best tool for school and college! If you are a student this app will help you to learn electrical engineering, electronics, electromagnetism, and physics.<br />\n<br />\n<br />\n<br />\n<br />\n<br />\n<br />\n<br /></div>\n\n\n</body>\n</html>", "text/html", "UTF-8", null);
                    }
                    return rootLayout;
                }
            }
        }
        // Reached when any of the three lookups returns null. getResourceName gives the
        // package-qualified name of the missing id for the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Repeats the teardown of onDestroyView. Because webView is kept, this acts on the same
     * instance unless setMyWebView replaced it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView is a ViewGroup, so its child views can be removed before destroy() releases its
        // resources.
        ViewGroup viewGroup = this.webView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.destroy();
        }
    }

    /**
     * Child views are removed before destroy() so the view is empty when released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup viewGroup = this.webView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.destroy();
        }
        // Releases the view hierarchy held by the binding. It stays null until the next
        // onCreateView.
        this.binding = null;
    }

    /**
     * Forwarding the pause lets the WebView suspend its extra processing, such as JavaScript
     * timers, while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.onPause();
        }
    }

    /**
     * Counterpart of onPause, restarting the WebView's processing when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            currentWebView.onResume();
        }
    }

    /**
     * Changes only the field the lifecycle methods act on; the binding still holds the WebView it
     * was built with.
     */
    public final void setMyWebView(WebView webView) {
        this.webView = webView;
    }
}
