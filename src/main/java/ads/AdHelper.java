/*
 * Passes a fragment's ad request to its host by calling MainActivity.updateBackState(false); the
 * cast throws ClassCastException for any other host activity.
 */
package ads;

import androidx.fragment.app.FragmentActivity;

import com.velmetra.electrical.calculater.MainActivity;

public final class AdHelper {
    /** Shows the interstitial that MainActivity has loaded, if any; back then goes on as usual. */
    public static void show(FragmentActivity activity) {
        ((MainActivity) activity).updateBackState(false);
    }
}
