/*
 * Receives Vungle banner load results for the main activity's banner slot. On a load, it checks
 * that the placement can play at the configured size, then attaches a fresh banner as the
 * container's only child, renders it and shows it; otherwise it hides the container. On an error,
 * it hides and clears the container, logs the failure, and falls back to InMobi or, when that SDK
 * is not initialized, the Smaato video banner.
 */
package app.ads.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import androidx.core.content.ContextCompat;

public final class VungleBannerLoader implements LoadAdCallback {
    public final MainActivity activity;
    public final BannerAdConfig config;
    public final BannerAdSize size;

    public VungleBannerLoader(MainActivity activity, BannerAdConfig config, BannerAdSize size) {
        this.activity = activity;
        this.config = config;
        this.size = size;
    }

    @Override
    public void onAdLoad(String s) {
        MainActivity activity = this.activity;
        if (Banners.canPlayAd(activity.getResources().getString(R.string.vungle_ban_id),  config.getAdSize())) {
            activity.vungleBanner  = Banners.getBanner(activity.getResources().getString(R.string.vungle_ban_id),
                    config,null);
            View shownContainer = activity.bannerContainer;
            if (shownContainer != null) shownContainer.setVisibility(View.VISIBLE);
            VungleBanner vungleBanner = activity.vungleBanner;
            if (vungleBanner != null) {
                vungleBanner.disableLifeCycleManagement(true);
                try {
                    ViewGroup container = activity.bannerContainer;
                    if (container != null) container.removeAllViews();
                }finally {
                    ViewGroup container = activity.bannerContainer;
                    if (container != null) container.addView(vungleBanner);
                }
                vungleBanner.renderAd();
                vungleBanner.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
                vungleBanner.setVisibility(View.VISIBLE);
            }
        }else {
            View container = activity.bannerContainer;
            if (container != null) container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String s, VungleException e) {
        MainActivity activity = this.activity;
        View hiddenContainer = activity.bannerContainer;
        if (hiddenContainer != null) hiddenContainer.setVisibility(View.GONE);
        String TAG = "vungleLoadError";
        // Message and code are joined with no separator; for example, message "timeout" with code
        // 1 logs "timeout1", and a null exception logs "nullnull".
        Log.d(TAG, (e != null ? e.getMessage() : null) + String.valueOf(e != null ? Integer.valueOf(e.getExceptionCode()) : null));
        try {
            ViewGroup container = activity.bannerContainer;
            if (container != null) container.removeAllViews();
        }finally {
            // Vungle is not retried; InMobi is tried when initialized, otherwise Smaato. This runs
            // in finally so the fallback starts even if clearing throws.
            if (InMobiSdk.isSDKInitialized()) {
                InMobiBanner inMobiBanner = activity.inMobiBanner;
                if (inMobiBanner != null) inMobiBanner.load();
            }
            else {
                BannerView videoBanner = activity.smaatoVideoBanner;
                if (videoBanner != null) videoBanner.loadAd(activity.getResources().getString(R.string.smaato_out_stream_id), size);
            }
        }
    }
}
