/*
 * Shows a fixed table of schematic symbols in a WebView, inside a fragment with a collapsing
 * toolbar title. onCreateView inflates the layout and looks up three required child views in a
 * fixed order, throwing if any is missing. It then builds the binding, styles the toolbar title,
 * configures the WebView and loads an HTML page whose stylesheets, font and images come from the
 * app's asset folder. After that it reads a purchase flag from shared preferences and starts a
 * countdown timer that receives the fragment. The lifecycle callbacks pass pause and resume on to
 * the WebView; both teardown callbacks cancel the timer and destroy the WebView, and onDestroyView
 * also drops the binding.
 */
package com.velmetra.electrical.calculater.ui.home3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import databinding.CalcLayoutBinding;

import app.calculator.BackPressCallback;
import app.calculator.AdCountDownTimer;

import q6.ViewFinder;

/**
 * A final fragment whose state lives in public fields written during onCreateView.
 * savedInstanceState goes only to super.onCreate and is otherwise never read, so the page is
 * rebuilt from the same literal each time the view is created, not restored from a previous scroll
 * or load state.
 */
public final class Home3 extends Fragment {

    /**
     * Assigned in onCreateView only after all three view lookups succeed, and set to null in
     * onDestroyView. It is therefore non-null only between a successful onCreateView and the next
     * onDestroyView, and code outside that window must not dereference it.
     */
    public CalcLayoutBinding binding;
    /**
     * Holds the object returned by start(), so the timer is already running when it is assigned.
     * It stays null until the first successful onCreateView, which is why both teardown callbacks
     * check it before calling cancel.
     */
    public CountDownTimer countDownTimer;
    /**
     * Starts as true, but every onCreateView that reaches the timer setup overwrites it with the
     * stored "purchase" value, which is false when that key has never been written. After a
     * successful view creation the field reflects preferences rather than this initializer.
     */
    public boolean adFree = true;
    public boolean adShow;
    /**
     * Copied from the binding in onCreateView and also replaceable through setMyWebView. onPause,
     * onResume, onDestroyView and onDestroy all act on whatever this field holds at that moment,
     * each checking for null first. Unlike binding, it is not cleared in onDestroyView.
     */
    public WebView myWebView;

    /**
     * Returns the field as it stands, with no lookup. It is null before the first successful
     * onCreateView unless setMyWebView was called, and after teardown it can still return a
     * WebView whose destroy() has already run; such an instance must not be used again.
     */
    public final WebView getMyWebView() {
        return this.myWebView;
    }

