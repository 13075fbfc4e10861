/*
 * Shows the exit question with a banner slot and starts one MAX banner load unless the AdFree
 * purchase flag is set. The tablet resource picks leaderboard or standard sizes for every network.
 * The Smaato size and the Vungle config are built up front and passed to the listeners.
 */
package com.velmetra.electrical.calculater.ui.exitdialog;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.velmetra.electrical.calculater.R;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;

import app.ads.banner.AppLovinBannerListener;
import app.ads.banner.InMobiBannerListener;

/** Asks whether to leave the app, with a banner below the question. */
public class MyExitDialog extends AppCompatActivity {
    public ViewGroup bannerContainer;
    public MaxAdView maxAdView;
    public InMobiBanner inMobiBanner;
    public BannerView smaatoBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        bannerContainer = findViewById(R.id.banner_container);
        // Exit closes every screen of the app; stay returns to the one below.
        findViewById(R.id.exit).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.stay).setOnClickListener(view -> finish());

        // is_tablet true gives the 728x90 leaderboard sizes; false gives the 320x50 banner sizes.
        boolean tablet = getResources().getBoolean(R.bool.is_tablet);
        BannerAdSize size = tablet ? BannerAdSize.LEADERBOARD_728x90 : BannerAdSize.XX_LARGE_320x50;
        BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(tablet ? AdConfig.AdSize.BANNER_LEADERBOARD : AdConfig.AdSize.BANNER);
        smaatoBanner = new BannerView(this);
        // Without an initialized InMobi SDK, inMobiBanner stays null.
        if (InMobiSdk.isSDKInitialized()) {
            inMobiBanner = new InMobiBanner(this, Long.parseLong(getString(R.string.inMobi_ban_id)));
            // The same trailing 1 is passed to AppLovinBannerListener below.
            inMobiBanner.setListener(new InMobiBannerListener(this, size, 1));
        }
        maxAdView = new MaxAdView(getString(R.string.max_ban1_id), tablet ? MaxAdFormat.LEADER : MaxAdFormat.BANNER, this);
        // No Vungle load callback serves this screen, so a Vungle banner is requested without one.
        maxAdView.setListener(new AppLovinBannerListener(this, config, null, size, 1));
        // Only the MAX load is gated; the views above are built either way, and the buttons work
        // whether or not an ad loads.
        if (!getSharedPreferences("AdFree", MODE_PRIVATE).getBoolean("purchase", false)) {
            maxAdView.loadAd();
        }
    }
}
