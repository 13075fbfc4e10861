/*
 * Receives the initialization-complete callbacks of two SDKs: InMobi calls
 * onInitializationComplete and AppLovin calls onSdkInitialized. Each only reads
 * DefaultClass.initFlag into a local, and only the AppLovin path also writes a debug log line.
 */
package app.ads.banner;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.inmobi.sdk.SdkInitializationListener;
import com.velmetra.electrical.calculater.DefaultClass;

public final class AppLovinInitListener implements SdkInitializationListener, AppLovinSdk.SdkInitializationListener {

    @Override
    public final void onInitializationComplete(Error error) {
        int i = DefaultClass.initFlag;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        int i = DefaultClass.initFlag;
        Log.d("appLovinInitSucess", "appLovinInitSucess");
    }
}
