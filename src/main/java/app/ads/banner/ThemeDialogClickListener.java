/*
 * Applies a night-mode choice from a dialog. Position 0 stores UI_MODE_NIGHT_NO, 1 stores
 * UI_MODE_NIGHT_YES and 2 stores UI_MODE_NIGHT_FOLLOW_SYSTEM under UI_MODE_NIGHT_MASK. Each then
 * passes its paired value to AppCompatDelegate.setDefaultNightMode and dismisses the dialog. The
 * stored value is read first: if it already equals the choice, the activity is kept. Otherwise the
 * delegate reapplies day/night and the activity is recreated.
 */
package app.ads.banner;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.velmetra.electrical.calculater.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Source of the currently stored mode string.
     */
    public final SharedPreferences preferences;
    /**
     * Receives the new mode. It may be null, and every use is guarded, so a null editor still
     * switches the mode but stores nothing.
     */
    public final SharedPreferences.Editor editor;
    public final MainActivity activity;

    public ThemeDialogClickListener(SharedPreferences preferences, SharedPreferences.Editor editor, MainActivity activity) {
        this.preferences = preferences;
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = MainActivity.initFlag;
        SharedPreferences sharedPreferencesTheme = preferences;
        // Throws NullPointerException if the preferences or the activity is null. The editor is
        // not checked here.
        Intrinsics.checkNotNullParameter(sharedPreferencesTheme, "$sharedPreferencesTheme");
        MainActivity mainActivity = activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        SharedPreferences.Editor edit = editor;
        if (which != 0) {
            if (which != 1) {
                // Any position other than 0, 1 or 2 returns before anything is read or written.
                if (which != 2) return;

                // A missing key reads as UI_MODE_NIGHT_FOLLOW_SYSTEM. So on first use, choosing
                // position 2 takes the branch without recreation.
                boolean followsSystem = Intrinsics.areEqual(sharedPreferencesTheme.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM"), "UI_MODE_NIGHT_FOLLOW_SYSTEM");

                if (followsSystem) {
                    if (edit != null) {
                        // The value is written even when it is unchanged, so the key exists after
                        // any handled choice.
                        edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM");
                    }
                    if (edit != null) {
                        edit.apply();
                    }

                    // This class pairs -1 with FOLLOW_SYSTEM, 1 with NO and 2 with YES.
                    AppCompatDelegate.setDefaultNightMode(-1);
                    dialogInterface.dismiss();
                } else {
                    if (edit != null) {
                        edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM");
                    }
                    if (edit != null) {
                        edit.apply();
                    }

                    AppCompatDelegate.setDefaultNightMode(-1);
                    mainActivity.getDelegate().applyDayNight();
                    dialogInterface.dismiss();
                    // recreate comes last, after the mode is set, applyDayNight has run and the
                    // dialog is dismissed.
                    mainActivity.recreate();
                }

            } else if (Intrinsics.areEqual(sharedPreferencesTheme.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM"), "UI_MODE_NIGHT_YES")) {
                if (edit != null) {
                    edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_YES");
                }
                if (edit != null) {
                    edit.apply();
                }

                AppCompatDelegate.setDefaultNightMode(2);
                dialogInterface.dismiss();
            } else {
                if (edit != null) {
                    edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_YES");
                }
                if (edit != null) {
                    edit.apply();
                }

                AppCompatDelegate.setDefaultNightMode(2);
                mainActivity.getDelegate().applyDayNight();
                dialogInterface.dismiss();
                mainActivity.recreate();
            }
        } else if (Intrinsics.areEqual(sharedPreferencesTheme.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM"), "UI_MODE_NIGHT_NO")) {
            if (edit != null) {
                edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_NO");
            }
            if (edit != null) {
                edit.apply();
            }

            // Example: a stored UI_MODE_NIGHT_NO with position 0 chosen sets the mode to 1 and
            // closes the dialog without recreating.
            AppCompatDelegate.setDefaultNightMode(1);
            dialogInterface.dismiss();

        } else {
            if (edit != null) {
                edit.putString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_NO");
            }
            if (edit != null) {
                edit.apply();
            }

            AppCompatDelegate.setDefaultNightMode(1);
            mainActivity.getDelegate().applyDayNight();
            dialogInterface.dismiss();
            // Reached when the stored value differs from NO. A missing key, for example, reads as
            // FOLLOW_SYSTEM and ends here.
            mainActivity.recreate();
        }
    }
}
