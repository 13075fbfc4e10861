/* Stand-in for the InMobi ad service; the real SDK is an ad service and is not rebuilt here. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    /**
     * These three setters are empty here; the InMobi SDK applies size and refresh settings to the
     * banner.
     */
    public void setBannerSize(int widthInDp, int heightInDp) {
    }

    public void setRefreshInterval(int interval) {
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports onAdLoadFailed on a later main-looper turn; the InMobi SDK fetches a banner
     * and can report success.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerAdEventListener listener = InMobiBanner.this.listener;
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus());
                }
            }
        });
    }
}
