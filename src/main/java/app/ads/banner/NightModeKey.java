/*
 * A value type with no fields. equals returns true for any other NightModeKey and false for
 * anything else, and hashCode returns the hash of the shared FalseSupplier instance, so every
 * instance hashes to the same value.
 */
package app.ads.banner;

import kotlin.jvm.internal.Intrinsics;

public final class NightModeKey {

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NightModeKey)) {
            return false;
        }
        ((NightModeKey) obj).getClass();
        FalseSupplier falsePredicate = FalseSupplier.INSTANCE;
        return Intrinsics.areEqual(falsePredicate, falsePredicate);
    }

    @Override
    public final int hashCode() {
        FalseSupplier falsePredicate = FalseSupplier.INSTANCE;
        return falsePredicate.hashCode();
    }
}
