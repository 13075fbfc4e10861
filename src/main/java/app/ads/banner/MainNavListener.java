/*
 * Forwards every navigation destination change to the static
 * MainActivity.handleDestinationChanged, passing the held activity, the controller and the
 * destination. The arguments Bundle is not passed on.
 */
package app.ads.banner;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.velmetra.electrical.calculater.MainActivity;

public final class MainNavListener implements NavController.OnDestinationChangedListener {
    /**
     * Passed explicitly because the handler is static.
     */
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        MainActivity.handleDestinationChanged(activity, navController, navDestination);
    }
}
