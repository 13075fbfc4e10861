/*
 * Robolectric tests of Home1's calculator pages. Tapping button n must open a page titled stitle n
 * that holds an HTML input form, and back must return to a resumed Home1 without leaving the app.
 * Two tests let a page's timer run out, which loads a MAX interstitial; back then resets the timer
 * and places Home1 inside the page. With the AdFree purchase flag set, neither timer kind ever
 * expires.
 */
package com.velmetra.electrical.calculater;

import android.content.Context;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velmetra.electrical.calculater.ui.home1.Home1;
import com.velmetra.electrical.calculater.ui.home2.Home2;

import app.calculator.PhaseCalcFragment;
import app.calculator.WattsCalcFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /** Taps Home1's button n and returns the calculator it opened. */
    static Fragment tap(Home1 home1, int n) throws Exception {
        ((Button) home1.binding.getClass().getField("btn" + n).get(home1.binding)).performClick();
        AppStart.idle();
        // Returns the fragment tagged findThisFragment in Home1's child manager, which is the
        // calculator the tap just opened.
        return home1.getChildFragmentManager().findFragmentByTag("findThisFragment");
    }

    static void waitForTimer(MainActivity main) {
        // Sixteen seconds of simulated time is enough for the page timer to fire, as the
        // timerExpired checks show.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    @Test
    public void eachOfTheButtonsOpensItsTitledCalculatorAndBackShowsHome1() throws Exception {
        MainActivity main = AppStart.main();
        Home1 home1 = (Home1) AppStart.shown(main);
        for (int n = 1; n <= 44; n++) {
            Fragment page = tap(home1, n);
            // The title resource is found by name, so button n must pair with R.string.stitle n;
            // for example, button 7 pairs with stitle7.
            int title = R.string.class.getField("stitle" + n).getInt(null);
            assertEquals("button " + n, main.getString(title), ScreensTest.title(page));
            assertTrue("button " + n, ScreensTest.page(page).contains("<input"));
            AppStart.back(main);
            // After back, the page either stays added with a new Home1 in its act container, which
            // later taps then use, or is removed entirely.
            Fragment nested = page.isAdded() ? page.getChildFragmentManager().findFragmentById(R.id.act) : null;
            if (nested instanceof Home1) home1 = (Home1) nested;
            else assertFalse("button " + n, page.isAdded());
            assertTrue("button " + n, home1.isResumed());
            // No started activity and no finishing show that back from a calculator never reaches
            // the exit dialog.
            assertNull("button " + n, shadowOf(main).getNextStartedActivity());
            assertFalse("button " + n, main.isFinishing());
        }
        assertTrue(AppStart.open(main, R.id.nav_home2) instanceof Home2);
    }

    @Test
    public void backThroughBackPressCallbackShowsTheLoadedAdAndHome1() throws Exception {
        MainActivity main = AppStart.main();
        // Button 42 opens a WattsCalcFragment and button 1 a PhaseCalcFragment, so the two tests
        // cover the two kinds of back handling.
        WattsCalcFragment page = (WattsCalcFragment) tap((Home1) AppStart.shown(main), 42);
        waitForTimer(main);
        assertTrue(page.timerExpired);
        assertNotNull(main.maxInterstitialAd);
        AppStart.back(main);
        // Back clears the expired flag and puts Home1 into the page's act container instead of
        // popping the page.
        assertFalse(page.timerExpired);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.act) instanceof Home1);
    }

    @Test
    public void backThroughBackPressedCallbackShowsTheLoadedAdAndHome1() throws Exception {
        MainActivity main = AppStart.main();
        PhaseCalcFragment page = (PhaseCalcFragment) tap((Home1) AppStart.shown(main), 1);
        waitForTimer(main);
        assertTrue(page.timerExpired);
        assertNotNull(main.maxInterstitialAd);
        AppStart.back(main);
        assertFalse(page.timerExpired);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.act) instanceof Home1);
    }

    @Test
    public void adFreeStopsBothTimerKinds() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        MainActivity main = AppStart.main();
        Home1 home1 = (Home1) AppStart.shown(main);
        // Both pages are opened from the same Home1, and each one is given the full sixteen
        // seconds.
        WattsCalcFragment wattsToVa = (WattsCalcFragment) tap(home1, 42);
        waitForTimer(main);
        assertFalse(wattsToVa.timerExpired);
        PhaseCalcFragment ampsToKw = (PhaseCalcFragment) tap(home1, 1);
        waitForTimer(main);
        assertFalse(ampsToKw.timerExpired);
        // No MAX interstitial was created, so neither page's timer triggered an ad load.
        assertNull(main.maxInterstitialAd);
    }
}
