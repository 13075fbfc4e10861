/*
 * Builds every banner view the main activity uses and starts the first banner request. It creates
 * the Smaato standard and video banners, creates the InMobi banner when that SDK is initialized,
 * and prepares a Vungle config with a VungleBannerLoader callback. When AppLovin is initialized,
 * it also creates a MAX banner view wired to AppLovinBannerListener in mode 0. MAX is then
 * requested first, and the listeners pass failures down to Vungle, InMobi and Smaato; without MAX,
 * the request starts at the first initialized network in that order. Nothing is requested while
 * the activity reports ad-free.
 */
package app.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.banner.widget.VideoBannerView;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.Vungle;

import androidx.core.content.ContextCompat;

/**
 * Changes the activity's view hierarchy, so it must run on the main thread.
 */
public final class BannerSetupTask implements Runnable {
    public final MainActivity activity;

    public BannerSetupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final MainActivity activity = this.activity;
        // Both Smaato views are built whatever the SDK state, since Smaato is the last fallback
        // and its initialization is never checked before loading.
        activity.smaatoBanner = new BannerView(activity);
        activity.smaatoVideoBanner = new VideoBannerView(activity);

        View bannerView = activity.smaatoBanner;
        if (bannerView != null) {
            bannerView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
        View videoBannerView = activity.smaatoVideoBanner;
        if (videoBannerView != null) {
            videoBannerView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
        // The tablet flag drives every size in this method. With is_tablet true: Smaato 728x90,
        // InMobi 728x90, Vungle leaderboard, MAX LEADER at 90 dp. Otherwise: 320x50, BANNER and 50
        // dp.
        final BannerAdSize size = activity.getResources().getBoolean(R.bool.is_tablet)?BannerAdSize.LEADERBOARD_728x90:BannerAdSize.XX_LARGE_320x50;
        BannerView smaatoBanner = activity.smaatoBanner;
        if (smaatoBanner != null) {
            smaatoBanner.setEventListener(new SmaatoBannerListener(activity));
        }
        BannerView smaatoVideoBanner = activity.smaatoVideoBanner;
        if (smaatoVideoBanner != null) {
            smaatoVideoBanner.setEventListener(new SmaatoBannerReloadListener(activity,size));
        }

        if (InMobiSdk.isSDKInitialized()){
            String string = activity.getResources().getString(R.string.inMobi_ban_id);
            // The resource must hold a decimal long; otherwise Long.parseLong throws
            // NumberFormatException and the rest of the setup is skipped.
            long id = Long.parseLong(string);

            activity.inMobiBanner = new InMobiBanner(activity,id);
            if (activity.getResources().getBoolean(R.bool.is_tablet)){
                InMobiBanner sizedBanner = activity.inMobiBanner;
                if (sizedBanner != null) {
                    sizedBanner.setBannerSize(728,90);
                }
            }else {
                InMobiBanner sizedBanner = activity.inMobiBanner;
                if (sizedBanner != null) {
                    sizedBanner.setBannerSize(320,50);
                }
            }
            InMobiBanner refreshBanner = activity.inMobiBanner;
            if (refreshBanner != null) {
                // InMobi counts this interval in seconds, so with auto-refresh on, a new ad is
                // requested every 60 seconds.
                refreshBanner.setRefreshInterval(60);
            }
            InMobiBanner autoRefreshBanner = activity.inMobiBanner;
            if (autoRefreshBanner != null) {
                autoRefreshBanner.setEnableAutoRefresh(true);
            }
            InMobiBanner coloredBanner = activity.inMobiBanner;
            if (coloredBanner != null) {
                coloredBanner.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            }
            InMobiBanner listenedBanner =  activity.inMobiBanner;
            if (listenedBanner != null) {
                listenedBanner.setListener(new InMobiBannerListener(activity,size,0));
            }
        }

        // This one config goes both to the direct Vungle load and to the MAX listener's fallback,
        // so both request the same muted size.
        final BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(activity.getResources().getBoolean(R.bool.is_tablet)?
                AdConfig.AdSize.BANNER_LEADERBOARD: AdConfig.AdSize.BANNER);
        config.setMuted(true);
        // Single callback for every Vungle load started for the main screen, whether from here or
        // from the MAX listener.
        VungleBannerLoader vungleBannerLoader = new VungleBannerLoader(activity,config,size);

        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            MaxAdFormat format;

            if (activity.getResources().getBoolean(R.bool.is_tablet)) {
                MaxAdFormat leader = MaxAdFormat.LEADER;
                format = leader;
            } else {
                MaxAdFormat banner = MaxAdFormat.BANNER;
                format = banner;
            }

            String string = activity.getResources().getString(R.string.max_ban1_id);
            // Created but not attached here; AppLovinBannerListener adds it to the container once
            // an ad loads.
            activity.maxAdView = new MaxAdView(string, format,  activity);
            MaxAdView maxAdView = activity.maxAdView;
            if (maxAdView != null) {
                maxAdView.setListener(new AppLovinBannerListener(activity,config,vungleBannerLoader,size,0));
            }

            Context context = activity;
            // Converts the height from dp to pixels; for example, 50 dp on a density-3.0 screen
            // gives 150 px, while the width fills the parent.
            final int height = activity.getResources().getBoolean(R.bool.is_tablet)?AppLovinSdkUtils.dpToPx(context, 90):AppLovinSdkUtils.dpToPx(context, 50);
            View maxView = activity.maxAdView;
            if (maxView != null) {
                maxView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            }
            MaxAdView coloredAdView = activity.maxAdView;
            if (coloredAdView != null) {
                coloredAdView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            }
            // When ad-free, the MAX view is still built and wired but never loaded.
            if (!activity.isAdFree()){
                try {
                    ViewGroup container = activity.bannerContainer;
                    if (container != null) {
                        container.removeAllViews();
                    }
                }finally {
                    MaxAdView loadingAdView = activity.maxAdView;
                    if (loadingAdView != null) {
                        loadingAdView.loadAd();
                    }
                }
            }
        }else if (!activity.isAdFree()){
            // Without MAX, the chain starts one step lower: Vungle, then InMobi, then the Smaato
            // video banner, each tried only when the one above is not initialized.
            if (Vungle.isInitialized()){
                Banners.loadBanner(activity.getResources().getString(R.string.vungle_ban_id),config,vungleBannerLoader);
            }else if (InMobiSdk.isSDKInitialized()) {
                InMobiBanner inMobiBanner = activity.inMobiBanner;
                if (inMobiBanner != null) {
                    inMobiBanner.load();
                }
            }else {
                BannerView videoBanner = activity.smaatoVideoBanner;
                if (videoBanner != null) {
                    videoBanner.loadAd(activity.getResources().getString(R.string.smaato_out_stream_id), size);
                }
            }
        }
    }
}
