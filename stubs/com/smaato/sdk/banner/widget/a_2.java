/* Stand-in for the Smaato ad service; the real SDK is an ad service and is not rebuilt here. */
package com.smaato.sdk.banner.widget;

public final class a_2 {

    private a_2() {
    }

    public static void a(BannerView.EventListener listener, BannerView bannerView) {
    }

    public static void b(BannerView.EventListener listener, BannerView bannerView, BannerError bannerError) {
    }

    public static void c(BannerView.EventListener listener, BannerView bannerView) {
    }

    public static void d(BannerView.EventListener listener, BannerView bannerView) {
    }

    public static void e(BannerView.EventListener listener, BannerView bannerView) {
    }
}
