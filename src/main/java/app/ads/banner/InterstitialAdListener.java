/*
 * Handles InMobi interstitial events for MainActivity. A successful load stores the ad in the
 * activity and raises inMobiInterstitialLoaded. A failed load or a failed display clears that
 * flag. A failed load also requests a Smaato interstitial through the stored listener and params,
 * so the fallback continues there. When the activity's showExitDialog flag is set, a dismissal or
 * a display failure opens MyExitDialog with a slide animation.
 */
package app.ads.banner;

import android.app.ActivityOptions;
import android.content.Intent;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.smaato.sdk.core.ad.AdRequestParams;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends InterstitialAdEventListener {
    public final MainActivity activity;
    /**
     * The constructor takes a SmaatoInterstitialListener but stores it under the interface type.
     * It and params are used only by the Smaato request in onAdLoadFailed.
     */
    public final EventListener listener;
    public final AdRequestParams params;

    public InterstitialAdListener(MainActivity activity, SmaatoInterstitialListener listener, AdRequestParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        // checkNotNullParameter throws NullPointerException on a null ad before any activity state
        // is read.
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "p0");
        super.onAdDismissed(inMobiInterstitial);
        MainActivity mainActivity = activity;

        // When showExitDialog is false, a dismissal changes nothing in the activity.
        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);
            // The animation options are built from the application context. The intent is started
            // from the activity itself, so no new-task flag is needed.
            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(mainActivity.getApplicationContext(), R.anim.slide_left, R.anim.slide_right);
            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }
    }

    @Override
    public final void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "p0");
        super.onAdDisplayFailed(inMobiInterstitial);
        MainActivity mainActivity = activity;
        if (mainActivity.showExitDialog) {
            Intent intent = new Intent(mainActivity.getApplicationContext(), MyExitDialog.class);
            ActivityOptions makeCustomAnimation = ActivityOptions.makeCustomAnimation(mainActivity.getApplicationContext(), R.anim.slide_left, R.anim.slide_right);
            mainActivity.startActivity(intent, makeCustomAnimation.toBundle());
        }
        // Cleared after the exit-dialog step, so the flag no longer reports a ready InMobi ad.
        mainActivity.inMobiInterstitialLoaded = false;
    }

    @Override
    public final void onAdLoadFailed(Object obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // The SDK passes the ad as Object. The cast throws ClassCastException for any other type
        // before the null checks run.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) obj;
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "p0");
        Intrinsics.checkNotNullParameter(inMobiAdRequestStatus, "p1");
        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
        MainActivity mainActivity = activity;
        EventListener listener = this.listener;
        // The Smaato ad unit id comes from the smaato_int_id string resource. The load result is
        // delivered to the stored listener, not to this class.
        Interstitial.loadAd(
                mainActivity.getResources().getString(R.string.smaato_int_id),
                listener,
                params
        );
        // The flag is cleared only after the Smaato request has been issued.
        mainActivity.inMobiInterstitialLoaded = false;
    }

    @Override
    public final void onAdLoadSucceeded(Object obj, AdMetaInfo adMetaInfo) {
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) obj;
        Intrinsics.checkNotNullParameter(inMobiInterstitial, "inMobiInterstitial1");
        Intrinsics.checkNotNullParameter(adMetaInfo, "p1");
        super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
        MainActivity mainActivity = activity;

        // The new instance replaces any ad the activity held, and the flag is raised only after
        // the ad has been stored.
        mainActivity.inMobiInterstitial = inMobiInterstitial;
        mainActivity.inMobiInterstitialLoaded = true;
    }
}
