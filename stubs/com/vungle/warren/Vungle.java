/* Stand-in for the Vungle ad service; the real SDK is an ad service and is not rebuilt here. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public final class Vungle {
    private static boolean initialized;

    private Vungle() {
    }

    /**
     * Always succeeds on a later main-looper turn, ignoring the app id; the Vungle SDK contacts
     * its service.
     */
    public static void init(String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Always reports "No ad available" on a later main-looper turn, with no path to onAdLoad.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, new VungleException(1, "No ad available"));
            }
        });
    }

    /**
     * Empty; the Vungle SDK plays the ad.
     */
    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
    }
}
