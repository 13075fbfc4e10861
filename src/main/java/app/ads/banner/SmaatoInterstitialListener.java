/*
 * Tracks the Smaato interstitial for MainActivity. A load stores the ad, gives it the colorPrimary
 * background and sets smaatoInterstitialLoaded. A request failure, a show error or a TTL expiry
 * clears that flag. When showExitDialog is set, closing the ad or a show error opens MyExitDialog.
 * The InMobi and MAX interstitial listeners take this type as the listener they pass to
 * Interstitial.loadAd, so their fallback chains report here.
 */
package app.ads.banner;

import android.app.ActivityOptions;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoInterstitialListener implements EventListener {
    public final MainActivity activity;

    public SmaatoInterstitialListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Click, impression and open events are only null-checked.
     */
    @Override
    public final void onAdClicked(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
    }

    @Override
    public final void onAdClosed(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
        MainActivity mainActivity = activity;
        // Without showExitDialog, closing the ad leaves the activity unchanged and keeps the flag
        // as it was.
        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);
            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(mainActivity.getApplicationContext(), R.anim.slide_left, R.anim.slide_right);
            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }
    }

    @Override
    public final void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
        Intrinsics.checkNotNullParameter(interstitialError, "p1");
        MainActivity mainActivity = activity;
        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);
            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(mainActivity.getApplicationContext(), R.anim.slide_left, R.anim.slide_right);
            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }
        // Cleared after the exit-dialog step, so the stored ad is no longer reported as ready.
        mainActivity.smaatoInterstitialLoaded = false;
    }

    @Override
    public final void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
        Intrinsics.checkNotNullParameter(interstitialRequestError, "p0");
        // No ad object arrives with a request failure, so smaatoInterstitial keeps whatever it
        // held and only the flag changes.
        activity.smaatoInterstitialLoaded = false;
    }

    @Override
    public final void onAdImpression(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        MainActivity mainActivity = activity;
        // Stored before the flag is raised, so once the flag is true the field already holds this
        // ad.
        mainActivity.smaatoInterstitial = interstitialAd;
        // Resolves the colorPrimary resource to a color int against the activity.
        int color = ContextCompat.getColor(mainActivity, R.color.colorPrimary);
        interstitialAd.setBackgroundColor(color);
        mainActivity.smaatoInterstitialLoaded = true;
    }

    @Override
    public final void onAdOpened(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
    }

    @Override
    public final void onAdTTLExpired(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "p0");
        // The expired ad stays in smaatoInterstitial, and only the ready flag drops.
        activity.smaatoInterstitialLoaded = false;
    }
}
