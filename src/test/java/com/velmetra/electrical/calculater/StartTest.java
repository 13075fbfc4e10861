/*
 * Robolectric tests of app launch. Setting up WelcomeActivity must start MainActivity, finish the
 * welcome screen and leave Home1 as the shown fragment. It must also apply the night mode saved in
 * the UI_MODE_NIGHT preferences.
 */
package com.velmetra.electrical.calculater;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.velmetra.electrical.calculater.ui.home1.Home1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void welcomeOpensMainActivityWithHome1AndFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(AppStart.shown(AppStart.main()) instanceof Home1);
    }

    @Test
    public void storedNightModeIsApplied() {
        // Parallel arrays: stored[i] is written to the preference and applied[i] is the
        // AppCompatDelegate mode expected after launch, where -1 is MODE_NIGHT_FOLLOW_SYSTEM, 1
        // MODE_NIGHT_NO and 2 MODE_NIGHT_YES. A missing value (null) and the follow-system string
        // both expect -1.
        String[] stored = {null, "UI_MODE_NIGHT_NO", "UI_MODE_NIGHT_YES", "UI_MODE_NIGHT_FOLLOW_SYSTEM"};
        int[] applied = {-1, 1, 2, -1};
        for (int i = 0; i < stored.length; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("UI_MODE_NIGHT", Context.MODE_PRIVATE)
                    .edit().putString("UI_MODE_NIGHT_MASK", stored[i]).commit();
            // Resetting to MODE_NIGHT_UNSPECIFIED (-100) before each launch makes the assertion
            // see only what this launch applied, not the mode left by the previous pass.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            assertEquals(stored[i], applied[i], AppCompatDelegate.getDefaultNightMode());
        }
    }
}
