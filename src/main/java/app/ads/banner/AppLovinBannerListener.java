/*
 * Handles AppLovin MAX banner events for one host screen, chosen by mode: the main activity when
 * mode is 0 and the exit dialog otherwise. When a load succeeds, the host's MAX banner view
 * becomes the only child of the host's banner container and the container is shown. When a load or
 * display fails, the container is hidden and emptied, and the next network is started in a fixed
 * order: Vungle if its SDK is initialized, else InMobi if initialized, else Smaato. The listener
 * reads and writes the host's public banner fields, and each step does nothing where a field is
 * still null.
 */
package app.ads.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

public final class AppLovinBannerListener implements MaxAdViewAdListener {
    // 0 serves the main screen banner, any other value the exit dialog banner
    public final int mode;
    /**
     * Must be a MainActivity when mode is 0 and a MyExitDialog otherwise; every callback casts it
     * that way, and a mismatched type throws ClassCastException on the first event.
     */
    public final AppCompatActivity activity;
    /**
     * The Vungle config and its load callback are used only as the first fallback after a MAX
     * failure, and only while the Vungle SDK is initialized.
     */
    public final BannerAdConfig config;
    public final LoadAdCallback callback;
    /**
     * Size for the Smaato fallback; BannerSetupTask passes 728x90 on tablets and 320x50 otherwise.
     */
    public final BannerAdSize size;

    public AppLovinBannerListener(AppCompatActivity activity,BannerAdConfig config,LoadAdCallback callback,
                           BannerAdSize size, int mode) {
        this.mode = mode;
        this.activity  = activity;
        this.config = config;
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        if (mode == 0) {
            MainActivity activity = (MainActivity) this.activity;
            // Clearing first lets the same maxAdView be added again on later loads, because
            // addView throws IllegalStateException for a child that still has a parent. The
            // finally block still tries the add if clearing throws, and the exception then
            // propagates.
            try {
                ViewGroup container = activity.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                ViewGroup container = activity.bannerContainer;
                if (container != null) container.addView(activity.maxAdView);
            }
            // The container is shown only once the view is in place, because the failure callbacks
            // set it to GONE.
            View container = activity.bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        } else {
            // The exit dialog uses the same replace-then-show sequence with its own container and
            // its own maxAdView.
            MyExitDialog dialog = (MyExitDialog) this.activity;
            try {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.addView(dialog.maxAdView);
            }
            View container = dialog.bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        // Only visibility changes here; the view was already attached in onAdLoaded.
        if (mode == 0) {
            View container = ((MainActivity) activity).bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        } else {
            View container = ((MyExitDialog) activity).bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide, click, expand and collapse events need no handling; the banner stays in its container.
     */
    @Override
    public void onAdHidden(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        if (mode == 0) {
            MainActivity activity = (MainActivity) this.activity;
            // GONE takes the empty container out of the layout while the fallback request runs.
            View hiddenContainer = activity.bannerContainer;
            if (hiddenContainer != null) hiddenContainer.setVisibility(View.GONE);
            try {
                ViewGroup container = ((MainActivity) activity).bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                // The fallback runs in finally, so it is requested even if clearing throws. Vungle
                // comes first and its result goes to callback; without Vungle, the prebuilt InMobi
                // banner loads; without either, the Smaato out-stream video banner loads.
                if (!Vungle.isInitialized()){
                    if (InMobiSdk.isSDKInitialized()) {
                        InMobiBanner inMobiBanner = activity.inMobiBanner;
                        if (inMobiBanner != null) inMobiBanner.load();
                    }
                    else {
                        BannerView videoBanner = activity.smaatoVideoBanner;
                        if (videoBanner != null) videoBanner.loadAd(activity.getResources().getString(R.string.smaato_out_stream_id), size);
                    }
                }else Banners.loadBanner(activity.getResources().getString(R.string.vungle_ban_id), config,callback);
            }
        } else {
            // The exit dialog keeps the same order but uses its own placements: the exit Vungle
            // id, the dialog's InMobi banner, and its plain Smaato banner with the exit id rather
            // than a video banner.
            MyExitDialog dialog = (MyExitDialog) this.activity;
            View hiddenContainer = dialog.bannerContainer;
            if (hiddenContainer != null) hiddenContainer.setVisibility(View.GONE);
            try {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                if (!Vungle.isInitialized()){
                    if (InMobiSdk.isSDKInitialized()) {
                        InMobiBanner inMobiBanner = dialog.inMobiBanner;
                        if (inMobiBanner != null) inMobiBanner.load();
                    }
                    else {
                        BannerView smaatoBanner = dialog.smaatoBanner;
                        if (smaatoBanner != null) smaatoBanner.loadAd(dialog.getResources().getString(R.string.smaato_exit_id), size);
                    }
                }else Banners.loadBanner(dialog.getResources().getString(R.string.vungle_exit_id), config,callback);
            }
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // A display failure is handled exactly like a load failure in both modes: the container is
        // hidden and emptied, and the same fallback chain runs.
        if (mode == 0) {
            MainActivity activity = (MainActivity) this.activity;
            View hiddenContainer = activity.bannerContainer;
            if (hiddenContainer != null) hiddenContainer.setVisibility(View.GONE);
            try {
                ViewGroup container = ((MainActivity) this.activity).bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                if (!Vungle.isInitialized()){
                    if (InMobiSdk.isSDKInitialized()) {
                        InMobiBanner inMobiBanner = activity.inMobiBanner;
                        if (inMobiBanner != null) inMobiBanner.load();
                    }
                    else {
                        BannerView videoBanner = activity.smaatoVideoBanner;
                        if (videoBanner != null) videoBanner.loadAd(activity.getResources().getString(R.string.smaato_out_stream_id), size);
                    }
                }else Banners.loadBanner(activity.getResources().getString(R.string.vungle_ban_id), config,callback);
            }
        } else {
            MyExitDialog dialog = (MyExitDialog) this.activity;
            View hiddenContainer = dialog.bannerContainer;
            if (hiddenContainer != null) hiddenContainer.setVisibility(View.GONE);
            try {
                ViewGroup container = ((MyExitDialog) this.activity).bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                if (!Vungle.isInitialized()){
                    if (InMobiSdk.isSDKInitialized()) {
                        InMobiBanner inMobiBanner = dialog.inMobiBanner;
                        if (inMobiBanner != null) inMobiBanner.load();
                    }
                    else {
                        BannerView smaatoBanner = dialog.smaatoBanner;
                        if (smaatoBanner != null) smaatoBanner.loadAd(dialog.getResources().getString(R.string.smaato_exit_id), size);
                    }
                }else Banners.loadBanner(dialog.getResources().getString(R.string.vungle_exit_id), config,callback);
            }
        }
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {

    }
}
