/*
 * Turns a tap on a home menu entry into navigation: the listener holds a fixed index and the Home1
 * fragment that owns the menu, and onClick maps that index to one calculator fragment. Every
 * branch runs the same sequence on Home1's child fragment manager: begin a transaction, record it
 * on the back stack, replace whatever sits in the R.id.home1 container with a new instance of the
 * chosen fragment under the tag "findThisFragment", then commit. Indices 0 through 28 each have
 * their own screen, and any other value falls through to OhmsLawCalculatorFragment. Because each
 * transaction is recorded on the child back stack, popping that stack brings back the screen that
 * was in the container before.
 */
package app.calculator.home;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import app.calculator.PhaseCalcFragment;
import app.calculator.VoltageCalcFragment;
import app.calculator.PhaseCurrentFragment;
import app.calculator.PowerConverterFragment;
import app.calculator.PowerFactorFragment;
import app.calculator.KvaFragment;
import app.calculator.CurrentCalcFragment;
import app.calculator.PowerCalcFragment3;
import app.calculator.KilowattHoursFragment;
import app.calculator.PowerVaCalcFragment;
import app.calculator.KvaKilowattFragment;
import app.calculator.PhaseCalcFragment3;
import app.calculator.PowerCalcFragment4;
import app.calculator.EnergyFragment;
import app.calculator.EnergyCalcFragment3;
import app.calculator.ToolFragment15;
import app.calculator.CalculatorFragment;
import app.calculator.PowerFactorFragment2;
import app.calculator.PhaseCalcFragment2;
import app.calculator.WattsFragment;
import app.calculator.KilowattFragment;
import app.calculator.VoltAmpFragment;
import app.calculator.VoltAmpCalcFragment;
import app.calculator.VoltageDividerFragment;
import app.calculator.OhmsLawFragment;
import app.calculator.PowerCalcFragment;
import app.calculator.PowerCalcFragment2;
import app.calculator.JoulesFragment;
import app.calculator.ChargeConverterFragment;
import app.calculator.OhmsLawCalculatorFragment;

import kotlin.jvm.internal.Intrinsics;

