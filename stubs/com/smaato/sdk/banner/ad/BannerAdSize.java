/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    XX_LARGE_320x50,
    LEADERBOARD_728x90
}
