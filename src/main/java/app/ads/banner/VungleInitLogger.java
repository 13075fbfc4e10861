/*
 * A Vungle initialization callback that only writes debug logs under the vungleInitSuccess or
 * vungleInitError tag. The error text joins the exception message and code. Each part is
 * null-guarded, so a null exception logs nullnull.
 */
package app.ads.banner;

import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInitLogger implements InitCallback {

    @Override
    public final void onAutoCacheAdAvailable(String str) {
    }

    @Override
    public final void onError(VungleException vungleException) {
        Log.d(
                "vungleInitError",
                (vungleException != null ? vungleException.getMessage() : null) + String.valueOf(vungleException != null ? Integer.valueOf(vungleException.getExceptionCode()) : null)
        );
    }

    @Override
    public final void onSuccess() {
        Log.d("vungleInitSuccess", "vungleInitSuccess");
    }
}
