/* Stand-in for the IronSource ad service; the real SDK is an ad service and is not rebuilt here. */
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
}
