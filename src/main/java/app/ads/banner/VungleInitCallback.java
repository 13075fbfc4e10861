/*
 * Logs the outcome of Vungle initialization and does nothing else. Success writes one debug line.
 * An error logs the exception's message followed by its code, each null-safe. Auto-cache notices
 * are ignored.
 */
package app.ads.banner;

import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInitCallback implements InitCallback {

    @Override
    public final void onAutoCacheAdAvailable(String str) {
    }

    @Override
    public final void onError(VungleException vungleException) {
        // With a null exception, a null String joined to String.valueOf(null) gives the text
        // nullnull.
        Log.d(
                "vungleInitError",
                (vungleException != null ? vungleException.getMessage() : null) + String.valueOf(vungleException != null ? Integer.valueOf(vungleException.getExceptionCode()) : null)
        );
    }

    @Override
    public final void onSuccess() {
        Log.d("vungleInitSuccess", "vungleIntSuccess");
    }
}
