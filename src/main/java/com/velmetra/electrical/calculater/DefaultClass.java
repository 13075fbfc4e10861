/*
 * Starts the AppLovin, InMobi and Vungle SDKs from onCreate, once per process, and keeps the
 * application in a static field. Each SDK reports its result through the listener it is given,
 * which is why MainActivity and MyExitDialog check InMobiSdk.isSDKInitialized() before building
 * InMobi ads.
 */
package com.velmetra.electrical.calculater;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;
import com.inmobi.sdk.InMobiSdk;
import com.vungle.warren.Vungle;

import app.ads.banner.AppLovinInitListener;
import app.ads.banner.SdkInitCallback;
import app.ads.banner.VungleInitCallback;

/** The application: starts the ad services that MainActivity's banners and interstitials use. */
public class DefaultClass extends Application {
    public static int initFlag;
    /** The running application, for code that has no Context of its own. */
    public static DefaultClass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls, so instance is already non-null when they run.
        instance = this;
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinInitListener());
        InMobiSdk.init(this, getString(R.string.inMobi_account_id), null, new SdkInitCallback());
        Vungle.init(getString(R.string.vungle_app_id), this, new VungleInitCallback());
    }
}
