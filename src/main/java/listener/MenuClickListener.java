/*
 * Click listener that, on every tap, builds a new calculator fragment picked by the index fixed at
 * construction and commits it into the home2 container of the given Home2 fragment's child
 * fragment manager through TransactionHelpers.
 */
package listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home2.Home2;

import helpers.TransactionHelpers;

import jalnenex.AwgFragment;
import jalnenex.Home2HostFragmentA;
import jalnenex.JalneNexFragment;
import jalnenex.SwgFragment;

/** Opens Home2's wire calculator number index (0 to 3) inside Home2, as Home1's menu does. */
public final class MenuClickListener implements View.OnClickListener {
    public final Home2 home;
    public final int index;

    public MenuClickListener(Home2 home, int index) {
        this.home = home;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment;
        // Only 0, 1 and 2 pick their own fragments; any other value, negatives and 4 or more
        // included, falls to the default branch.
        switch (index) {
            case 0:
                fragment = new Home2HostFragmentA();
                break;
            case 1:
                fragment = new AwgFragment();
                break;
            case 2:
                fragment = new SwgFragment();
                break;
            default:
                fragment = new JalneNexFragment();
        }
        // Each click builds a fresh fragment, so two taps commit two separate instances under the
        // same tag.
        TransactionHelpers.commitFragment(home.getChildFragmentManager().beginTransaction(), R.id.home2, fragment, "findThisFragment");
    }
}
