/*
 * Wraps starting and committing a fragment transaction, so every replace is recorded on the back
 * stack before commit.
 */
package helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TransactionHelpers {
    /** Both arguments are the same manager; the transaction is begun on the first. */
    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, FragmentManager manager) {
        return fragmentManager.beginTransaction();
    }

    /** Adds the transaction to the back stack, replaces the container's fragment and commits. */
    public static void commitFragment(FragmentTransaction transaction, int containerId, Fragment fragment, String tag) {
        // The entry has no name, so it cannot be popped by name.
        transaction.addToBackStack(null);
        transaction.replace(containerId, fragment, tag);
        // commit() schedules the work on the main thread instead of running it now.
        transaction.commit();
    }
}
