/* Stand-in for the InMobi ad service; the real SDK is an ad service and is not rebuilt here. */
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

public class InterstitialAdEventListener {

    public void onAdLoadSucceeded(Object ad, AdMetaInfo info) {
    }

    public void onAdLoadFailed(Object ad, InMobiAdRequestStatus status) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }
}
