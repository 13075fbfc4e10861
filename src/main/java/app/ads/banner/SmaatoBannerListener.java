/*
 * Places Smaato banners into MainActivity's bannerContainer. On a load, the container is emptied,
 * the new banner is added and the visibility is set to 0. On a failure the visibility is set to 8
 * and no retry is made. Each callback first passes the event to the matching a_2 method.
 */
package app.ads.banner;

import android.view.ViewGroup;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.a_2;
import com.velmetra.electrical.calculater.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoBannerListener implements BannerView.EventListener {
    public final MainActivity activity;

    public SmaatoBannerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClicked(BannerView bannerView) {
        a_2.a(this, bannerView);
    }

    @Override
    public final void onAdFailedToLoad(BannerView bannerView, BannerError bannerError) {
        // Both null checks throw before a_2 or the container is touched.
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        Intrinsics.checkNotNullParameter(bannerError, "bannerError");
        a_2.b(this, bannerView, bannerError);
        // bannerContainer is read again and null-checked at each use, so a null container leaves
        // only the a_2 call in effect.
        ViewGroup viewGroup = activity.bannerContainer;
        if (viewGroup != null) {
            viewGroup.setVisibility(8);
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
        // The finally block adds the banner even if removeAllViews throws. Any such exception
        // still propagates after the add.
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
        // The visibility is set only when no exception escaped the try/finally above.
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
