/*
 * Robolectric tests of the wire calculator pages opened from Home2. Each of the four buttons must
 * open a child fragment tagged findThisFragment, with the matching title and an input field. Back
 * from such a page must return to Home2. After 16 seconds of looper time the AwgFragment timer
 * must be done and MainActivity must hold an interstitial, unless the AdFree preference "purchase"
 * is true.
 */
package com.velmetra.electrical.calculater;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmetra.electrical.calculater.ui.home2.Home2;

import jalnenex.AwgFragment;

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
public class WireCalculatorsTest {
    /**
     * Clicks, lets AppStart.idle run, then looks the page up by tag. It returns null when no child
     * fragment carries the tag, so the casts in the callers yield null rather than throwing.
     */
    static Fragment tap(Home2 home2, View button) {
        button.performClick();
        AppStart.idle();
        return home2.getChildFragmentManager().findFragmentByTag("findThisFragment");
    }

    @Test
    public void eachButtonOpensItsTitledWireCalculator() {
        MainActivity main = AppStart.main();
        Home2 home2 = (Home2) AppStart.open(main, R.id.nav_home2);
        // Buttons and title string ids are paired by index, so btn3 must open a page titled
        // stitle3T2.
        View[] buttons = {home2.binding.btn1, home2.binding.btn2, home2.binding.btn3, home2.binding.btn4};
        int[] titles = {R.string.stitle1T2, R.string.stitle2T2, R.string.stitle3T2, R.string.stitle4T2};
        for (int i = 0; i < 4; i++) {
            Fragment page = tap(home2, buttons[i]);
            assertEquals(main.getString(titles[i]), ScreensTest.title(page));
            assertTrue(ScreensTest.page(page).contains("<input"));
        }
    }

    @Test
    public void backFromAWireCalculatorShowsHome2() {
        MainActivity main = AppStart.main();
        Home2 home2 = (Home2) AppStart.open(main, R.id.nav_home2);
        AwgFragment page = (AwgFragment) tap(home2, home2.binding.btn2);
        // Advances the main looper clock by 16 seconds, so delayed tasks posted with up to that
        // delay run; both timer tests depend on the page's timer finishing within this window.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(page.timerDone);
        assertNotNull(main.maxInterstitialAd);
        AppStart.back(main);
        // Going back clears timerDone on the page that was left.
        assertFalse(page.timerDone);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.act) instanceof Home2);

        // The wire gauge page has a back handler of its own.
        Fragment gauge = tap(home2, home2.binding.btn1);
        AppStart.back(main);
        assertTrue(gauge.getChildFragmentManager().findFragmentById(R.id.act) instanceof Home2);
    }

    @Test
    public void adFreeStopsTheWireCalculatorTimer() {
        // Committed before AppStart.main so the flag is already stored when the activity and page
        // start; with it set, the same 16 seconds that finish the timer in the previous test must
        // leave it unfinished and create no interstitial.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdFree", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        MainActivity main = AppStart.main();
        Home2 home2 = (Home2) AppStart.open(main, R.id.nav_home2);
        AwgFragment page = (AwgFragment) tap(home2, home2.binding.btn2);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(page.timerDone);
        assertNull(main.maxInterstitialAd);
    }
}
