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
 * Each instance is bound to one tab index, and each click puts the calculator for that index into
 * the home fragment's child container.
 */
public final class HomeTabClickListener implements View.OnClickListener {
    /**
     * This is set once in the constructor, so the view keeps the index it was bound with. Indices
     * 0 to 12 select specific calculators, and every other value goes to the default branch.
     */
    public final int tabIndex;

    public HomeTabClickListener(Home1 home, int i) {
        this.tabIndex = i;
        this.homeFragment = home;
    }

    public final Home1 homeFragment;

    @Override
    public final void onClick(View v) {
        int i = this.tabIndex;
        // Only the child fragment manager is used here, so holding the home screen as a plain
        // Fragment is enough.
        Fragment fragment = this.homeFragment;
        // Every branch creates a new fragment object on each click, even when the same tab is
        // clicked twice in a row.
        switch (i) {
            case 0:
                CurrentFragment currentFragment = new CurrentFragment();
                // getChildFragmentManager throws IllegalStateException when the home fragment is
                // not attached, so a click that arrives after detachment fails here.
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childFragmentManager);
                transaction.c();
                // Every branch uses the same container id and the same tag, so the tag cannot tell
                // which calculator is currently showing.
                transaction.e(R.id.home1, currentFragment, "findThisFragment");
                transaction.h();
                return;
            case 1:
                EnergyCalcFragment2 energyCalcFragment2 = new EnergyCalcFragment2();
                FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(childFragmentManager2);
                transaction2.c();
                transaction2.e(R.id.home1, energyCalcFragment2, "findThisFragment");
                transaction2.h();
                return;
            case 2:
                WattHoursFragment wattHoursFragment = new WattHoursFragment();
                FragmentManager childFragmentManager3 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction3 = new androidx.fragment.app.a_2(childFragmentManager3);
                transaction3.c();
                transaction3.e(R.id.home1, wattHoursFragment, "findThisFragment");
                transaction3.h();
                return;
            case 3:
                AmpsVoltsFragment ampsVoltsFragment = new AmpsVoltsFragment();
                FragmentManager childFragmentManager4 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction4 = new androidx.fragment.app.a_2(childFragmentManager4);
                transaction4.c();
                transaction4.e(R.id.home1, ampsVoltsFragment, "findThisFragment");
                transaction4.h();
                return;
            case 4:
                VoltageCalcFragment2 voltageCalcFragment2 = new VoltageCalcFragment2();
                FragmentManager childFragmentManager5 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction5 = new androidx.fragment.app.a_2(childFragmentManager5);
                transaction5.c();
                transaction5.e(R.id.home1, voltageCalcFragment2, "findThisFragment");
                transaction5.h();
                return;
            case 5:
                WattsCalcFragment wattsCalcFragment = new WattsCalcFragment();
                FragmentManager childFragmentManager6 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction6 = new androidx.fragment.app.a_2(childFragmentManager6);
                transaction6.c();
                transaction6.e(R.id.home1, wattsCalcFragment, "findThisFragment");
                transaction6.h();
                return;
            case 6:
                KvaWattFragment kvaWattFragment = new KvaWattFragment();
                FragmentManager childFragmentManager7 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction7 = new androidx.fragment.app.a_2(childFragmentManager7);
                transaction7.c();
                transaction7.e(R.id.home1, kvaWattFragment, "findThisFragment");
                transaction7.h();
                return;
            case 7:
                ChargeCalcFragment chargeCalcFragment = new ChargeCalcFragment();
                FragmentManager childFragmentManager8 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction8 = new androidx.fragment.app.a_2(childFragmentManager8);
                transaction8.c();
                transaction8.e(R.id.home1, chargeCalcFragment, "findThisFragment");
                transaction8.h();
                return;
            case 8:
                PowerCalcFragment5 powerCalcFragment5 = new PowerCalcFragment5();
                FragmentManager childFragmentManager9 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction9 = new androidx.fragment.app.a_2(childFragmentManager9);
                transaction9.c();
                transaction9.e(R.id.home1, powerCalcFragment5, "findThisFragment");
                transaction9.h();
                return;
            case 9:
                ElectricityCalcFragment electricityCalcFragment = new ElectricityCalcFragment();
                FragmentManager childFragmentManager10 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction10 = new androidx.fragment.app.a_2(childFragmentManager10);
                transaction10.c();
                transaction10.e(R.id.home1, electricityCalcFragment, "findThisFragment");
                transaction10.h();
                return;
            case 10:
                ApplianceEnergyFragment applianceEnergyFragment = new ApplianceEnergyFragment();
                FragmentManager childFragmentManager11 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction11 = new androidx.fragment.app.a_2(childFragmentManager11);
                transaction11.c();
                transaction11.e(R.id.home1, applianceEnergyFragment, "findThisFragment");
                transaction11.h();
                return;
            case 11:
                EnergyCalcFragment4 energyCalcFragment4 = new EnergyCalcFragment4();
                FragmentManager childFragmentManager12 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction12 = new androidx.fragment.app.a_2(childFragmentManager12);
                transaction12.c();
                transaction12.e(R.id.home1, energyCalcFragment4, "findThisFragment");
                transaction12.h();
                return;
            case 12:
                ChargeCalcFragment2 chargeCalcFragment2 = new ChargeCalcFragment2();
                FragmentManager childFragmentManager13 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction13 = new androidx.fragment.app.a_2(childFragmentManager13);
                transaction13.c();
                transaction13.e(R.id.home1, chargeCalcFragment2, "findThisFragment");
                transaction13.h();
                return;
            // Any index outside 0 to 12, negative values included, shows EnergyCalcFragment
            // instead of failing.
            default:
                EnergyCalcFragment energyCalcFragment = new EnergyCalcFragment();
                FragmentManager childFragmentManager14 = fragment.getChildFragmentManager();
                androidx.fragment.app.a_2 transaction14 = new androidx.fragment.app.a_2(childFragmentManager14);
                transaction14.c();
                transaction14.e(R.id.home1, energyCalcFragment, "findThisFragment");
                transaction14.h();
                return;
        }
    }
}
