/*
 * Handles InMobi banner results for either the main activity (mode 0) or the exit dialog. A loaded
 * banner becomes the only child of the host's banner container and is shown. A failed load empties
 * the container, asks the host's Smaato banner for an ad and hides the container, so Smaato is the
 * only fallback from here.
 */
package app.ads.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;

public final class InMobiBannerListener extends BannerAdEventListener {
    // 0 serves the main screen banner, any other value the exit dialog banner
    public final int mode;
    /**
     * Must be a MainActivity in mode 0 and a MyExitDialog otherwise; each callback casts it that
     * way, and a mismatch throws ClassCastException.
     */
    public final AppCompatActivity activity;
    public final BannerAdSize size;

    public InMobiBannerListener(AppCompatActivity activity, BannerAdSize size, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo info) {
        super.onAdLoadSucceeded(banner, info);
        if (mode == 0) {
            MainActivity activity = (MainActivity) this.activity;
            // The InMobi banner itself is the view added. Clearing first detaches it before a
            // repeated load, because addView rejects a child that already has a parent.
            try {
                ViewGroup container = activity.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                ViewGroup container = activity.bannerContainer;
                if (container != null) container.addView(banner);
            }
            View container = activity.bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        } else {
            MyExitDialog dialog = (MyExitDialog) this.activity;
            try {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.addView(banner);
            }
            View container = dialog.bannerContainer;
            if (container != null) container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus status) {
        super.onAdLoadFailed(banner, status);
        if (mode == 0) {
            MainActivity activity = (MainActivity) this.activity;
            try {
                ViewGroup container = activity.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                // The main screen falls back to the Smaato video banner with the out-stream id;
                // the dialog uses its plain Smaato banner with the exit id instead.
                BannerView videoBanner = activity.smaatoVideoBanner;
                if (videoBanner != null) {
                    videoBanner.loadAd(activity.getResources().getString(R.string.smaato_out_stream_id), size);
                }
            }
            // Hidden after the Smaato request is issued, so the container stays GONE until a later
            // callback shows it.
            View container = activity.bannerContainer;
            if (container != null) container.setVisibility(View.GONE);
        } else {
            MyExitDialog dialog = (MyExitDialog) this.activity;
            try {
                ViewGroup container = dialog.bannerContainer;
                if (container != null) container.removeAllViews();
            }finally {
                BannerView smaatoBanner = dialog.smaatoBanner;
                if (smaatoBanner != null) {
                    smaatoBanner.loadAd(dialog.getResources().getString(R.string.smaato_exit_id), size);
                }
            }
            View container = dialog.bannerContainer;
            if (container != null) container.setVisibility(View.GONE);
        }
    }
}
