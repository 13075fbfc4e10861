/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.banner.widget;

public final class BannerError {

    BannerError() {
    }
}
