/*
 * Hands the mode straight to AppCompatDelegate, which applies it to every AppCompat activity of
 * the app.
 */
package app.state.dispatch;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeSettings {
    /** 1 light, 2 dark, -1 follow the system (AppCompatDelegate's modes). */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
