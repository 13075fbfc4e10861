/*
 * A thin static wrapper over View.findViewById that searches from the given root downward.
 */
package q6;

import android.view.View;

/** Finds the view with the given id under root, root itself included; null when there is none. */
public final class ViewFinder {
    public static View findChildView(int id, View root) {
        return root.findViewById(id);
    }
}
