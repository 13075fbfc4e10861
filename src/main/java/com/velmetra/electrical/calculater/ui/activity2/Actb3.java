/*
 * Shows an SWG wire-gauge calculator as an inline HTML page in a WebView and ties an interstitial
 * ad to leaving the screen. onCreate installs a back handler. onCreateView loads the page, reads
 * the ad-free flag, sets an IronSource interstitial listener and starts a 30-second countdown. The
 * countdown's end marks an ad as pending through adPending; the next back press uses that mark to
 * try an ad, then replaces the content of the act container with Home2. Both destroy callbacks
 * stop the countdown and tear down the WebView.
 */
package com.velmetra.electrical.calculater.ui.activity2;

import settings.AppSettings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home2.Home2;

import ads.AdHelper;

public class Actb3 extends Fragment {
    /**
     * True until onCreateView loads the stored purchase flag, so nothing ad-related happens before
     * that; each new view reloads it.
     */
    public Boolean adFree = true;
    /**
     * A field rather than a local so the teardown in onDestroyView and onDestroy can reach it.
     */
    public WebView myWebView;
    /**
     * Raised only when the countdown ends and lowered by the back handler once it has tried an ad,
     * so each countdown leads to at most one attempt.
     */
    public boolean adPending = false;
    /**
     * Kept so it can be cancelled on teardown; a countdown left running would still reach onFinish
     * after the screen closes.
     */
    public CountDownTimer adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from the start and registered with this fragment as owner, so it receives back
        // presses only while the fragment is at least started and is removed when the fragment is
        // destroyed; while it is active, the activity's default back action is skipped.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (requireContext() == null || requireActivity() == null) {
                    return;
                }
                // Show Interstitial on exit
                if (!adFree) {
                    // The loaded IronSource interstitial is used first; when the countdown has
                    // ended but nothing has loaded yet, AdHelper.showAd is the fallback. Before
                    // the 30 seconds pass adPending is false, so a back press then shows no ad.
                    if (IronSource.isInterstitialReady() && adPending) {
                        IronSource.showInterstitial();
                        adPending = false; // Reset flag
                    } else if (adPending) {
                        AdHelper.showAd(requireActivity());
                        adPending = false; // Reset flag
                    }
                }
                // The switch to Home2 runs right after the ad call, shown or not, without waiting
                // for any ad callback.
                Home2 homeFragment = new Home2();
                // Using the child fragment manager puts Home2 inside this fragment's own view, so
                // the fragment_activity layout must contain a container with id act.
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.replace(R.id.act, homeFragment, "findThisFragment");
                // No back-stack entry is recorded, so back cannot return here; since the callback
                // stays enabled, every further back press replaces the container again with a
                // fresh Home2 while this fragment is started.
                trans.disallowAddToBackStack();
                trans.commit();
            }
        };
        // Added in onCreate, so the handler follows the fragment's lifetime instead of a single
        // view's.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager attaches the returned view to the
        // container on its own.
        View rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        if (requireContext() == null || requireActivity() == null) {
            return rootView;
        }

        //this function is to make the title text of a colapsing widgets in app bar
        CollapsingToolbarLayout collapsingToolbarLayout;
        // The app bar title is read from a string resource and shown by the collapsing toolbar.
        collapsingToolbarLayout = rootView.findViewById(R.id.toolbar_actionbar);
        collapsingToolbarLayout.setTitle(getString(R.string.stitle3T2));

        myWebView = rootView.findViewById(R.id.webView1);
        AppSettings.setupWebView(myWebView, true, true);
