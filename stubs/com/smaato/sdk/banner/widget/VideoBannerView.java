/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.banner.widget;

import android.content.Context;

public class VideoBannerView extends BannerView {

    public VideoBannerView(Context context) {
        super(context);
    }
}
