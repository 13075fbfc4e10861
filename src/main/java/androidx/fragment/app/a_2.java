package androidx.fragment.app;

/**
 * The app's fragment transaction under its short names: c() adds it to the back stack, e()
 * replaces the container's fragment, f() sets the animations and h() commits.
 */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    public final void c() {
        transaction.addToBackStack(null);
    }

    public final void e(int containerId, Fragment fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
    }

    public final void f(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
    }

    public final int h() {
        return transaction.commit();
    }
}
