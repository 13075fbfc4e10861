/* Stand-in for the AppLovin MAX ad service; the real SDK is an ad service and is not rebuilt here. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private boolean initialized;

    private AppLovinSdk() {
    }

    /**
     * The context is ignored and one shared instance is returned.
     */
    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Always succeeds on a later main-looper turn without any network request, unlike the AppLovin
     * SDK, whose initialization contacts its service.
     */
    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
