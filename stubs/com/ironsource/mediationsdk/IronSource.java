/* Stand-in for the IronSource ad service; the real SDK is an ad service and is not rebuilt here. */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Always reports a load failure on a later main-looper turn; the IronSource SDK can load an
     * interstitial and call onInterstitialAdReady.
     */
    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener != null) {
                    listener.onInterstitialAdLoadFailed(new IronSourceError());
                }
            }
        });
    }

    /**
     * Fixed at false here, so showInterstitial is never reached through a readiness check; the
     * IronSource SDK returns true once an ad has loaded.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * Empty here; the IronSource SDK shows the loaded ad.
     */
    public static void showInterstitial() {
    }
}
