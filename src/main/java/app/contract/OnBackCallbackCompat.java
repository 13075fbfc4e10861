/*
 * Wraps one opaque implementation object whose kind depends on the running API level. The static
 * factories build that object through Api21Factory or Api19Factory, and below API 19 they store
 * null. The no-argument constructor instead picks a provider tier: 26 and up, 19 and up, or a base
 * provider. The instance methods ignore impl and return fixed values. Other classes also use the
 * one-argument constructor to carry arbitrary results, such as a Map.
 */
package app.contract;

import android.os.Build;
import android.os.Bundle;

import platform.Api19Factory;
import platform.Api19Provider;
import platform.Api21Factory;
import platform.Api26Provider;
import platform.BaseProvider;
import platform.NodeInfo;

public class OnBackCallbackCompat {

    /**
     * May be null below API 19, or any object a caller passed in, so readers must cast it
     * according to how the instance was built.
     */
    public final Object impl;


    /**
     * Always returns false; all three arguments are ignored.
     */
    public boolean dispatchResult(int requestCode, int resultCode, Bundle options) {
        return false;
    }

    public NodeInfo getFallbackCallback(int key) {
        return null;
    }

    public NodeInfo getBackCallback(int key) {
        return null;
    }

    /**
     * On API 21 and up all three values reach the factory; on 19 and 20 privateBackCallback is
     * dropped; below 19 impl is null.
     */
    public static OnBackCallbackCompat createBackCallback(int requestCode, int stateRestorationPolicy, int privateBackCallback) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new OnBackCallbackCompat(Api21Factory.createInfo(requestCode, stateRestorationPolicy, privateBackCallback));
        } else {
            return Build.VERSION.SDK_INT >= 19
                    ? new OnBackCallbackCompat(Api19Factory.createInfo(requestCode, stateRestorationPolicy))
                    : new OnBackCallbackCompat((Object) null);
        }
    }

    /**
     * Uses the same API tiers as createBackCallback, but on 19 and 20 returnDefaultPriority is not
     * passed on, so only the first four arguments take effect there.
     */
    public static OnBackCallbackCompat createBackCallbackWithPriority(
            int requestCode,
            int stateRestorationPolicy,
            int privateBackCallback,
            int defaultPriority,
            boolean returnDefaultPriority
    ) {
        return Build.VERSION.SDK_INT >= 21
                ? new OnBackCallbackCompat(
                Api21Factory.createItemInfo(
                        requestCode,
                        stateRestorationPolicy,
                        privateBackCallback,
                        defaultPriority,
                        returnDefaultPriority
                )
        )
                : (
                Build.VERSION.SDK_INT >= 19
                        ? new OnBackCallbackCompat(
                        Api19Factory.createItemInfo(
                                requestCode,
                                stateRestorationPolicy,
                                privateBackCallback,
                                defaultPriority
                        )
                )
                        : new OnBackCallbackCompat((Object) null)
        );
    }

    public OnBackCallbackCompat(Object impl) {
        this.impl = impl;
    }

    /**
     * Each provider receives this wrapper before impl is assigned, so a provider constructor that
     * reads impl would see it unset.
     */
    public OnBackCallbackCompat() {
        this.impl = (
                Build.VERSION.SDK_INT >= 26
                        ? new Api26Provider(this)
                        : (
                        Build.VERSION.SDK_INT >= 19
                                ? new Api19Provider(this)
                                : new BaseProvider(this)
                )
        );
    }
}