// Load the calculator page into the WebView
        myWebView.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "\n" +
                "<head>\n" +
                "<meta charset=\"windows-1252\">\n" +
                "\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.min.css\">\n" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/css/bootstrap.min.css\">\n" +
                "<link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">\n" +
                "\n" +
                "<style> \n" +
                "body {\n" +
                "\n" +
                "padding-left: 2vw;\n" +
                "padding-right: 2vw;\n" +
                "}\n" +
                "input, select{\n" +
                "\tbackground-color: #74b9ff;\n" +
                "}\n" +
                "textarea{\n" +
                "  box-shadow:2px 3px 1px 1px #c1c1c1;\n" +
                "}\n" +
                "</style>\n" +
                "\n" +
                "<style type=\"text/css\">\n" +
                "\n" +
                "\n" +
                "\t.auto-style1 { font-family: Arial; }\n" +
                "\t.auto-style2 { font-size: 0.8em; }\n" +
                "\t.auto-style3 { text-align: center; }\n" +
                "\t.auto-style4 { text-align: right; }\n" +
                "\t.calc2 select { padding:4px 2px; }\n" +
                "\t.btn { padding:6px !important; }\n" +
                "</style>\n" +
                "\n" +
                "<body style=\"background-image:url(file:///android_asset/back.jpg)\">\n" +
                "<center>\n" +
                "\t<br>\n" +
                "<div id=\"wrapper\">\n" +
                "\n" +
                "<header id=\"header\">\n" +
                "\t\n" +
                "\t<form name=\"calcform\">\n" +
                "\t<table class=\"calc2\">\n" +
                "\t\t  <tr>\n" +
                "\t\t  \t<br>\n" +
                "\t\t\t<td>Select gauge #:</td>\n" +
                "\t\t\t<td><select name=\"swgsel\" onchange=\"OnSelChange()\" style=\"width:150px\" autofocus>\n" +
                "\t\t\t\t<option>-- select SWG --</option>\n" +
                "\t\t\t\t<option>7/0</option>\n" +
                "\t\t\t\t<option>6/0</option>\n" +
                "\t\t\t\t<option>5/0</option>\n" +
                "\t\t\t\t<option>4/0</option>\n" +
                "\t\t\t\t<option>3/0</option>\n" +
                "\t\t\t\t<option>2/0</option>\n" +
                "\t\t\t\t<option>0</option>\n" +
                "\t\t\t\t<option>1</option>\n" +
                "\t\t\t\t<option>2</option>\n" +
                "\t\t\t\t<option>3</option>\n" +
                "\t\t\t\t<option>4</option>\n" +
                "\t\t\t\t<option>5</option>\n" +
                "\t\t\t\t<option>6</option>\n" +
                "\t\t\t\t<option>7</option>\n" +
                "\t\t\t\t<option>8</option>\n" +
                "\t\t\t\t<option>9</option>\n" +
                "\t\t\t\t<option>10</option>\n" +
                "\t\t\t\t<option>11</option>\n" +
                "\t\t\t\t<option>12</option>\n" +
                "\t\t\t\t<option>13</option>\n" +
                "\t\t\t\t<option>14</option>\n" +
                "\t\t\t\t<option>15</option>\n" +
                "\t\t\t\t<option>16</option>\n" +
                "\t\t\t\t<option>17</option>\n" +
                "\t\t\t\t<option>18</option>\n" +
                "\t\t\t\t<option>19</option>\n" +
                "\t\t\t\t<option>20</option>\n" +
                "\t\t\t\t<option>21</option>\n" +
                "\t\t\t\t<option>22</option>\n" +
                "\t\t\t\t<option>23</option>\n" +
                "\t\t\t\t<option>24</option>\n" +
                "\t\t\t\t<option>25</option>\n" +
                "\t\t\t\t<option>26</option>\n" +
                "\t\t\t\t<option>27</option>\n" +
                "\t\t\t\t<option>28</option>\n" +
                "\t\t\t\t<option>29</option>\n" +
                "\t\t\t\t<option>30</option>\n" +
                "\t\t\t\t<option>31</option>\n" +
                "\t\t\t\t<option>32</option>\n" +
                "\t\t\t\t<option>33</option>\n" +
                "\t\t\t\t<option>34</option>\n" +
                "\t\t\t\t<option>35</option>\n" +
                "\t\t\t\t<option>36</option>\n" +
                "\t\t\t\t<option>37</option>\n" +
                "\t\t\t\t<option>38</option>\n" +
                "\t\t\t\t<option>39</option>\n" +
                "\t\t\t\t<option>40</option>\n" +
                "\t\t\t\t<option>41</option>\n" +
                "\t\t\t\t<option>42</option>\n" +
                "\t\t\t\t<option>43</option>\n" +
                "\t\t\t\t<option>44</option>\n" +
                "\t\t\t\t<option>45</option>\n" +
                "\t\t\t\t<option>46</option>\n" +
                "\t\t\t\t<option>47</option>\n" +
                "\t\t\t\t<option>48</option>\n" +
                "\t\t\t\t<option>49</option>\n" +
                "\t\t\t\t<option>50</option>\n" +
                "\t\t\t</select></td>\n" +
                "\t\t\t<td>&nbsp;</td>\n" +
                "\t\t  </tr>\n" +
                "\t\t  <tr>\n" +
                "\t\t\t<td>&nbsp;</td>\n" +
                "\t\t  \t<td colspan=\"2\"><input onclick=\"OnCalc()\" type=\"button\" value=\"Calculate\" class=\"btn btn-outline-success\"> <input type=\"reset\" value=\"Reset\" class=\"btn btn-outline-danger\"></td>\n" +
                "\t\t  </tr>\n" +
                "\t\t  <tr>\n" +
                "\t\t\t<td>Diameter in millimeters:</td>\n" +
                "\t\t\t<td class=\"math\"><input type=\"text\" name=\"d\" class=\"outtext\" readonly=\"readonly\" style=\"width:150px\"></td>\n" +
                "\t\t    <td class=\"mathsymbol\">mm</td>\n" +
                "\t\t  </tr>\n" +
                "\t\t  <tr>\n" +
                "\t\t\t<td>Diameter in inches:</td>\n" +
                "\t\t\t<td class=\"math\"><input type=\"text\" name=\"din\" class=\"outtext\" readonly=\"readonly\" style=\"width:150px\"></td>\n" +
                "\t\t    <td class=\"mathsymbol\">in</td>\n" +
                "\t\t  </tr>\n" +
                "\t\t  <tr>\n" +
                "\t\t\t<td>Cross sectional area in square millimeters:</td>\n" +
                "\t\t\t<td class=\"math\"><input type=\"text\" name=\"a\" class=\"outtext\" readonly=\"readonly\" style=\"width:150px\"></td>\n" +
                "\t\t    <td class=\"mathsymbol\">mm<sup>2</sup></td>\n" +
                "\t\t  </tr>\n" +
                "\t\t  </table>\n" +
                "\t</form>\n" +
                "\t\n" +
                "\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "</center>\n" +
                "\t<script>\n" +
                "\t\tfunction OnCalc()\n" +
                "\t\t{\n" +
                "\t\t\tvar i = document.calcform.swgsel.selectedIndex;\n" +
                "\t\t\tvar dlook=[0.5, 0.464, 0.432, 0.4, 0.372, 0.348, 0.324, 0.3, 0.276, 0.252, 0.232, 0.212, 0.192, 0.176, 0.16, 0.144, 0.128, 0.116, 0.104, 0.092, 0.08, 0.072, 0.064, 0.056, 0.048, 0.040, 0.036, 0.032, 0.028, 0.024, 0.022, 0.02, 0.018, 0.0164, 0.0148, 0.0136, 0.0124, 0.0116, 0.0108, 0.01, 0.0092, 0.0084, 0.0076, 0.0068, 0.006, 0.0052, 0.0048, 0.0044, 0.004, 0.0036, 0.0032, 0.0028, 0.0024, 0.002, 0.0016, 0.0012, 0.001];\n" +
                "\t\t\tdin = dlook[i-1];\n" +
                "\t\t\td = 25.4*din;\n" +
                "\t\t\ta = Math.PI/4*d*d;\n" +
                "\t\t\tdocument.calcform.d.value = d.toFixed(3);\n" +
                "\t\t\tdocument.calcform.din.value = din.toFixed(3);\n" +
                "\t\t\tdocument.calcform.a.value = a.toFixed(4);\n" +
                "\t\t}\n" +
                "\t</script>\n" +
                "\t<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.slim.min.js\"></script>\n" +
                "\t\n" +
                "</center>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "        <br>\n" +
                "</body>\n" +
                "\n" +
                "</html>\n", "text/html", "UTF-8", null);
        // Show Ads
        adFree = AppSettings.loadFlag("AdFree", 0, "purchase", false);
        // Reset because a fragment instance can build its view again with fields left over from an
        // earlier view; only the countdown started below may raise the flag again.
        adPending = false;
        // All callbacks are empty, so load and show events leave the fragment unchanged; only
        // adPending and isInterstitialReady at back-press time decide whether an ad is tried.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Ad is ready to be displayed
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Load failures are ignored
            }

            @Override
            public void onInterstitialAdOpened() {
                // Ad is opened, perform any necessary actions
            }

            @Override
            public void onInterstitialAdClosed() {
                // Ad is closed, perform any necessary actions
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // Ad is shown successfully, perform any necessary actions
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // Show failures are ignored
            }

            @Override
            public void onInterstitialAdClicked() {
                // Ad is clicked, perform any necessary actions
            }
        });
        // Initialize the timer
        adTimer = new CountDownTimer(30000, 1000) {
            // Ticks come every second but are ignored; only completion of the 30 000 ms countdown
            // has an effect.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // After 30 seconds, load an interstitial unless the user is ad-free
                if (!adFree && requireContext() != null && requireActivity() != null) {
                    // adPending is raised before the load request, so a back press made while
                    // loading is still under way falls through to the AdHelper branch.
                    adPending = true;
                    IronSource.loadInterstitial();
                }
            }
        }.start();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from raising adPending or asking for an ad once the
        // fragment is gone.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            // Child views are removed and the WebView is then destroyed, releasing the loaded page
            // and its scripts.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // In the fragment lifecycle onDestroyView comes before onDestroy and can happen while the
        // fragment lives on, so the view's resources are released here; onDestroy later runs the
        // same steps on the same fields.
        super.onDestroyView();
        // The countdown is started from onCreateView, so stopping it here keeps it no longer-lived
        // than the view that started it.
        if (adTimer != null) {
            adTimer.cancel();
        }
        if (myWebView != null) {
            myWebView.removeAllViews();
            myWebView.destroy();
        }
    }
}
