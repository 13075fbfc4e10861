/* Stand-in for the Vungle ad service; the real SDK is an ad service and is not rebuilt here. */
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {

    VungleBanner(Context context) {
        super(context);
    }

    public void disableLifeCycleManagement(boolean disable) {
    }

    /**
     * Empty; the Vungle SDK draws the banner ad.
     */
    public void renderAd() {
    }
}
