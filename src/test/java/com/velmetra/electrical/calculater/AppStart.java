/*
 * Test helpers that boot the app's activities the way a launch does and drive the drawer and back
 * press. After each action they drain the main looper, so posted work such as fragment
 * transactions and ad callbacks has finished before any assertion.
 */
package com.velmetra.electrical.calculater;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way Android does: WelcomeActivity, then the activity it opens. */
final class AppStart {
    static MainActivity main() {
        // Robolectric only records the intent WelcomeActivity starts, so MainActivity has to be
        // built from that recorded intent.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs only the tasks due now; delayed work such as page timers needs idleFor with a
        // duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a drawer item, as a tap on it does. */
    static Fragment open(MainActivity main, int item) {
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
        return shown(main);
    }

    static Fragment shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The NavHost's primary navigation fragment is the current destination; this is null when
        // nothing is shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }
}
