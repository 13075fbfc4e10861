/*
 * Startup screen that applies the saved night-mode choice and hands off to the next screen. On API
 * 31 and above it uses the platform splash screen, then starts MainActivity at once and finishes.
 * Below that it shows its own layout, fills a progress bar over the splash delay and runs
 * StartMainActivityTask after the same delay.
 */
package com.velmetra.electrical.calculater;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.window.SplashScreen;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.smaato.sdk.richmedia.widget.StartMainActivityTask;

import splash.SplashExitListener;

import app.state.dispatch.NightModeSettings;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity extends AppCompatActivity {
    /**
     * Shared by the progress animation length and the handler delay, so the bar reaches 100
     * exactly when the task runs.
     */
    public final long splashDelayMillis = 2000L;

    /**
     * Reads the stored mode string and maps it to a setNightMode value. "UI_MODE_NIGHT_NO" maps to
     * 1, "UI_MODE_NIGHT_YES" to 2 and "UI_MODE_NIGHT_FOLLOW_SYSTEM" (also the default when unset)
     * to -1. Any other stored string leaves the mode untouched.
     */
    public final void applyNightModePreference() {
        String savedMode;
        SharedPreferences sharedPreferences = getSharedPreferences("UI_MODE_NIGHT", 0);
        if (sharedPreferences != null) {
            savedMode = sharedPreferences.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM");
        } else {
            savedMode = null;
        }
        if (Intrinsics.areEqual(savedMode, "UI_MODE_NIGHT_NO")) {
            NightModeSettings.setNightMode(1);
        } else if (Intrinsics.areEqual(sharedPreferences != null ? sharedPreferences.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM") : null, "UI_MODE_NIGHT_YES")) {
            NightModeSettings.setNightMode(2);
        } else if (Intrinsics.areEqual(sharedPreferences != null ? sharedPreferences.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM") : null, "UI_MODE_NIGHT_FOLLOW_SYSTEM")) {
            NightModeSettings.setNightMode(-1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // getSplashScreen exists only from API 31, so older devices take the layout-based path
        // below.
        if (Build.VERSION.SDK_INT >= 31) {
            SplashScreen splashScreen = getSplashScreen();
            Intrinsics.checkNotNullExpressionValue(splashScreen, "splashScreen");
            super.onCreate(bundle);
            splashScreen.setOnExitAnimationListener(new SplashExitListener());

            applyNightModePreference();
            // finish() removes this activity from the back stack, so Back from MainActivity does
            // not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onCreate(bundle);
            setContentView(R.layout.activity_welcome);

            // Animates the bar's progress property up to 100 over splashDelayMillis.
            ObjectAnimator.ofInt((ContentLoadingProgressBar) findViewById(R.id.splash_Progress), "progress", 100).setDuration(splashDelayMillis).start();
            applyNightModePreference();
            // Posted on the main looper so the task runs on the UI thread after the delay.
            new Handler(getMainLooper()).postDelayed(new StartMainActivityTask(this, 6), splashDelayMillis);
        }
    }
}
