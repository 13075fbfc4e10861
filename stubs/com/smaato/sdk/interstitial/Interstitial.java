/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.ad.AdRequestParams;

public final class Interstitial {

    private Interstitial() {
    }

    /**
     * A null listener returns at once; otherwise a load failure is always reported on a later
     * main-looper turn, where the Smaato SDK can deliver an ad.
     */
    public static void loadAd(String adSpaceId, final EventListener eventListener, AdRequestParams adRequestParams) {
        if (eventListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                eventListener.onAdFailedToLoad(new InterstitialRequestError());
            }
        });
    }
}
