/* Stand-in for the InMobi ad service; the real SDK is an ad service and is not rebuilt here. */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
