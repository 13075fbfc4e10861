/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.interstitial;

import android.app.Activity;

public final class InterstitialAd {

    public void setBackgroundColor(int color) {
    }

    /**
     * Empty; the Smaato SDK displays the ad.
     */
    public void showAd(Activity activity) {
    }
}
