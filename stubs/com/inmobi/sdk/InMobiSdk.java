/* Stand-in for the InMobi ad service; the real SDK is an ad service and is not rebuilt here. */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {
    }

    /**
     * Always completes with a null error (success) on a later main-looper turn; the account id and
     * consent are ignored here.
     */
    public static void init(Context context, String accountId, JSONObject consent, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitializationComplete(null);
                }
            }
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
