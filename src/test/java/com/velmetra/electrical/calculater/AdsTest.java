/*
 * Robolectric tests of the ad fallback chain. A banner or interstitial request goes from MAX to
 * Vungle, then InMobi, then Smaato, and in this environment every step fails. The tests read
 * failure log tags, the activity's per-network loaded flags and the banner container's state.
 * Through the back dispatcher they check that a page's back press starts nothing when no ad is
 * loaded, and that back from Home1 starts MyExitDialog. The last test sets the AdFree purchase
 * flag before launch and checks that no load starts.
 */
package com.velmetra.electrical.calculater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;

import app.ads.banner.MaxInterstitialListener;
import app.ads.banner.SmaatoInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Looks at what Robolectric captured for the tag; a single entry proves that network's failure
     * path ran.
     */
    static boolean logged(String tag) {
        return ShadowLog.getLogsForTag(tag).size() > 0;
    }

    @Test
    public void bannerFallsThroughEveryNetworkAndHidesTheSlot() {
        MainActivity main = AppStart.main();
        // MAX failed, so Vungle was asked; its failure went on to InMobi (created as the SDK is
        // up) and Smaato, whose failure leaves the slot hidden and empty.
        assertNotNull(main.maxAdView);
        assertTrue(logged("vungleLoadError"));
        assertNotNull(main.inMobiBanner);
        assertEquals(View.GONE, main.bannerContainer.getVisibility());
        assertEquals(0, main.bannerContainer.getChildCount());
    }

    @Test
    public void interstitialChainEndsWithNothingLoaded() {
        MainActivity main = AppStart.main();
        // The load only starts the chain, and its callbacks are posted, so the looper must be
        // drained before any flag is read.
        main.loadInterstitial();
        AppStart.idle();
        assertTrue(logged("vungleIntError"));
        assertNotNull(main.inMobiInterstitial);
        // All four flags false means every network in the chain reported a failure and none left
        // an ad marked ready.
        assertFalse(main.maxInterstitialLoaded || main.vungleInterstitialLoaded
                || main.inMobiInterstitialLoaded || main.smaatoInterstitialLoaded);
        // A page's back press with nothing loaded opens nothing.
        main.updateBackState(false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anInterstitialThatFailsToShowIsNotShownAgain() {
        MainActivity main = AppStart.main();
        main.loadInterstitial();
        AppStart.idle();
        SmaatoInterstitialListener smaato = new SmaatoInterstitialListener(main);
        // Smaato first reports a load, then an error on the same ad, so the error has to clear the
        // loaded state that onAdLoaded set.
        smaato.onAdLoaded(new InterstitialAd());
        main.updateBackState(false);
        smaato.onAdError(main.smaatoInterstitial, new InterstitialError());
        // MAX is forced to look loaded so that its display-failed callback has a state to clear;
        // the anonymous ad and error carry no data.
        main.maxInterstitialLoaded = true;
        main.updateBackState(false);
        new MaxInterstitialListener(main, smaato, null).onAdDisplayFailed(new MaxAd() {}, new MaxError() {});
        // Neither failed ad counts as loaded, so back from Home1 opens the exit dialog at once.
        AppStart.back(main);
        assertEquals(MyExitDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromHome1OpensTheExitDialog() {
        MainActivity main = AppStart.main();
        AppStart.back(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyExitDialog.class.getName(), next.getComponent().getClassName());

        // The dialog is built from the captured intent so that it gets the same extras
        // MainActivity put there.
        MyExitDialog dialog = Robolectric.buildActivity(MyExitDialog.class, next).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exit_question),
                ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.exit).getParent().getParent()).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(dialog.isFinishing());
        // A second dialog, built without the intent, checks that the stay button finishes it as
        // well.
        MyExitDialog stay = Robolectric.buildActivity(MyExitDialog.class).setup().get();
        stay.findViewById(R.id.stay).performClick();
        assertTrue(stay.isFinishing());
    }

    @Test
    public void adFreeStartsNoBannerLoad() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        MainActivity main = AppStart.main();
        assertFalse(logged("vungleLoadError"));
        // Unlike the failing chain, which hides the slot, ad-free leaves the container visible and
        // empty.
        assertEquals(View.VISIBLE, main.bannerContainer.getVisibility());
        assertEquals(0, main.bannerContainer.getChildCount());
    }
}
