/* Stand-in for the AppLovin MAX ad service; the real SDK is an ad service and is not rebuilt here. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a load failure on a later main-looper turn; the AppLovin SDK fetches an
     * interstitial and can report it loaded.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener listener = MaxInterstitialAd.this.listener;
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
            }
        });
    }

    /**
     * Empty here; the AppLovin SDK shows the loaded interstitial.
     */
    public void showAd() {
    }
}
