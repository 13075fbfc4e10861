package helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

public final class TransactionHelpers {
    /** Both arguments are the same manager; the transaction is begun on the first. */
    public static a_2 beginTransaction(FragmentManager fragmentManager, FragmentManager manager) {
        return new a_2(fragmentManager);
    }

    /** Adds the transaction to the back stack, replaces the container's fragment and commits. */
    public static void commitFragment(a_2 transaction, int containerId, Fragment fragment, String tag) {
        transaction.c();
        transaction.e(containerId, fragment, tag);
        transaction.h();
    }
}
