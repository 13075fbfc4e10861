/*
 * Displays Smaato banners in MainActivity's bannerContainer and issues a new request each time a
 * load fails. The retry runs on the activity's own smaatoBanner, with the smaato_ban_id string
 * resource and the size given to the constructor. On a successful load, the container is emptied,
 * the banner added and the visibility set to 0. Every callback first passes the event to the
 * matching a_2 method.
 */
package app.ads.banner;

import android.view.ViewGroup;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.a_2;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Like SmaatoBannerListener, but a failed load immediately requests another banner of the same
 * size on activity.smaatoBanner.
 */
public final class SmaatoBannerReloadListener implements BannerView.EventListener {
    public final MainActivity activity;
    /**
     * The size reused for every retry request.
     */
    public final BannerAdSize size;

    public SmaatoBannerReloadListener(MainActivity mainActivity, BannerAdSize bannerAdSize) {
        this.activity = mainActivity;
        this.size = bannerAdSize;
    }


    @Override
    public final void onAdClicked(BannerView bannerView) {
        a_2.a(this, bannerView);
    }

    @Override
    public final void onAdFailedToLoad(BannerView view, BannerError error) {
        BannerAdSize size = this.size;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(view, "bannerView");
        Intrinsics.checkNotNullParameter(error, "bannerError");
        a_2.b(this, view, error);
        // The finally block issues the retry even if clearing the container throws. A null
        // smaatoBanner means no retry is made.
        try {
            ViewGroup viewGroup = activity.bannerContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        } finally {
            BannerView bannerView2 = activity.smaatoBanner;
            if (bannerView2 != null) {
                // The request goes to activity.smaatoBanner, not to the view that failed. No
                // counter is kept, so each later failure comes back here and issues another
                // request.
                bannerView2.loadAd(activity.getResources().getString(R.string.smaato_ban_id), size);
            }
        }

        // Set to 8 after the retry has been issued. The container keeps that value until
        // onAdLoaded sets it to 0.
        ViewGroup viewGroup2 = activity.bannerContainer;
        if (viewGroup2 != null) {
            viewGroup2.setVisibility(8);
        }
    }

    @Override
    public final void onAdImpression(BannerView bannerView) {
        a_2.c(this, bannerView);
    }

    @Override
    public final void onAdLoaded(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        a_2.d(this, bannerView);
        MainActivity mainActivity = activity;

        // The banner is added in finally, so it is attached even if removeAllViews throws.
        try {
            ViewGroup viewGroup = mainActivity.bannerContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        } finally {
            ViewGroup viewGroup2 = mainActivity.bannerContainer;
            if (viewGroup2 != null) {
                viewGroup2.addView(bannerView);
            }
        }

        // Reached only when no exception escaped the try/finally block.
        ViewGroup viewGroup3 = mainActivity.bannerContainer;
        if (viewGroup3 != null) {
            viewGroup3.setVisibility(0);
        }
    }

    @Override
    public final void onAdTTLExpired(BannerView bannerView) {
        a_2.e(this, bannerView);
    }
}
