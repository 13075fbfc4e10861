/*
 * Receives the result of a Vungle interstitial load for MainActivity. Success sets
 * vungleInterstitialLoaded. An error clears it, logs the message and code, and continues the
 * fallback: the activity's InMobi interstitial is reloaded when InMobi is initialized, and
 * otherwise a Smaato interstitial is requested with the stored listener and params. Both switch
 * branches on index run the same steps, so every index value gives the same behavior.
 */
package app.ads.banner;

import android.util.Log;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.core.ad.AdRequestParams;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInterstitialLoadCallback implements LoadAdCallback {
    /**
     * Selects the switch branch. MaxInterstitialListener passes 0.
     */
    public final int index;
    public final MainActivity activity;
    /**
     * Used, together with params, only by the Smaato request on the error path.
     */
    public final EventListener listener;
    public final AdRequestParams params;

    public VungleInterstitialLoadCallback(MainActivity activity, EventListener listener, AdRequestParams adRequestParams, int index) {
        this.index = index;
        this.activity = activity;
        this.listener = listener;
        this.params = adRequestParams;
    }

    @Override
    public final void onAdLoad(String str) {
        int index = this.index;
        MainActivity mainActivity = activity;
        switch (index) {
            case 0:
                // The ad id string passed by the SDK is not checked.
                mainActivity.vungleInterstitialLoaded = true;
                Log.d("vungleIntSuccess", "vungleIntSuccess");
                break;

            default:
                mainActivity.vungleInterstitialLoaded = true;
                Log.d("vungleIntSuccess", "vungleIntSuccess");
        }
    }

    @Override
    public final void onError(String str, VungleException vungleException) {
        int index = this.index;
        AdRequestParams params = this.params;
        EventListener listener = this.listener;
        MainActivity mainActivity = activity;
        switch (index) {
            case 0:
                mainActivity.vungleInterstitialLoaded = false;

                // The message and the Integer code are joined by string concatenation, so a null
                // exception logs nullnull.
                Log.d(
                        "vungleIntError",
                        (vungleException != null ? vungleException.getMessage() : null) + (vungleException != null ? Integer.valueOf(vungleException.getExceptionCode()) : null)
                );

                // With InMobi initialized but no InMobiInterstitial held by the activity, no
                // request is made and Smaato is not tried.
                if (InMobiSdk.isSDKInitialized()) {
                    InMobiInterstitial inMobiInterstitial = mainActivity.inMobiInterstitial;
                    if (inMobiInterstitial != null) inMobiInterstitial.load();
                } else {
                    // Smaato is requested only when InMobi is not initialized, and its results
                    // arrive at the given listener.
                    Interstitial.loadAd(
                            mainActivity.getResources().getString(R.string.smaato_int_id),
                            listener,
                            params
                    );
                }

                break;

            default:
                // Clears the flag exactly as case 0 does.
                mainActivity.vungleInterstitialLoaded = false;

                Log.d(
                        "vungleIntError",
                        (vungleException != null ? vungleException.getMessage() : null) + (vungleException != null ? Integer.valueOf(vungleException.getExceptionCode()) : null)
                );

                // Same fallback as case 0: InMobi when it is initialized, Smaato otherwise.
                if (InMobiSdk.isSDKInitialized()) {
                    InMobiInterstitial inMobiInterstitial = mainActivity.inMobiInterstitial;
                    if (inMobiInterstitial != null) inMobiInterstitial.load();
                } else {
                    Interstitial.loadAd(
                            mainActivity.getResources().getString(R.string.smaato_int_id),
                            listener,
                            params
                    );
                }
        }
    }
}
