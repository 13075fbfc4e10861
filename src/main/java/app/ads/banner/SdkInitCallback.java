/*
 * An InMobi initialization listener whose completion callback, with or without an error, only
 * reads MainActivity.initFlag into a local.
 */
package app.ads.banner;

import com.inmobi.sdk.SdkInitializationListener;
import com.velmetra.electrical.calculater.MainActivity;

public final class SdkInitCallback implements SdkInitializationListener {

    @Override
    public final void onInitializationComplete(Error error) {
        int i = MainActivity.initFlag;
    }
}
