/* Stand-in for the Vungle ad service; the real SDK is an ad service and is not rebuilt here. */
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public final class Banners {

    private Banners() {
    }

    /**
     * Always reports "No ad available" on a later main-looper turn; the Vungle SDK can load a
     * banner.
     */
    public static void loadBanner(final String placementId, BannerAdConfig bannerAdConfig, final LoadAdCallback callback) {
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
     * Fixed at false and null here, so no banner is ever shown; the Vungle SDK returns these once
     * a banner has loaded.
     */
    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return false;
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig bannerAdConfig, PlayAdCallback callback) {
        return null;
    }
}
