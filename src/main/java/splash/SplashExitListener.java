/*
 * A listener handed to the platform splash screen; its only action is removing the splash view, so
 * no custom exit animation plays.
 */
package splash;

import android.window.SplashScreen;
import android.window.SplashScreenView;

/** Ends the system splash screen (API 31+) as soon as its exit animation may start. */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    @Override
    public final void onSplashScreenExit(SplashScreenView view) {
        view.remove();
    }
}
