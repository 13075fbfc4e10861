/* Stand-in for the Vungle ad service; the real SDK is an ad service and is not rebuilt here. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
