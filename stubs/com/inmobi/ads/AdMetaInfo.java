/* Stand-in for the InMobi ad service; the real SDK is an ad service and is not rebuilt here. */
package com.inmobi.ads;

public final class AdMetaInfo {
}
