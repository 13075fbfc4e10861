/*
 * Orders back-stack entries by a fixed chain of tie-breakers. Entries flagged isDefault rank
 * highest, then entries with arguments, then those with more arguments, then single-top ones, and
 * finally the larger id. compareTo routes the raw Comparable call into this chain.
 */
package app.navigation;

import android.os.Bundle;

import checks.NullChecks;

public final class NavBackStackEntry implements Comparable {
    public final NavDestination destination;
    public final Bundle arguments;
    public final boolean isDefault;
    public final boolean isSingleTop;
    public final int id;

    /**
     * Only the destination is required to be non-null; arguments may be null, which affects
     * ordering.
     */
    public NavBackStackEntry(NavDestination destination, Bundle arguments, boolean isDefault, boolean isSingleTop, int id) {
        NullChecks.checkParameterNotNull(destination, "destination");
        this.destination = destination;
        this.arguments = arguments;
        this.isDefault = isDefault;
        this.isSingleTop = isSingleTop;
        this.id = id;
    }



    /**
     * Returns a positive value when this entry ranks higher. For example, two non-default entries
     * holding 2 and 3 arguments give -1 before the single-top flag or id is looked at.
     */
    public final int compareEntries(NavBackStackEntry other) {
        NullChecks.checkParameterNotNull(other, "other");
        if (this.isDefault && !other.isDefault) {
            return 1;
        } else if (!this.isDefault && other.isDefault) {
            return -1;
        } else if (this.arguments != null && other.arguments == null) {
            return 1;
        } else if (this.arguments == null && other.arguments != null) {
            return -1;
        } else {
            int argumentMatchCount;
            // Reaching this point with this.arguments non-null means other.arguments is non-null
            // too, because the mixed null cases have already returned.
            if (this.arguments != null) {
                Bundle otherArguments = other.arguments;
                NullChecks.checkNotNull(otherArguments);
                argumentMatchCount = this.arguments.size() - otherArguments.size();
                if (argumentMatchCount > 0) {
                    return 1;
                }

                if (argumentMatchCount < 0) {
                    return -1;
                }
            }

            if (this.isSingleTop && !other.isSingleTop) {
                return 1;
            } else {
                // The last tie-breaker is the id difference, so entries that match on everything
                // else are ordered by id.
                return !this.isSingleTop && other.isSingleTop ? -1 : this.id - other.id;
            }
        }
    }

    @Override
    public final int compareTo(Object o) {
        // Passing anything other than a NavBackStackEntry throws ClassCastException at this cast.
        return compareEntries((NavBackStackEntry) o);
    }
}