// Each index opens a different calculator screen inside the home container.
public final class HomeMenuClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and final, so a given listener instance always opens the same
     * screen; values 0 to 28 select a specific case, and anything else, negative values included,
     * reaches the default branch.
     */
    public final int index;
    /**
     * Owner whose child fragment manager performs the navigation; onClick only uses it as a plain
     * Fragment, so any Home1 instance that has a view containing R.id.home1 can drive it.
     */
    public final Home1 home;

    /**
     * Stores both arguments without checks: a null home is only detected on the first click, and
     * an out-of-range index is never an error because onClick always has a default branch to take.
     */
    public  HomeMenuClickListener(Home1 home, int i) {
        this.index = i;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are copied to locals and the switch picks the fragment class; every branch
        // returns right after its commit, so a single click schedules exactly one transaction.
        int i = this.index;
        Fragment fragment = this.home;
        switch (i) {
            case 0: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                // Throws before any fragment is created when home is null, with "this$0" as the
                // name reported in the exception message, so a listener built with a null owner
                // fails here rather than partway through the transaction.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhaseCalcFragment phaseCalcFragment = new PhaseCalcFragment();
                // The child manager of Home1 is used rather than the activity's, so the new
                // fragment becomes a child of Home1, the container id is looked up inside Home1's
                // own view, and the back-stack entry belongs to this child manager.
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                // A null name means the entry can only be undone by popping the latest entry:
                // opening index 0 and then index 1 leaves two entries on this child stack, and two
                // pops return R.id.home1 to what it held before either click.
                backStackRecord.addToBackStack(null);
                // replace removes every fragment currently added to R.id.home1 in this manager and
                // adds the new one; every branch uses the same tag "findThisFragment", so a tag
                // lookup alone cannot tell which calculator is showing.
                backStackRecord.replace(R.id.home1, phaseCalcFragment, "findThisFragment");
                // commit only schedules the transaction to run later on the main thread, so the
                // new fragment is not yet attached when onClick returns; if Home1's state has
                // already been saved, commit throws IllegalStateException instead.
                backStackRecord.commit();
                return;
            }
            // Index 1 shows VoltageCalcFragment with the same four steps as case 0; addToBackStack
            // and replace have to be queued before commit, because commit hands the finished
            // transaction to the manager.
            case 1: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                VoltageCalcFragment voltageCalcFragment = new VoltageCalcFragment();
                FragmentManager childFragmentManager2 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord2 = childFragmentManager2.beginTransaction();
                backStackRecord2.addToBackStack(null);
                backStackRecord2.replace(R.id.home1, voltageCalcFragment, "findThisFragment");
                backStackRecord2.commit();
                return;
            }
            // Index 2 shows PhaseCurrentFragment; each click constructs a fresh instance, so
            // nothing from an earlier visit to this screen is passed to the new one by this code.
            case 2: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhaseCurrentFragment phaseCurrentFragment = new PhaseCurrentFragment();
                FragmentManager childFragmentManager3 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager3.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, phaseCurrentFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 3 shows PowerConverterFragment; tapping the same entry twice stacks two
            // separate instances and two back-stack entries, one per tap.
            case 3: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerConverterFragment powerConverterFragment = new PowerConverterFragment();
                FragmentManager childFragmentManager4 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager4.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerConverterFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 4 shows PowerFactorFragment, a different class from PowerFactorFragment2,
            // which index 17 opens.
            case 4: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerFactorFragment powerFactorFragment = new PowerFactorFragment();
                FragmentManager childFragmentManager5 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager5.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerFactorFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 5 shows KvaFragment; index 10 uses the separate KvaKilowattFragment.
            case 5: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                KvaFragment kvaFragment = new KvaFragment();
                FragmentManager childFragmentManager6 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager6.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, kvaFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 6 shows CurrentCalcFragment, built with its no-argument constructor and no
            // arguments Bundle, so the menu passes it no input.
            case 6: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CurrentCalcFragment currentCalcFragment = new CurrentCalcFragment();
                FragmentManager childFragmentManager7 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager7.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, currentCalcFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 7 shows PowerCalcFragment3; the power screens sit at indices 7, 12, 25 and 26
            // (PowerCalcFragment3, PowerCalcFragment4, PowerCalcFragment, PowerCalcFragment2), so
            // the class suffix does not follow the index order.
            case 7: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerCalcFragment3 powerCalcFragment3 = new PowerCalcFragment3();
                FragmentManager childFragmentManager8 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager8.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerCalcFragment3, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 8 shows KilowattHoursFragment, following the same replace-and-record sequence.
            case 8: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                KilowattHoursFragment kilowattHoursFragment = new KilowattHoursFragment();
                FragmentManager childFragmentManager9 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager9.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, kilowattHoursFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 9 shows PowerVaCalcFragment.
            case 9: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerVaCalcFragment powerVaCalcFragment = new PowerVaCalcFragment();
                FragmentManager childFragmentManager10 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager10.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerVaCalcFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 10 shows KvaKilowattFragment, distinct from the KvaFragment of index 5.
            case 10: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                KvaKilowattFragment kvaKilowattFragment = new KvaKilowattFragment();
                FragmentManager childFragmentManager11 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager11.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, kvaKilowattFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 11 shows PhaseCalcFragment3; the phase screens are at 0, 11 and 18
            // (PhaseCalcFragment, PhaseCalcFragment3, PhaseCalcFragment2).
            case 11: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhaseCalcFragment3 phaseCalcFragment3 = new PhaseCalcFragment3();
                FragmentManager childFragmentManager12 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager12.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, phaseCalcFragment3, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 12 shows PowerCalcFragment4.
            case 12: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerCalcFragment4 powerCalcFragment4 = new PowerCalcFragment4();
                FragmentManager childFragmentManager13 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager13.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerCalcFragment4, "findThisFragment");
                backStackRecord.commit();
                return;
            }
            // Index 13 shows EnergyFragment; index 14 opens the separate EnergyCalcFragment3.
            case 13: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EnergyFragment energyFragment = new EnergyFragment();
                FragmentManager childFragmentManager14 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager14.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, energyFragment, "findThisFragment");
                backStackRecord.commit();
                return;
            }

            // Index 14 shows EnergyCalcFragment3 even though its local is named
            // voltageCalcFragment; the class in the new expression decides which screen appears,
            // not the variable name.
            case 14: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Block-scoped locals let this case reuse the names childFragmentManager and
                // backStackRecord from case 0 without clashing.
                EnergyCalcFragment3 voltageCalcFragment = new EnergyCalcFragment3();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, voltageCalcFragment, "findThisFragment");
                backStackRecord.commit();


                return;
            }
            // Index 15 shows ToolFragment15, committed the same way as every other entry.
            case 15: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                ToolFragment15 toolFragment = new ToolFragment15();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, toolFragment, "findThisFragment");
                backStackRecord.commit();


                return;
            }

            // Index 16 shows CalculatorFragment.
            case 16: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CalculatorFragment calculatorFragment = new CalculatorFragment();
                FragmentManager childFragmentManager15 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord3 = childFragmentManager15.beginTransaction();
                backStackRecord3.addToBackStack(null);
                backStackRecord3.replace(R.id.home1, calculatorFragment, "findThisFragment");
                backStackRecord3.commit();



                return;
            }

            // Index 17 shows PowerFactorFragment2.
            case 17: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PowerFactorFragment2 powerFactorFragment2 = new PowerFactorFragment2();
                FragmentManager childFragmentManager16 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord4 = childFragmentManager16.beginTransaction();
                backStackRecord4.addToBackStack(null);
                backStackRecord4.replace(R.id.home1, powerFactorFragment2, "findThisFragment");
                backStackRecord4.commit();


                return;
            }
            // Index 18 shows PhaseCalcFragment2, held in a local named powerFactorFragment; as in
            // case 14, the constructed type is what lands in R.id.home1.
            case 18: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                PhaseCalcFragment2 powerFactorFragment = new PhaseCalcFragment2();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                backStackRecord.addToBackStack(null);
                backStackRecord.replace(R.id.home1, powerFactorFragment, "findThisFragment");
                backStackRecord.commit();


                return;
            }

            // Index 19 shows WattsFragment.
            case 19: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                WattsFragment wattsFragment = new WattsFragment();
                FragmentManager childFragmentManager17 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord5 = childFragmentManager17.beginTransaction();
                backStackRecord5.addToBackStack(null);
                backStackRecord5.replace(R.id.home1, wattsFragment, "findThisFragment");
                backStackRecord5.commit();

                return;
            }
            // Index 20 shows KilowattFragment, unrelated to the KilowattHoursFragment of index 8.
            case 20: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                KilowattFragment kilowattFragment = new KilowattFragment();
                FragmentManager childFragmentManager18 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord6 = childFragmentManager18.beginTransaction();
                backStackRecord6.addToBackStack(null);
                backStackRecord6.replace(R.id.home1, kilowattFragment, "findThisFragment");
                backStackRecord6.commit();



                return;
            }
            // Index 21 shows VoltAmpFragment.
            case 21: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                VoltAmpFragment voltAmpFragment = new VoltAmpFragment();
                FragmentManager childFragmentManager19 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord7 = childFragmentManager19.beginTransaction();
                backStackRecord7.addToBackStack(null);
                backStackRecord7.replace(R.id.home1, voltAmpFragment, "findThisFragment");
                backStackRecord7.commit();



                return;
            }
            // Index 22 shows VoltAmpCalcFragment, a separate class from index 21's
            // VoltAmpFragment.
            case 22: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                VoltAmpCalcFragment voltAmpCalcFragment = new VoltAmpCalcFragment();
                FragmentManager childFragmentManager20 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord8 = childFragmentManager20.beginTransaction();
                backStackRecord8.addToBackStack(null);
                backStackRecord8.replace(R.id.home1, voltAmpCalcFragment, "findThisFragment");
                backStackRecord8.commit();



                return;
            }
            // Index 23 shows VoltageDividerFragment.
            case 23: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                VoltageDividerFragment voltageDividerFragment = new VoltageDividerFragment();
                FragmentManager childFragmentManager21 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord9 = childFragmentManager21.beginTransaction();
                backStackRecord9.addToBackStack(null);
                backStackRecord9.replace(R.id.home1, voltageDividerFragment, "findThisFragment");
                backStackRecord9.commit();



                return;
            }
            // Index 24 shows OhmsLawFragment, which is not the OhmsLawCalculatorFragment that the
            // default branch opens.
            case 24: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                OhmsLawFragment ohmsLawFragment = new OhmsLawFragment();
                FragmentManager childFragmentManager22 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord10 = childFragmentManager22.beginTransaction();
                backStackRecord10.addToBackStack(null);
                backStackRecord10.replace(R.id.home1, ohmsLawFragment, "findThisFragment");
                backStackRecord10.commit();



                return;
            }
            // Index 25 shows PowerCalcFragment.
            case 25: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                PowerCalcFragment powerCalcFragment = new PowerCalcFragment();
                FragmentManager childFragmentManager24 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord11 = childFragmentManager24.beginTransaction();
                backStackRecord11.addToBackStack(null);
                backStackRecord11.replace(R.id.home1, powerCalcFragment, "findThisFragment");
                backStackRecord11.commit();



                return;
            }
            // Index 26 shows PowerCalcFragment2, held in a local named voltageCalcFragment2.
            case 26: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                PowerCalcFragment2 voltageCalcFragment2 = new PowerCalcFragment2();
                FragmentManager childFragmentManager25 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord12 = childFragmentManager25.beginTransaction();
                backStackRecord12.addToBackStack(null);
                backStackRecord12.replace(R.id.home1, voltageCalcFragment2, "findThisFragment");
                backStackRecord12.commit();



                return;
            }
            // Index 27 shows JoulesFragment.
            case 27: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                JoulesFragment joulesFragment = new JoulesFragment();
                FragmentManager childFragmentManager26 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord13 = childFragmentManager26.beginTransaction();
                backStackRecord13.addToBackStack(null);
                backStackRecord13.replace(R.id.home1, joulesFragment, "findThisFragment");
                backStackRecord13.commit();



                return;
            }
            // Index 28 is the last explicit index and shows ChargeConverterFragment; a menu with
            // more entries than this needs new cases, otherwise the extra entries land in the
            // default branch.
            case 28: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChargeConverterFragment chargeConverterFragment = new ChargeConverterFragment();
                FragmentManager childFragmentManager27 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord14 = childFragmentManager27.beginTransaction();
                backStackRecord14.addToBackStack(null);
                backStackRecord14.replace(R.id.home1, chargeConverterFragment, "findThisFragment");
                backStackRecord14.commit();



                return;
            }


            // Catches every index outside 0 to 28: an index of 29 or -1 lands here and opens
            // OhmsLawCalculatorFragment, so a mismatch between menu positions and these cases
            // shows a wrong screen instead of failing.
            default: {
                int defaultPosition = Home1.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                OhmsLawCalculatorFragment ohmsLawCalculatorFragment = new OhmsLawCalculatorFragment();
                FragmentManager childFragmentManager28 = fragment.getChildFragmentManager();
                FragmentTransaction backStackRecord15 = childFragmentManager28.beginTransaction();
                backStackRecord15.addToBackStack(null);
                backStackRecord15.replace(R.id.home1, ohmsLawCalculatorFragment, "findThisFragment");
                // Like every branch, this only schedules the transaction, and it is the last
                // statement before returning.
                backStackRecord15.commit();



                return;
            }
               }
    }
}
