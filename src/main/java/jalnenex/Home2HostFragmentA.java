/*
 * Shows a wire gauge calculator as an HTML page in a WebView and ties an IronSource interstitial
 * to leaving it. onCreate registers a back callback; onCreateView loads the page, reads the stored
 * ad-free flag, installs a listener on the static IronSource object and starts a 30 s timer. When
 * the timer ends, it sets interstitialPending and requests a load. The next back press reads
 * adFree, that flag and IronSource's readiness to choose IronSource, AdHelper or no ad, then
 * always commits Home2 through the child fragment manager. onDestroyView and onDestroy both cancel
 * the timer and destroy the WebView.
 */
package jalnenex;

import util.AppSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home2.Home2;

import ads.AdHelper;

import java.util.Objects;

/**
 * Fragment that shows a wire gauge calculator in a WebView. A back press returns to Home2, and it
 * can also show an interstitial ad once the 30 s timer has run out.
 */
public class Home2HostFragmentA extends Fragment {
    /**
     * Starts true, so a back press before onCreateView has read the stored "AdFree" flag never
     * shows an ad.
     */
    public Boolean adFree = true;
    /**
     * Null until onCreateView runs; both teardown methods test it before destroying.
     */
    public WebView myWebView;
    /**
     * Only the timer's onFinish sets this, and showing an ad clears it, so each timer run leads to
     * at most one ad.
     */
    public boolean interstitialPending = false;
    /**
     * A new timer replaces this on every onCreateView, so only the latest one can be cancelled.
     */
    public CountDownTimer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous callback reads adFree and interstitialPending at the moment of each press,
        // not when it is created.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // requireContext() and requireActivity() throw IllegalStateException when the
                // fragment is detached, so the block runs only while attached.
                if (requireContext() != null && requireActivity() != null) {
                    // Unboxes adFree; when it is true, both ad branches are skipped and only the
                    // navigation below runs.
                    if (!adFree) {
                        // If IronSource has an interstitial loaded, it is shown. If the load
                        // started by the timer has not finished yet, AdHelper shows an ad instead.
                        // Either way the flag is cleared.
                        if (IronSource.isInterstitialReady() && interstitialPending) {
                            // interstitialPending is cleared right after the show request, not in
                            // a callback, so whether the ad opens or fails does not change the
                            // next press.
                            IronSource.showInterstitial();
                            Objects.requireNonNull(Home2HostFragmentA.this);
                            interstitialPending = false;
                        } else if (interstitialPending) {
                            // Example: the timer ends at 30 s and the load is still running at 31
                            // s. A press then finds the ad not ready but pending true and uses
                            // AdHelper; a second press finds pending false and shows nothing.
                            AdHelper.show(requireActivity());
                            Objects.requireNonNull(Home2HostFragmentA.this);
                            interstitialPending = false;
                        }
                    }
                    // This runs on every back press, whatever the ad branch did, so leaving this
                    // screen never waits on an ad.
                    Fragment fragment = new Home2();
                    // The child manager puts Home2 inside this fragment's own layout, so R.id.act
                    // must be a view of fragment_activity, and this fragment itself is not
                    // removed.
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The tag lets findFragmentByTag("findThisFragment") reach Home2; each press
                    // makes a new Home2 under the same tag.
                    fragmentTransaction.replace(R.id.act, fragment, "findThisFragment");
                    // Every press adds one more entry to the child manager's back stack.
                    fragmentTransaction.addToBackStack(null);
                    // commit() is asynchronous, so the swap happens after this handler returns.
                    fragmentTransaction.commit();
                }
            }
        };
        // The callback is enabled from the start and bound to this fragment's lifecycle. While the
        // fragment is alive, it takes every back press instead of the default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Runs again whenever the view is recreated, which reloads the page, reinstalls the IronSource
     * listener and starts a fresh 30 s timer.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the view returned below.
        @SuppressLint("SetJavaScriptEnabled") View view = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() != null && requireActivity() != null) {
            // Looked up in the freshly inflated view, which is not attached yet, so the activity's
            // views could not supply it.
            CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.toolbar_actionbar);
            // The title is set on the collapsing layout, not on a Toolbar.
            collapsingToolbarLayout.setTitle(getString(R.string.stitle1T2));
            // Assigned here so that onDestroyView and onDestroy can reach the same WebView.
            myWebView = view.findViewById(R.id.webView1);
            // For the page loaded next: with "0000", OnCalc gets n = -3, so (36 - n)/39 = 1 and d
            // = 0.005 × 92 = 0.46 in, or 0.127 × 92 = 11.684 mm. That gives 1000 × 0.46² = 211.6
            // kcmil and about 107.22 mm². For copper this is 17.2/107.22 ≈ 0.1604 Ω/km, and
            // 0.3048e9 × 1.72e-8 = 5.24256 over the same area gives about 0.0489 Ω/kft; the
            // multiplication turns the resistivity field's text into a number.
            AppSettings.configureWebView(myWebView, true, true);
            // The asset base URL lets the relative "css/bootstrap.min.css" link load from the app
            // assets. In the page, OnSelChange maps list index 1..3 to "0000".."00" and index i >
            // 3 to gauge i-4, so index 4 gives 0 and index 44 gives 40. The ilook values must stay
            // in the same order as the wire type options. OnCalc turns "00".."000000" (or
            // "2/0".."6/0") into -1..-5. It then computes d = 0.005 in × 92^((36-n)/39).
            // Resistance is res/area scaled to 304.8 m (0.3048e9 with area in mm²) or 1000 m
            // (1e9). For example, copper (1.72e-8 Ω·m) at AWG 10 gives d ≈ 0.1019 in, ≈ 2.588 mm
            // and ≈ 5.26 mm², so about 3.27 Ω/km.
            myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n<html lang=\"en\">\n\n<head>\n<meta charset=\"windows-1252\">\n\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n\n<style> \nbody {\n\npadding-left: 2vw;\npadding-right: 2vw;\n}\ninput, select{\n\tbackground-color: #74b9ff;\n}\ntextarea{\n  box-shadow:2px 3px 1px 1px #c1c1c1;\n}\n</style>\n\n<style type=\"text/css\">\n\t.calc2 tr { line-height:30px; }\n\t.calc2 input[type=number], .calc2 input[type=text], .calc2 select { width:150px; }\n\t.calc2 select { padding:3px; }\n\t.ntable tr td:first-child { text-align:center }\n\t.btn { padding:6px !important; }\n\t@media all and (min-width: 577px) {\n\t\t.ntable { width:500px; }\n\t}\n</style>\n\n<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n<center>\n\t<br>\n<div id=\"wrapper\">\n\n\n\t<form name=\"calcform\">\n\t<table class=\"calc2\">\n\t\t  <tr>\n\t\t  \t<br>\n\t\t\t<td>Select gauge #:</td>\n\t\t\t<td><select name=\"awgsel\" onchange=\"OnSelChange()\" autofocus>\n\t\t\t\t<option>-- select AWG --</option>\n\t\t\t\t<option>0000</option>\n\t\t\t\t<option>000</option>\n\t\t\t\t<option>00</option>\n\t\t\t\t<option>0</option>\n\t\t\t\t<option>1</option>\n\t\t\t\t<option>2</option>\n\t\t\t\t<option>3</option>\n\t\t\t\t<option>4</option>\n\t\t\t\t<option>5</option>\n\t\t\t\t<option>6</option>\n\t\t\t\t<option>7</option>\n\t\t\t\t<option>8</option>\n\t\t\t\t<option>9</option>\n\t\t\t\t<option>10</option>\n\t\t\t\t<option>11</option>\n\t\t\t\t<option>12</option>\n\t\t\t\t<option>13</option>\n\t\t\t\t<option>14</option>\n\t\t\t\t<option>15</option>\n\t\t\t\t<option>16</option>\n\t\t\t\t<option>17</option>\n\t\t\t\t<option>18</option>\n\t\t\t\t<option>19</option>\n\t\t\t\t<option>20</option>\n\t\t\t\t<option>21</option>\n\t\t\t\t<option>22</option>\n\t\t\t\t<option>23</option>\n\t\t\t\t<option>24</option>\n\t\t\t\t<option>25</option>\n\t\t\t\t<option>26</option>\n\t\t\t\t<option>27</option>\n\t\t\t\t<option>28</option>\n\t\t\t\t<option>29</option>\n\t\t\t\t<option>30</option>\n\t\t\t\t<option>31</option>\n\t\t\t\t<option>32</option>\n\t\t\t\t<option>33</option>\n\t\t\t\t<option>34</option>\n\t\t\t\t<option>35</option>\n\t\t\t\t<option>36</option>\n\t\t\t\t<option>37</option>\n\t\t\t\t<option>38</option>\n\t\t\t\t<option>39</option>\n\t\t\t\t<option>40</option>\n\t\t\t</select></td>\n\t\t\t<td>&nbsp;</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Or enter gauge #:</td>\n\t\t\t<td class=\"math\"><input type=\"number\" name=\"x\" class=\"intext\"></td>\n\t\t    <td class=\"mathsymbol\">AWG</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Select wire type:</td>\n\t\t\t<td>\n\t\t\t<select name=\"type\" onchange=\"OnResChange()\">\n\t\t\t\t<option selected>Copper</option>\n\t\t\t\t<option>Aluminum</option>\n\t\t\t\t<option>Carbon steel</option>\n\t\t\t\t<option>Electrical steel</option>\n\t\t\t\t<option>Gold</option>\n\t\t\t\t<option>Nichrome</option>\n\t\t\t\t<option>Nickel</option>\n\t\t\t\t<option>Silver</option>\n\t\t\t</select></td>\n\t\t\t<td>&nbsp;</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Resistivity:</td>\n\t\t\t<td class=\"math\"><input type=\"number\" name=\"r\" value=\"1.72e-8\" class=\"intext\"></td>\n\t\t    <td class=\"mathsymbol\">&#937;&middot;m</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>&nbsp;</td>\n\t\t  \t<td colspan=\"2\"><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Diameter in inches:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"din\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">in</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Diameter in millimeters:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"dmm\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">mm</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Cross sectional area in kilo circular mils:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"amil\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">kcmil</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Cross sectional area in square inches:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"ain\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">in<sup>2</sup></td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Cross sectional area in square millimeters:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"amm\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">mm<sup>2</sup></td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Resistance per 1000 feet*:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"rft\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">&#937;/kft</td>\n\t\t  </tr>\n\t\t  <tr>\n\t\t\t<td>Resistance per 1000 meters*:</td>\n\t\t\t<td class=\"math\"><input type=\"text\" name=\"rm\" class=\"outtext\" readonly=\"readonly\"></td>\n\t\t    <td class=\"mathsymbol\">&#937;/km</td>\n\t\t  </tr>\n\t\t</table>\n\t</form>\n\t\t\n\t\n        <br>\n        <br>\n        <br>\n        <br>\n</center>\n\n\t<script>\n\t\tfunction OnSelChange()\n\t\t{\n\t\t\tvar i = document.calcform.awgsel.selectedIndex;\n\t\t\tif( i==1 ) awg = \"0000\";\n\t\t\tif( i==2 ) awg = \"000\";\n\t\t\tif( i==3 ) awg = \"00\";\n\t\t\tif( i>3 )  awg = i-4;\n\t\t\tdocument.calcform.x.value = awg;\n\t\t}\n\t\tfunction OnResChange()\n\t\t{\n\t\t\tvar i = document.calcform.type.selectedIndex;\n\t\t\tvar ilook=[1.72e-8, 2.82e-8, 1.43e-7, 4.6e-7, 2.44e-8, 1.1e-6, 6.99e-8, 1.59e-8];\n\t\t\tvar res = ilook[i];\n\t\t\tres = res.toExponential().toString();\n\t\t\tdocument.calcform.r.value = res;\n\t\t}\n\t\tfunction OnCalc()\n\t\t{\n\t\t\tn = document.calcform.x.value;\n\t\t\tif( n==\"000000\" || n==\"6/0\" ) n=-5;\n\t\t\tif( n==\"00000\" || n==\"5/0\" ) n=-4;\n\t\t\tif( n==\"0000\" || n==\"4/0\" ) n=-3;\n\t\t\tif( n==\"000\" || n==\"3/0\" ) n=-2;\n\t\t\tif( n==\"00\" || n==\"2/0\" ) n=-1;\n\t\t\tdin = 0.005*Math.pow(92,((36-n)/39));\n\t\t\tdmm = 0.127*Math.pow(92,((36-n)/39));\n\t\t\tamil = 1000*din*din;\n\t\t\tain = Math.PI/4*din*din;\n\t\t\tamm = Math.PI/4*dmm*dmm;\n\t\t\tdocument.calcform.din.value = din.toFixed(4);\n\t\t\tdocument.calcform.dmm.value = dmm.toFixed(4);\n\t\t\tdocument.calcform.amil.value = amil.toFixed(4);\n\t\t\tdocument.calcform.ain.value  = ain.toFixed(4);\n\t\t\tdocument.calcform.amm.value  = amm.toFixed(4);\n\n\t\t\tvar res = document.calcform.r.value;\n\t\t\trft = 0.3048e9*res/(25.4*25.4*ain);\n\t\t\trm = 1e9*res/amm;\n\t\t\tdocument.calcform.rft.value = rft.toFixed(4);\n\t\t\tdocument.calcform.rm.value  = rm.toFixed(4);\n\t\t}\n\t</script>\n\t<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\t\n\t\n</center>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n        <br>\n</body>\n\n</html>\n", "text/html", "UTF-8", null);
            // false is passed as the fallback for "AdFree".
            adFree = AppSettings.getBooleanPreference("AdFree", Context.MODE_PRIVATE, "purchase", false);
            // Reset each time a view is created, so a pending ad from an earlier view does not
            // carry over.
            interstitialPending = false;
            // This sets the listener on the static IronSource object, not on this fragment. None
            // of the callbacks change fragment state, so load and show results never set or clear
            // interstitialPending.
            IronSource.setInterstitialListener(new InterstitialListener() {
                // Readiness is polled with IronSource.isInterstitialReady() on the back press
                // instead of being recorded here.
                @Override
                public void onInterstitialAdReady() {
                    Objects.requireNonNull(Home2HostFragmentA.this);
                }

                // A failed load leaves interstitialPending true, so the next back press takes the
                // AdHelper path.
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Objects.requireNonNull(Home2HostFragmentA.this);
                }

                // Opening is ignored; the back handler commits Home2 in the same press without
                // waiting for any of these results.
                @Override
                public void onInterstitialAdOpened() {
                }

                // A failed show is not retried, and the press that asked for it has already
                // cleared the flag.
                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdClicked() {
                }

                // Nothing runs on close, so no navigation or flag change follows the ad.
                @Override
                public void onInterstitialAdClosed() {
                }
            });
            // 30 s in total. onTick does nothing, so a back press within the first 30 s never
            // shows an ad.
            adTimer = new CountDownTimer(30000, 1000L) {
                // Called about once per second for 30 s and ignored.
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // adFree is checked again here, when the timer ends, and loading only starts
                    // after 30 s. A back press soon after that may find the ad not yet ready and
                    // use the AdHelper path.
                    if (!adFree && requireContext() != null && requireActivity() != null) {
                        // Set before the load request, so a press right after finds pending true
                        // even before the load completes.
                        interstitialPending = true;
                        // The load result goes to the listener last set on the static IronSource
                        // object.
                        IronSource.loadInterstitial();
                    }
                }
            }.start();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling requireContext() on a fragment that is
        // going away.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed before destroy so the WebView is empty when it is released.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDestroy, so the timer and the WebView are stopped as soon as
        // the view is gone. The same references are cancelled and destroyed again in onDestroy.
        if (adTimer != null) {
            // Cancelling here also covers a view destroyed while the fragment stays, as on a
            // back-stack replace, where onDestroy does not follow yet.
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
