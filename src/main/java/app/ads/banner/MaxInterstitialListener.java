/*
 * Handles AppLovin MAX interstitial events for MainActivity and runs a fallback chain when a MAX
 * load fails. A successful load sets maxInterstitialLoaded, and a load or display failure clears
 * it. On a load failure the listener tries Vungle, then InMobi, then Smaato, and picks the first
 * SDK that reports itself initialized. When showExitDialog is set, hiding the ad or failing to
 * display it opens MyExitDialog.
 */
package app.ads.banner;

import android.app.ActivityOptions;
import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.core.ad.AdRequestParams;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;
import com.vungle.warren.Vungle;

import kotlin.jvm.internal.Intrinsics;

public final class MaxInterstitialListener implements MaxAdListener {
    public final MainActivity activity;
    public final EventListener listener;
    public final AdRequestParams params;

    public MaxInterstitialListener(MainActivity activity, SmaatoInterstitialListener listener, AdRequestParams adRequestParams) {
        this.activity = activity;
        this.listener = listener;
        this.params = adRequestParams;
    }

    /**
     * Click and display events are only null-checked and change no state.
     */
    @Override
    public final void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(maxError, "error");
        MainActivity mainActivity = activity;

        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);

            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(
                    mainActivity.getApplicationContext(),
                    R.anim.slide_left,
                    R.anim.slide_right
            );

            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }

        // A display failure also marks the MAX ad as not ready. onAdHidden leaves the flag
        // unchanged.
        mainActivity.maxInterstitialLoaded = false;
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        MainActivity mainActivity = activity;
        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);
            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(mainActivity.getApplicationContext(), R.anim.slide_left, R.anim.slide_right);
            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(maxError, "error");
        MainActivity mainActivity = activity;
        // Cleared first, so the flag is false whichever fallback branch runs below.
        mainActivity.maxInterstitialLoaded = false;

        // Index 0 selects the first switch branch in VungleInterstitialLoadCallback, and that
        // callback's error path continues the chain to InMobi or Smaato. The return stops InMobi
        // and Smaato from loading at the same time.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(mainActivity.getResources().getString(R.string.vungle_int_id), new VungleInterstitialLoadCallback(mainActivity, listener, params, 0));
            return;
        }

        // Reached only when Vungle is not initialized. This branch reloads the activity's existing
        // InMobiInterstitial, so with InMobi initialized and a null field no request is made at
        // all, and Smaato is not tried.
        if (InMobiSdk.isSDKInitialized()) {
            InMobiInterstitial inMobiInterstitial = mainActivity.inMobiInterstitial;
            if (inMobiInterstitial != null) {
                inMobiInterstitial.load();
            }
            return;
        }

        // The last resort, used only when neither Vungle nor InMobi reports itself initialized.
        Interstitial.loadAd(
                mainActivity.getResources().getString(R.string.smaato_int_id),
                listener,
                params);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        activity.maxInterstitialLoaded = true;
    }
}
