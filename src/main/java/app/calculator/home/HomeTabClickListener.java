/*
 * Turns a tap on one of the home screen's calculator entries into navigation. Each listener is
 * built with the Home1 fragment that hosts it and a fixed index. onClick maps that index to a
 * calculator fragment, creates a fresh instance and swaps it into the R.id.home1 container through
 * the host's child fragment manager. Every case records the swap on the back stack, so Back
 * restores the previous screen. Any index outside 0 to 12 falls through to EnergyCalcFragment.
 */
package app.calculator.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import app.calculator.AmpsVoltsFragment;
import app.calculator.ApplianceEnergyFragment;
import app.calculator.ChargeCalcFragment;
import app.calculator.ChargeCalcFragment2;
import app.calculator.CurrentFragment;
import app.calculator.ElectricityCalcFragment;
import app.calculator.EnergyCalcFragment;
import app.calculator.EnergyCalcFragment2;
import app.calculator.EnergyCalcFragment4;
import app.calculator.KvaWattFragment;
import app.calculator.PowerCalcFragment5;
import app.calculator.VoltageCalcFragment2;
import app.calculator.WattHoursFragment;
import app.calculator.WattsCalcFragment;

/**
 * Holds no state beyond its two final fields, so one instance per entry can be attached with
 * setOnClickListener and reused for every tap, and a tap never changes which screen it opens.
 */