    /**
     * Runs before onCreateView, so back-press handling is registered before the page or the timer
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment verifies that the super call happens and throws SuperNotCalledException
        // otherwise; the super implementation also restores child fragment state from
        // savedInstanceState.
        super.onCreate(savedInstanceState);
        BackPressCallback callback = new BackPressCallback(this ,23);
        // Passing the fragment as the LifecycleOwner makes the dispatcher enable the callback only
        // while the fragment is at least STARTED and remove it automatically when the fragment is
        // destroyed, so no manual removal appears in onDestroy. The dispatcher tries the most
        // recently added enabled callback first, so this one takes precedence over callbacks the
        // activity registered earlier.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
    }

    /**
     * SuppressLint only silences the lint warning raised by setJavaScriptEnabled(true) further
     * down; it has no effect at runtime.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // container is passed only so the root gets layout params suited to it. attachToRoot is
        // false because the fragment manager adds the returned view itself; with true, inflate
        // would return the container instead of the layout root, and the cast on the next line
        // would apply to the wrong object.
        View view =inflater.inflate(R.layout.fragment_home3, container, false );
        // The cast requires fragment_home3's root element to be a CoordinatorLayout; any other
        // root throws ClassCastException here, before any lookup runs. This same object is later
        // handed to the binding and returned as the fragment's view.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // id records which lookup is in progress so the exception at the end names the view that
        // was missing. It stays R.id.toolbar if the first lookup fails, becomes
        // R.id.toolbar_actionbar before the second and R.id.webView1 before the third.
        int id = R.id.toolbar;
        // The Toolbar is only checked for presence. Its reference is neither kept nor passed to
        // the binding, yet the layout must still contain it or the method throws. Each result is
        // null-checked before the next lookup starts, so the three lookups run strictly in this
        // order and stop at the first one missing.
        if (((Toolbar)ViewFinder.findChildView(R.id.toolbar,view)) != null) {
            id = R.id.toolbar_actionbar;
            // If a view with this ID exists but is not a CollapsingToolbarLayout, the cast throws
            // ClassCastException instead of the missing-view NullPointerException at the end of
            // the method.
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)ViewFinder.findChildView(R.id.toolbar_actionbar,view);
            if (collapsingToolbarLayout != null) {
                id = R.id.webView1;
                // The same rule applies here: a view with ID webView1 of any other type fails the
                // cast with ClassCastException. Only a true null reaches the exception that
                // reports the missing view.
                WebView webView = (WebView)ViewFinder.findChildView(R.id.webView1,view);
                if (webView != null) {
                    // The binding is created only on this innermost path, once the root, the
                    // collapsing toolbar and the WebView all exist. That is why binding,
                    // myWebView, adFree and the timer are all left untouched whenever a lookup
                    // fails.
                    this.binding = new CalcLayoutBinding(coordinatorLayout, collapsingToolbarLayout, webView ,2);
                    CalcLayoutBinding circularAnimate = this.binding;
                    CollapsingToolbarLayout collapsingToolbarLayout2 = circularAnimate.toolbarActionbar;
                    // CollapsingToolbarLayout draws its title in the expanded style while the app
                    // bar is open and blends toward the collapsed style as it scrolls shut, so
                    // each state gets its own colour here. ContextCompat.getColor resolves each
                    // colour resource through requireContext(), which is always attached during
                    // onCreateView.
                    collapsingToolbarLayout2.setExpandedTitleColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_dark));
                    collapsingToolbarLayout2.setCollapsedTitleTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_color_lite));
                    // Both title states use the same font resource, so only colour and size change
                    // during the collapse. ResourcesCompat.getFont loads it synchronously and
                    // throws Resources.NotFoundException if the resource cannot be retrieved. The
                    // HTML page loads its own copy from the asset folder, so the title and page
                    // text match only while both files contain the same face.
                    collapsingToolbarLayout2.setExpandedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
                    collapsingToolbarLayout2.setCollapsedTitleTypeface(ResourcesCompat.getFont(this.requireContext(), R.font.roboto_slab_regular));
                    // The collapsing layout draws this title itself, in the styles set just above;
                    // getString resolves the text for the current locale each time the view is
                    // created.
                    collapsingToolbarLayout2.setTitle(this.getString(R.string.act3_electrical_symbols));
                    CalcLayoutBinding webBinding = this.binding;
                    // onDestroy runs after onDestroyView has set binding to null, and it reaches
                    // the WebView only through this field. Copying the reference here is what lets
                    // that later teardown find it.
                    this.myWebView = webBinding.webView;
                    // settings stays null when myWebView is null, and each of the four setters
                    // below is guarded on it. A missing WebView therefore skips configuration
                    // without throwing.
                    WebSettings settings = null;
                    if (this.myWebView != null) {
                        settings = this.myWebView.getSettings();
                    }
                    if (settings != null) {
                        // These settings belong to this WebView instance and stay in force for
                        // every later load in it, not only for the page loaded below.
                        settings.setJavaScriptEnabled(true);
                    }
                    if (settings != null) {
                        settings.setLoadsImagesAutomatically(true);
                    }
                    if (settings != null) {
                        // With geolocation disabled, position requests made from page script fail
                        // inside the WebView rather than being routed to the host for a permission
                        // decision.
                        settings.setGeolocationEnabled(false);
                    }
                    if (settings != null) {
                        // When the WebView itself is given focus, it will not move that focus onto
                        // an element inside the page.
                        settings.setNeedInitialFocus(false);
                    }
                    // This separate guard means a null WebView loads nothing, yet execution still
                    // continues to the preference read and the timer start. The base URL makes
                    // relative references resolve against the asset folder, so href
                    // "css/bootstrap.min.css" names the same file as the absolute bootstrap link
                    // before it. The MIME type text/html and encoding UTF-8 match the page's meta
                    // tag. The null history URL makes the WebView record about:blank as this
                    // entry's history URL.
                    if (this.myWebView != null) {
                        // The page is one table split into sections by full-width th rows with
                        // colspan="3", most of which carry a named anchor. Rows that share a
                        // description use rowspan on the first row's meaning cell. For example,
                        // rowspan="2" on the SPST relay row also covers the SPDT relay row, so
                        // adding or removing a row inside such a group means adjusting that count.
                        // Spaces in asset file names are written as %20, for example
                        // wires%20connected.GIF, and each src must match the asset's file name
                        // case exactly, since mixed .GIF and .gif names both occur.
                        this.myWebView.loadDataWithBaseURL("file:///android_asset/" ,"<html>\n" +
                                "<head>\n" +
                                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                                "\n" +
                                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                                "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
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
                                "\n" +
                                ".menu_div ul\n" +
                                "{\n" +
                                "padding:0px;\n" +
                                "margin:0px;\n" +
                                "font-family:Arial, myFontFace, sans-serif;\n" +
                                "font-size:18px;\n" +
                                "list-style:none;\n" +
                                "margin:-7px;\n" +
                                "\n" +
                                "}\n" +
                                ".menu_div ul li\n" +
                                "{\n" +
                                "line-height:28px;\n" +
                                "border-bottom:1px solid #333;\n" +
                                "}\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                ".menu_div ul li a\n" +
                                "{\n" +
                                "text-decoration:none;\n" +
                                "color:#FFFFFF;\n" +
                                "display:block;\n" +
                                "padding:7px;\n" +
                                "}\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                ".menu_div ul li a:hover\n" +
                                "{\n" +
                                "/*background:#006699;*/\n" +
                                "}\n" +
                                ".menu_div ul li#Indiahistory a\n" +
                                "{\n" +
                                "background:#FFFFFF;\n" +
                                "color:#512828;\n" +
                                "font-size:20px;\n" +
                                "\n" +
                                "\n" +
                                "}\n" +
                                "\n" +
                                ".menu_div ul li#Indiahistory2 a\n" +
                                "{\n" +
                                "background:#ffffff;\n" +
                                "color:#F1E4E4;\n" +
                                "font-size:24px;\n" +
                                "\n" +
                                "}\n" +
                                "\n" +
                                "\n" +
                                ".menu_div ul li#Indiahistory1 a\n" +
                                "{\n" +
                                "background:#000000;\n" +
                                "font-size:28px;\n" +
                                "line-height:50px;\n" +
                                "\n" +
                                "}\n" +
                                "\n" +
                                "</style>\n" +
                                "</head>\n" +
                                "\n" +
                                "<body font-family:'myFontFace'; style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                                "<div class=\"menu_div\">\n" +
                                "<ul>\n" +
                                "    <br>\n" +
                                "    <br>\n" +
                                "<table cellpadding=\"1\" cellspacing=\"1\" border=\"3\" width=\"100%\"><tr><td>\n" +
                                "<center>\n" +
                                "\n" +
                                "<h2>Table of Electrical Symbols</h2>\n" +
                                "    <br>\n" +
                                "<table class=\"dtable\">\n" +
                                "<tbody>\n" +
                                "<tr><th>Symbol</th><th>Component name</th><th>Meaning</th></tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"wire symbols\"></a>Wire Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/wire.GIF\" alt=\"electrical wire symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Electrical Wire</a></td>\n" +
                                "<td>Conductor of electrical current</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/wires%20connected.GIF\" alt=\"connected wires symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Connected Wires</a></td>\n" +
                                "<td>Connected crossing</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/wires%20not%20connected.GIF\" alt=\"unconnected wires symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Not Connected Wires</a></td>\n" +
                                "<td>Wires are not connected</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"switch symbols\"></a>Switch Symbols and Relay Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/switch.GIF\" alt=\"SPST switch symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>SPST Toggle Switch</a></td>\n" +
                                "<td>Disconnects current when open</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/switch%20II.GIF\" alt=\"SPDT switch symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>SPDT Toggle Switch</a></td>\n" +
                                "<td>Selects between two connections</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/push%20button.GIF\" alt=\"push button symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Pushbutton Switch (N.O)</td>\n" +
                                "<td>Momentary switch - normally open</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/push%20button%20II.GIF\" alt=\"push button symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Pushbutton Switch (N.C)</td>\n" +
                                "<td>Momentary switch - normally closed</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/dip_switch.GIF\" alt=\"dip switch symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>DIP Switch</a></td>\n" +
                                "<td>DIP switch is used for onboard configuration</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/relay_spst.GIF\" alt=\"spst relay symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>SPST Relay</a></td>\n" +
                                "<td rowspan=\"2\">Relay open / close connection by an electromagnet</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/relay_spdt.GIF\" alt=\"spdt relay symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>SPDT Relay</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/jumper.GIF\" alt=\"jumper symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Jumper</a></td>\n" +
                                "<td>Close connection by jumper insertion on pins.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/solder%20bridge.GIF\" alt=\"solder bridge symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Solder Bridge</a></td>\n" +
                                "<td>Solder to close connection</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"ground symbols\"></a>Ground Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/ground%20earth.GIF\" alt=\"earth  ground symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Earth Ground</a></td>\n" +
                                "<td>Used for zero potential reference and electrical shock protection.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/ground%20chassis.GIF\" alt=\"chassis symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Chassis Ground</a></td>\n" +
                                "<td>Connected to the chassis of the circuit</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/ground%20digital.GIF\" alt=\"common digital ground symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Digital / Common Ground</a></td>\n" +
                                "<td>&nbsp;</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"resistor symbols\"></a>Resistor Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/resistor.GIF\" alt=\"resistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Resistor</a> (IEEE)</td>\n" +
                                "<td rowspan=\"2\">Resistor reduces the current flow.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/resistor%20II.GIF\" alt=\"resistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Resistor</a> (IEC)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/potentiometer.GIF\" alt=\"potentiomemer symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Potentiometer</a> (IEEE)</td>\n" +
                                "<td rowspan=\"2\">Adjustable resistor - has 3 terminals.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/potentiometer%20II.GIF\" alt=\"potentiometer symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Potentiometer</a> (IEC)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/variable%20resistor.GIF\" alt=\"variable resistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Variable Resistor / Rheostat</a> (IEEE)</td>\n" +
                                "<td rowspan=\"2\">Adjustable resistor - has 2 terminals.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/variable_resistor%20II.GIF\" alt=\"variable resistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Variable Resistor / Rheostat</a> (IEC)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/trimmer_resistor_II.gif\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Trimmer Resistor</td>\n" +
                                "<td>Preset resistor</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/thermistor.gif\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Thermistor</td>\n" +
                                "<td>Thermal resistor - change resistance when temperature changes</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/photoresistor.gif\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Photoresistor / Light dependent resistor (LDR)</td>\n" +
                                "<td>Photo-resistor - change resistance with light intensity change</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"capacitor symbols\"></a>Capacitor Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/capacitor.GIF\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Capacitor</a></td>\n" +
                                "<td rowspan=\"2\">Capacitor is used to store electric charge. It acts as short circuit with&nbsp;AC and open circuit with DC.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/capacitor%20II.GIF\" alt=\"capacitor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Capacitor</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/capacitor%20polarized.GIF\" alt=\"polarized capacitor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Polarized Capacitor</a></td>\n" +
                                "<td>Electrolytic capacitor</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/capacitor%20polarized%20II.GIF\" alt=\"polarized capacitor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Polarized Capacitor</a></td>\n" +
                                "<td>Electrolytic capacitor</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/variable%20capacitor.GIF\" alt=\"variable capacitor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Variable Capacitor</a></td>\n" +
                                "<td>Adjustable capacitance</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"inductor symbols\"></a>Inductor / Coil Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/inductor.GIF\" alt=\"inductor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Inductor</a></td>\n" +
                                "<td>Coil / solenoid that generates magnetic field</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/inductor%20iron.GIF\" alt=\"iron core inductor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Iron Core Inductor</a></td>\n" +
                                "<td>Includes iron</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/inductor%20variable.GIF\" alt=\"variable core inductor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Variable Inductor</a></td>\n" +
                                "<td>&nbsp;</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"power supply symbols\"></a>Power Supply Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/voltage%20source.GIF\" alt=\"voltage source symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Voltage Source</a></td>\n" +
                                "<td>Generates constant voltage</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/current%20source.GIF\" alt=\"current source symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Current Source</a></td>\n" +
                                "<td>Generates constant current.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/AC%20source.GIF\" alt=\"ac power source symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>AC Voltage Source</td>\n" +
                                "<td>AC voltage source</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/generator.GIF\" alt=\"generator symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Generator</a></td>\n" +
                                "<td>Electrical voltage is generated by mechanical rotation of the generator</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/battery%20cell.GIF\" alt=\"battery cell symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Battery Cell</a></td>\n" +
                                "<td>Generates constant voltage</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/battery.GIF\" alt=\"battery symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Battery</a></td>\n" +
                                "<td>Generates constant voltage</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/controlled%20voltage%20source.GIF\" alt=\"controlled voltage source symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Controlled Voltage Source</a></td>\n" +
                                "<td>Generates voltage as a function of voltage or current of other circuit element.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/controlled%20current%20source.GIF\" alt=\"controlled current source symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Controlled Current Source</a></td>\n" +
                                "<td>Generates current as a function of voltage or current of other circuit element.</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"meter symbols\"></a>Meter Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/voltmeter.GIF\" alt=\"voltmeter symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Voltmeter</a></td>\n" +
                                "<td>Measures voltage. Has very high resistance. Connected in parallel.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/ammeter.GIF\" alt=\"ammeter symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Ammeter</a></td>\n" +
                                "<td>Measures electric current. Has near zero resistance. Connected serially.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/ohmmeter.GIF\" alt=\"ohmmeter symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Ohmmeter</a></td>\n" +
                                "<td>Measures resistance</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/wattmeter.GIF\" alt=\"wattmeter symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Wattmeter</a></td>\n" +
                                "<td>Measures electric power</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"lamp light symbols\"></a>Lamp / Light Bulb Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/lamp.GIF\" alt=\"lamp symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Lamp</a> / light bulb</td>\n" +
                                "<td rowspan=\"3\">Generates light when current flows through</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/lamp2.GIF\" alt=\"lamp symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Lamp / light bulb</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/lamp3.GIF\" alt=\"lamp symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Lamp / light bulb</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"diode symbols\"></a>Diode / LED Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/diode.GIF\" alt=\"diode symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Diode</a></td>\n" +
                                "<td>Diode allows current flow in one direction only - left (anode) to right (cathode).</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/zener%20diode.GIF\" alt=\"zener diode\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Zener Diode</a></td>\n" +
                                "<td>Allows current flow in one direction, but also can flow in the reverse direction when above breakdown voltage</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/schottky%20diode.GIF\" alt=\"schottky diode symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Schottky Diode</a></td>\n" +
                                "<td>Schottky diode is a diode with low voltage drop</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/varicap%20diode.GIF\" alt=\"varicap diode symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Varactor / Varicap Diode</a></td>\n" +
                                "<td>Variable capacitance diode</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/tunnel_diode.GIF\" alt=\"tunnel diode symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Tunnel Diode</a></td>\n" +
                                "<td>&nbsp;</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/led.GIF\" alt=\"led symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Light Emitting Diode (LED)</a></td>\n" +
                                "<td>LED emits light when current flows through</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/photodiode.GIF\" alt=\"photodiode symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Photodiode</a></td>\n" +
                                "<td>Photodiode allows current flow when exposed to light</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"transistor symbols\"></a>Transistor Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/NPN%20transistor.GIF\" alt=\"npn transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>NPN Bipolar Transistor</a></td>\n" +
                                "<td>Allows current flow when high potential at base (middle)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/PNP%20transistor.GIF\" alt=\"pnp transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>PNP Bipolar Transistor</a></td>\n" +
                                "<td>Allows current flow when low potential at base (middle)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/Darlington%20transistor.GIF\" alt=\"darlington transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Darlington Transistor</a></td>\n" +
                                "<td>Made from 2 bipolar transistors. Has total gain of the product of each gain.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/JFET-N%20transistor.GIF\" alt=\"JFET-N transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>JFET-N Transistor</a></td>\n" +
                                "<td>N-channel field effect transistor</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/JFET-P%20transistor.GIF\" alt=\"JFET-P transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>JFET-P Transistor</a></td>\n" +
                                "<td>P-channel field effect transistor</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/NMOS%20transistor.GIF\" alt=\"nmos transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>NMOS Transistor</a></td>\n" +
                                "<td>N-channel MOSFET transistor</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/PMOS%20transistor.GIF\" alt=\"pmos transistor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>PMOS Transistor</a></td>\n" +
                                "<td>P-channel MOSFET transistor</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4>Misc. Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/motor.GIF\" alt=\"motor symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Motor</a></td>\n" +
                                "<td>Electric motor</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/transformer.GIF\" alt=\"transformer symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Transformer</a></td>\n" +
                                "<td>Change AC voltage from high to low or low to high.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/electric_bell.PNG\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Electric bell</td>\n" +
                                "<td>Rings when activated</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/buzzer.PNG\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Buzzer</a></td>\n" +
                                "<td>Produce buzzing sound</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/fuse.GIF\" alt=\"fuse symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Fuse</a></td>\n" +
                                "<td rowspan=\"2\">The fuse disconnects when current above threshold. Used to protect circuit from high currents.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/fuse%20II.GIF\" alt=\"fuse symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Fuse</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/bus.GIF\" alt=\"bus symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Bus</a></td>\n" +
                                "<td rowspan=\"3\">Contains several wires. Usually for data / address.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/bus%20II.GIF\" alt=\"bus symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Bus</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/bus%20III.GIF\" alt=\"bus symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Bus</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/optocoupler.GIF\" alt=\"optocoupler symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Optocoupler / Opto-isolator</a></td>\n" +
                                "<td>Optocoupler isolates connection to other board</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/speaker.GIF\" alt=\"speaker symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Loudspeaker</a></td>\n" +
                                "<td>Converts electrical signal to sound waves</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/microphone.GIF\" alt=\"microphone symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Microphone</a></td>\n" +
                                "<td>Converts sound waves to electrical signal</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/operational%20amplifier.GIF\" alt=\"operational amplifier symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Operational Amplifier</a></td>\n" +
                                "<td>Amplify input signal</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/schmitt%20trigger.GIF\" alt=\"schmitt trigger symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Schmitt Trigger</a></td>\n" +
                                "<td>Operates with hysteresis to reduce noise.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/adc.GIF\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Analog-to-digital converter (ADC)</a></td>\n" +
                                "<td>Converts analog signal to digital numbers</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/dac.GIF\" alt=\"\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Digital-to-Analog converter (DAC)</a></td>\n" +
                                "<td>Converts digital numbers to analog signal</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/oscillator%20crystal.GIF\" alt=\"crystal oscillator symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Crystal Oscillator</a></td>\n" +
                                "<td>Used to generate precise frequency clock signal</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"antenna symbols\"></a>Antenna Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/antenna.GIF\" alt=\"antenna symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Antenna / aerial</a></td>\n" +
                                "<td rowspan=\"2\">Transmits &amp; receives radio waves</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/antenna%20III.GIF\" alt=\"antenna symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Antenna / aerial</a></td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/antenna%20II.GIF\" alt=\"dipole antenna symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Dipole Antenna</a></td>\n" +
                                "<td>Two wires simple antenna</td>\n" +
                                "</tr>\n" +
                                "<tr><th colspan=\"3\">\n" +
                                "<h4><a name=\"logic gate symbols\"></a>Logic Gates Symbols</h4>\n" +
                                "</th></tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/NOT%20gate.GIF\" alt=\"NOT gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>NOT Gate (Inverter</a>)</td>\n" +
                                "<td>Outputs 1 when input is 0</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/AND%20gate.GIF\" alt=\"AND gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>AND Gate</a></td>\n" +
                                "<td>Outputs 1 when both inputs are 1.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/NAND%20gate.GIF\" alt=\"NAND gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>NAND Gate</a></td>\n" +
                                "<td>Outputs 0 when both inputs are 1. (NOT + AND)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/OR%20gate.GIF\" alt=\"OR gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>OR Gate</a></td>\n" +
                                "<td>Outputs 1 when any input is 1.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/NOR%20gate.GIF\" alt=\"NOR gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>NOR Gate</a></td>\n" +
                                "<td>Outputs 0 when any input is 1. (NOT + OR)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/XOR%20gate.GIF\" alt=\"XOR gate symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>XOR Gate</a></td>\n" +
                                "<td>Outputs 1 when inputs are different. (Exclusive OR)</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/D%20flip-flop.GIF\" alt=\"D flip flop symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>D Flip-Flop</a></td>\n" +
                                "<td>Stores one bit of data</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/mux%20II.GIF\" alt=\"mux symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Multiplexer / Mux</a> 2 to 1</td>\n" +
                                "<td rowspan=\"2\">Connects the output to&nbsp; selected input line.</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/mux.GIF\" alt=\"mux symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Multiplexer / Mux</a> 4 to 1</td>\n" +
                                "</tr>\n" +
                                "<tr>\n" +
                                "<td><img src=\"file:///android_asset/img/demux.GIF\" alt=\"demux symbol\" height=\"48\" border=\"0\" /></td>\n" +
                                "<td>Demultiplexer / Demux</a> 1 to 4</td>\n" +
                                "<td>Connects selected output to the input line.</td>\n" +
                                "</tr>\n" +
                                "</tbody>\n" +
                                "</table>\n" +
                                "</center></td></tr></table>\n" +
                                "</ul>\n" +
                                "</div>        <br>\n" +
                                "    <br>\n" +
                                "    <br>\n" +
                                "    <br>\n" +
                                "    <br>\n" +
                                "    <br>\n" +
                                "<br>\n" +
                                "<br>\n" +
                                "</body></html>\n" +
                                "\n" +
                                "\n", "text/html","UTF-8" ,null);
                    }

                    // Ad-free purchase flag
                    adFree = this.requireActivity().getApplicationContext().getSharedPreferences("AdFree", 0).getBoolean("purchase", false);
                    // The timer starts only after the view tree, the page load and the adFree read
                    // have all completed. The fragment itself is passed in. The reference is kept
                    // so that onDestroyView and onDestroy can cancel it. A new timer is created on
                    // every onCreateView; the previous view's timer was already cancelled in
                    // onDestroyView.
                    this.countDownTimer = new AdCountDownTimer(this, 15000, 18).start();

                    // By this point adFree holds the stored flag, read with mode 0
                    // (Context.MODE_PRIVATE) and defaulting to false. The timer's callbacks arrive
                    // through the main thread's message queue, so none can run until this method
                    // has returned the root view.
                    return coordinatorLayout;
                }
            }
        }

        // Reached only when one of the three lookups returned null. getResourceName gives the full
        // "package:type/entry" form, for example "com.velmetra.electrical.calculater:id/webView1" when
        // fragment_home3 has no view with that ID.
        String resourceName = view.getResources().getResourceName(id);
        // NullPointerException is thrown with the full resource name of the first missing view.
        // Because every field assignment lives inside the innermost branch, a failure leaves
        // binding, myWebView, countDownTimer and adFree exactly as they were before this call.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Repeats the teardown of onDestroyView when the fragment itself is destroyed. onDestroyView
     * leaves both countDownTimer and myWebView set, so the checks here still find the objects last
     * assigned in onCreateView or through setMyWebView.
     */
    @Override
    public void  onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            // A cancelled CountDownTimer removes its pending messages, so neither its tick nor its
            // finish callback runs against this fragment afterwards.
            this.countDownTimer.cancel();
        }
        if (this.myWebView != null) {
            // removeAllViews detaches any child views held by the WebView before destroy releases
            // its internal state.
            this.myWebView.removeAllViews();
        }
        if (this.myWebView != null) {
            // After destroy the WebView must not be used again. The field still refers to it, so
            // any later caller of getMyWebView receives the destroyed instance.
            this.myWebView.destroy();
        }
    }

    /**
     * The fragment can outlive its view, for example while it sits on the back stack. This
     * callback therefore releases everything tied to the current view, and the next onCreateView
     * rebuilds all of it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer was given this fragment when it started. Cancelling it first stops further
        // tick or finish callbacks while the view below is being torn down.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.myWebView != null) {
            // The same steps as in onDestroy: detach the WebView's child views first, then destroy
            // it. The reference in myWebView is not cleared here.
            this.myWebView.removeAllViews();
        }
        if (this.myWebView != null) {
            this.myWebView.destroy();
        }
        // Clearing the binding drops its references to the root, the collapsing toolbar and the
        // WebView, so the view hierarchy is not held by a fragment that outlives it. A new binding
        // is created on the next successful onCreateView.
        this.binding = null;
    }

    /**
     * Paired with onResume below. The WebView is paused whenever the fragment is, and the null
     * check covers the case where onCreateView never reached the assignment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.myWebView != null) {
            // WebView.onPause suspends the processing this instance can pause, such as animations;
            // it does not pause JavaScript timers, which are controlled globally through
            // pauseTimers.
            this.myWebView.onPause();
        }

    }

    /**
     * onResume for a newly created view only runs after onCreateView has completed, and by then
     * myWebView has been reassigned to the live WebView from the new binding, not the one
     * destroyed in an earlier onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.myWebView != null) {
            // Resumes the processing suspended by WebView.onPause in the matching onPause call
            // above.
            this.myWebView.onResume();
        }

    }

    /**
     * Only replaces the reference that the lifecycle callbacks act on. It does not configure, load
     * or destroy anything, and the next successful onCreateView overwrites it with the binding's
     * WebView. Any WebView set here will receive this fragment's pause, resume and destroy calls.
     */
    public final void setMyWebView(WebView myWebView) {
        this.myWebView = myWebView;
    }
}
