/*
 * Dispatches to one of many static module factory methods, chosen by an index fixed at
 * construction. Each get call passes the DiConstructor to the method matching that index and
 * returns its result unchanged, so one class can stand in for many ClassFactory lambdas.
 */
package app.config;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.ub.config.DiUbConfiguration;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;

public final class ModuleClassFactory implements ClassFactory {
    /**
     * Selects the target method; values 0 to 28 each map to one method, and every other value,
     * including negatives, goes to the default branch.
     */
    public final int index;

    public ModuleClassFactory(int index) {
        this.index = index;
    }

    /**
     * Example: a factory built with index 7 calls IahbModuleInterface.c(dic) on every get, and one
     * built with 29 or -1 calls RichMediaLightModuleInterface.r(dic).
     */
    public Object get(DiConstructor dic) {
        switch (index) {
            case 0:
                return DiUbConfiguration.j(dic);
            case 1:
                return DiAdQualityViolationReporterLayer.e(dic);
            case 2:
                return DiAdQualityViolationReporterLayer.a(dic);
            case 3:
                return DiAdQualityViolationReporterLayer.c(dic);
            case 4:
                return DiAdQualityViolationReporterLayer.d(dic);
            case 5:
                return DiWebViewLayer.c(dic);
            case 6:
                return DiWebViewLayer.a(dic);
            case 7:
                return IahbModuleInterface.c(dic);
            case 8:
                return IahbModuleInterface.a(dic);
            case 9:
                return InterstitialModuleInterface.d(dic);
            case 10:
                return InterstitialModuleInterface.b(dic);
            case 11:
                return InterstitialModuleInterface.e(dic);
            case 12:
                return NativeModuleInterface.f(dic);
            case 13:
                return NativeModuleInterface.a(dic);
            case 14:
                return NativeModuleInterface.b(dic);
            case 15:
                return NativeModuleInterface.d(dic);
            case 16:
                return RewardedAdsModuleInterface.e(dic);
            case 17:
                return RewardedAdsModuleInterface.d(dic);
            case 18:
                return RewardedAdsModuleInterface.c(dic);
            case 19:
                return RichMediaLightModuleInterface.f(dic);
            case 20:
                return RichMediaLightModuleInterface.j(dic);
            case 21:
                return RichMediaLightModuleInterface.u(dic);
            case 22:
                return RichMediaLightModuleInterface.q(dic);
            case 23:
                return RichMediaLightModuleInterface.t(dic);
            case 24:
                return RichMediaLightModuleInterface.g(dic);
            case 25:
                return RichMediaLightModuleInterface.o(dic);
            case 26:
                return RichMediaLightModuleInterface.s(dic);
            case 27:
                return RichMediaLightModuleInterface.h(dic);
            case 28:
                return RichMediaLightModuleInterface.d(dic);
            // Catches every index not listed above, so a mistyped index quietly reaches this
            // method instead of failing.
            default:
                return RichMediaLightModuleInterface.r(dic);
        }
    }
}
