/*
 * A zero-argument function object whose invoke returns Boolean.FALSE on every call, shared through
 * the INSTANCE field.
 */
package app.ads.banner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda implements Function0 {
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        // The 0 passed to the superclass is the function's arity, which matches Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
