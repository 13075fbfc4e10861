/*
 * Performs one fragment swap. A transaction is begun on the given manager, replaces whatever fills
 * containerId with fragment under tag, and is committed to run later on the main thread.
 */
package android.support.v4.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentReplacer {
    /** Replaces the container's fragment in fragmentManager and commits. */
    public static void replace(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }
}
