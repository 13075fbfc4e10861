/* Stand-in for the AppLovin MAX ad service; the real SDK is an ad service and is not rebuilt here. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
