/* Stand-in for the Vungle ad service; the real SDK is an ad service and is not rebuilt here. */
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER,
        BANNER_LEADERBOARD
    }
}