public final class HomeTabClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 select a specific screen; every other value, negatives included, selects the
     * default branch.
     */
    public final int tabIndex;

    /**
     * Neither argument is checked, so a null home only fails later, when onClick asks it for its
     * child fragment manager.
     */
    public HomeTabClickListener(Home1 home, int i) {
        this.tabIndex = i;
        this.homeFragment = home;
    }

    public final Home1 homeFragment;

    @Override
    public final void onClick(View v) {
        int i = this.tabIndex;
        // This assignment compiles only because Home1 is a Fragment. Taking the child manager from
        // it scopes every transaction to this host rather than to the activity.
        Fragment fragment = this.homeFragment;
        // Every branch repeats the same four steps and returns, so only the fragment class
        // differs. A new screen needs a copied case with a new index, placed above the default.
        switch (i) {
            case 0:
                CurrentFragment currentFragment = new CurrentFragment();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                // A null name lets the entry be popped only by position. Each tap adds one entry,
                // so three taps need three Back presses to get back to the home content.
                transaction.addToBackStack(null);
                // replace removes whatever sits in this host's R.id.home1 container and adds the
                // new fragment there. That container must exist in Home1's own view, or the
                // transaction fails when it runs. All branches share one tag, so a lookup by it
                // finds the calculator now shown.
                transaction.replace(R.id.home1, currentFragment, "findThisFragment");
                // commit schedules the transaction instead of running it at once, and it throws if
                // the host's state has already been saved.
                transaction.commit();
                return;
            case 1:
                // Index 1 opens EnergyCalcFragment2, a different class from the default branch's
                // EnergyCalcFragment, so index 1 and an out-of-range index land on different
                // screens.
                EnergyCalcFragment2 energyCalcFragment2 = new EnergyCalcFragment2();
                FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction2 = childFragmentManager2.beginTransaction();
                transaction2.addToBackStack(null);
                transaction2.replace(R.id.home1, energyCalcFragment2, "findThisFragment");
                transaction2.commit();
                return;
            case 2:
                WattHoursFragment wattHoursFragment = new WattHoursFragment();
                FragmentManager childFragmentManager3 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction3 = childFragmentManager3.beginTransaction();
                transaction3.addToBackStack(null);
                transaction3.replace(R.id.home1, wattHoursFragment, "findThisFragment");
                transaction3.commit();
                return;
            case 3:
                AmpsVoltsFragment ampsVoltsFragment = new AmpsVoltsFragment();
                FragmentManager childFragmentManager4 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction4 = childFragmentManager4.beginTransaction();
                transaction4.addToBackStack(null);
                transaction4.replace(R.id.home1, ampsVoltsFragment, "findThisFragment");
                transaction4.commit();
                return;
            case 4:
                VoltageCalcFragment2 voltageCalcFragment2 = new VoltageCalcFragment2();
                FragmentManager childFragmentManager5 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction5 = childFragmentManager5.beginTransaction();
                transaction5.addToBackStack(null);
                transaction5.replace(R.id.home1, voltageCalcFragment2, "findThisFragment");
                transaction5.commit();
                return;
            case 5:
                WattsCalcFragment wattsCalcFragment = new WattsCalcFragment();
                FragmentManager childFragmentManager6 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction6 = childFragmentManager6.beginTransaction();
                transaction6.addToBackStack(null);
                transaction6.replace(R.id.home1, wattsCalcFragment, "findThisFragment");
                transaction6.commit();
                return;
            case 6:
                KvaWattFragment kvaWattFragment = new KvaWattFragment();
                FragmentManager childFragmentManager7 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction7 = childFragmentManager7.beginTransaction();
                transaction7.addToBackStack(null);
                transaction7.replace(R.id.home1, kvaWattFragment, "findThisFragment");
                transaction7.commit();
                return;
            case 7:
                // Indices 7 and 12 open two separate classes, ChargeCalcFragment and
                // ChargeCalcFragment2.
                ChargeCalcFragment chargeCalcFragment = new ChargeCalcFragment();
                FragmentManager childFragmentManager8 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction8 = childFragmentManager8.beginTransaction();
                transaction8.addToBackStack(null);
                transaction8.replace(R.id.home1, chargeCalcFragment, "findThisFragment");
                transaction8.commit();
                return;
            case 8:
                PowerCalcFragment5 powerCalcFragment5 = new PowerCalcFragment5();
                FragmentManager childFragmentManager9 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction9 = childFragmentManager9.beginTransaction();
                transaction9.addToBackStack(null);
                transaction9.replace(R.id.home1, powerCalcFragment5, "findThisFragment");
                transaction9.commit();
                return;
            case 9:
                ElectricityCalcFragment electricityCalcFragment = new ElectricityCalcFragment();
                FragmentManager childFragmentManager10 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction10 = childFragmentManager10.beginTransaction();
                transaction10.addToBackStack(null);
                transaction10.replace(R.id.home1, electricityCalcFragment, "findThisFragment");
                transaction10.commit();
                return;
            case 10:
                ApplianceEnergyFragment applianceEnergyFragment = new ApplianceEnergyFragment();
                FragmentManager childFragmentManager11 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction11 = childFragmentManager11.beginTransaction();
                transaction11.addToBackStack(null);
                transaction11.replace(R.id.home1, applianceEnergyFragment, "findThisFragment");
                transaction11.commit();
                return;
            case 11:
                EnergyCalcFragment4 energyCalcFragment4 = new EnergyCalcFragment4();
                FragmentManager childFragmentManager12 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction12 = childFragmentManager12.beginTransaction();
                transaction12.addToBackStack(null);
                transaction12.replace(R.id.home1, energyCalcFragment4, "findThisFragment");
                transaction12.commit();
                return;
            case 12:
                ChargeCalcFragment2 chargeCalcFragment2 = new ChargeCalcFragment2();
                FragmentManager childFragmentManager13 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction13 = childFragmentManager13.beginTransaction();
                transaction13.addToBackStack(null);
                transaction13.replace(R.id.home1, chargeCalcFragment2, "findThisFragment");
                transaction13.commit();
                return;
            default:
                // Reached for any index other than 0 to 12, such as 13 or -1, so a miswired index
                // still opens a screen instead of doing nothing.
                EnergyCalcFragment energyCalcFragment = new EnergyCalcFragment();
                FragmentManager childFragmentManager14 = fragment.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction14 = childFragmentManager14.beginTransaction();
                transaction14.addToBackStack(null);
                transaction14.replace(R.id.home1, energyCalcFragment, "findThisFragment");
                transaction14.commit();
                return;
        }
    }
}
