package android.support.v4.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentReplacer {
    /** Replaces the container's fragment in fragmentManager and commits. */
    public static void replace(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }
}
