/*
 * Robolectric tests of the drawer screens. Each drawer item must show its fragment and title and
 * become the checked item, the asset images its HTML names must exist, and back must return to
 * Home1. Back from Home1 first closes an open drawer and only then starts the exit dialog.
 * Choosing the night theme stores it, applies it and recreates the activity. Sixteen seconds on
 * Home3 or Home4 must load a MAX interstitial.
 */
package com.velmetra.electrical.calculater;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.ui.about.About;
import com.velmetra.electrical.calculater.ui.home1.Home1;
import com.velmetra.electrical.calculater.ui.home2.Home2;
import com.velmetra.electrical.calculater.ui.home3.Home3;
import com.velmetra.electrical.calculater.ui.home4.Home4;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static String title(Fragment fragment) {
        // Reads the title from the page's CollapsingToolbarLayout; a page without that toolbar or
        // without a title throws instead of returning.
        return ((CollapsingToolbarLayout) fragment.requireView().findViewById(R.id.toolbar_actionbar)).getTitle().toString();
    }

    static String page(Fragment fragment) {
        // Robolectric's WebView shadow keeps the HTML last passed to loadDataWithBaseURL, which is
        // what this returns.
        return shadowOf((WebView) fragment.requireView().findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    /** Every asset image the page names is there. */
    static int imagesFound(MainActivity main, String html) throws IOException {
        Matcher image = Pattern.compile("file:///android_asset/(img/[^\"]+)\"").matcher(html);
        int found = 0;
        while (image.find()) {
            // Opening a missing asset throws IOException, which fails the test; an asset that
            // opens is closed at once and counted.
            main.getAssets().open(URLDecoder.decode(image.group(1), "UTF-8")).close();
            found++;
        }
        return found;
    }

    @Test
    public void eachDrawerItemShowsItsScreen() throws IOException {
        MainActivity main = AppStart.main();
        // These three arrays run in parallel: the i-th item must show the i-th screen class with
        // the i-th title.
        int[] items = {R.id.nav_home2, R.id.nav_home3, R.id.nav_home4, R.id.nav_about, R.id.nav_home1};
        Class<?>[] screens = {Home2.class, Home3.class, Home4.class, About.class, Home1.class};
        int[] titles = {R.string.act2_wire_calculator, R.string.act3_electrical_symbols,
                R.string.act4_electrical_formula, R.string.about, R.string.act1_electrical_calculator};
        for (int i = 0; i < items.length; i++) {
            Fragment shown = AppStart.open(main, items[i]);
            assertEquals(screens[i], shown.getClass());
            assertEquals(main.getString(titles[i]), title(shown));
            assertEquals(items[i], main.navigationView.getCheckedItem().getItemId());
        }
        // Home3 must name more than 80 images and Home4 exactly one, and the About page must
        // mention the stitle44 text.
        assertTrue(imagesFound(main, page(AppStart.open(main, R.id.nav_home3))) > 80);
        assertEquals(1, imagesFound(main, page(AppStart.open(main, R.id.nav_home4))));
        assertTrue(page(AppStart.open(main, R.id.nav_about)).contains(main.getString(R.string.stitle44)));
    }

    @Test
    public void backFromEachHomeScreenReturnsToHome1() {
        MainActivity main = AppStart.main();
        for (int item : new int[]{R.id.nav_home2, R.id.nav_home3, R.id.nav_home4, R.id.nav_about}) {
            AppStart.open(main, item);
            AppStart.back(main);
            assertTrue(AppStart.shown(main) instanceof Home1);
        }
        // No started activity shows that back from any of these screens returns to Home1 and never
        // reaches the exit dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backFromHome1ClosesTheOpenDrawerFirst() {
        MainActivity main = AppStart.main();
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        AppStart.back(main);
        // Twenty frames of 50 ms each give one second of simulated time for the slide to finish.
        for (int frame = 0; frame < 20; frame++) {
            // Frames, as drawing would run them, let the closing slide end.
            main.drawerLayout.computeScroll();
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the drawer now closed, a second back from Home1 starts the exit dialog.
        AppStart.back(main);
        assertEquals(MyExitDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeChoiceIsStoredAppliedAndRecreates() {
        MainActivity main = AppStart.main();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_theme, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals(3, choices.getCount());
        // Row 1 of the three choices is the one stored as night mode yes.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        AppStart.idle();
        SharedPreferences preferences = main.getSharedPreferences("UI_MODE_NIGHT", 0);
        assertEquals("UI_MODE_NIGHT_YES", preferences.getString("UI_MODE_NIGHT_MASK", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
        // Applying the mode recreates the activity, so the old instance is destroyed and its
        // dialog is no longer showing.
        assertTrue(main.isDestroyed());
    }

    @Test
    public void fifteenSecondsOnHome3AndHome4LoadAnInterstitial() {
        MainActivity main = AppStart.main();
        Home3 home3 = (Home3) AppStart.open(main, R.id.nav_home3);
        // Sixteen seconds is past the fifteen-second wait that makes the screen load an
        // interstitial.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(home3.adShow);
        assertNotNull(main.maxInterstitialAd);
        // Clearing the ad makes the next assertion prove that Home4 loads its own ad and does not
        // reuse Home3's.
        main.maxInterstitialAd = null;
        Home4 home4 = (Home4) AppStart.open(main, R.id.nav_home4);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(home4.adShow);
        assertNotNull(main.maxInterstitialAd);
    }
}
