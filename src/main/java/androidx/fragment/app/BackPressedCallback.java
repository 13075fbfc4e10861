/*
 * Decides what a back press does on one calculator screen, then sends that screen home. For most
 * numbers it casts fragment to the matching class. If that screen is not ad-free and its flag is
 * set, it calls MainActivity.updateBackState(false) and clears the flag. It then commits a new
 * Home1 into R.id.act through the fragment's child manager. The flags are the ones
 * AdCountdownTimer clears on each tick and sets in onFinish. For every class handled in both,
 * number here is that timer's slot plus 3: PhaseCalcFragment is slot 0 there and case 3 here, and
 * PowerCalcFragment is slot 26 there and case 29 here.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.velmetra.electrical.calculater.MainActivity;
import com.velmetra.electrical.calculater.R;
import com.velmetra.electrical.calculater.ui.about.About;
import com.velmetra.electrical.calculater.ui.home1.Home1;

import app.calculator.CurrentCalcFragment;
import app.calculator.EnergyCalcFragment;
import app.calculator.EnergyCalcFragment3;
import app.calculator.EnergyFragment;
import app.calculator.KilowattFragment;
import app.calculator.KilowattHoursFragment;
import app.calculator.PhaseCalcFragment;
import app.calculator.PhaseCalcFragment2;
import app.calculator.PhaseCurrentFragment;
import app.calculator.PowerCalcFragment;
import app.calculator.PowerCalcFragment3;
import app.calculator.PowerCalcFragment4;
import app.calculator.PowerConverterFragment;
import app.calculator.PowerFactorFragment;
import app.calculator.PowerFactorFragment2;
import app.calculator.PowerVaCalcFragment;
import app.calculator.VoltAmpCalcFragment;
import app.calculator.VoltageCalcFragment;
import app.calculator.WattsFragment;
import helpers.TransactionHelpers;

/**
 * Back handler of the second numbering; number selects which screen fragment is and must match its
 * class, since each case casts. About (2) defers to MainActivity, the calculators return to Home1.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    /**
     * Must be the instance whose class matches number and whose host activity is MainActivity,
     * since every path casts both. Its child manager also receives the Home1 transaction.
     */
    public final Fragment fragment;
    /**
     * Only 2 to 8, 10 to 13, 16 to 18, 21 to 25 and 29 have cases. 9, 14, 15, 19, 20, 26 to 28 and
     * any other value reach default.
     */
    public final int number;

    /**
     * Stores the pair only. No cast or check happens until the first press, so a mismatched number
     * fails then, not here.
     */
    public BackPressedCallback(Fragment fragment, int number) {
        // true creates the callback enabled, and nothing in this class disables it. While it is
        // registered, it takes every press ahead of callbacks added to the dispatcher before it.
        super(true);
        this.fragment = fragment;
        this.number = number;
    }

    /**
     * There are two outcomes. Case 2 and default return at once; every other case breaks out of
     * the switch into the shared Home1 transaction at the end.
     */
    @Override
    public void handleOnBackPressed() {
        switch (number) {
            // About skips both the ad check and the Home1 swap. The return leaves the whole
            // response to MainActivity.onHomeBackPressed.
            case 2: {
                About mainFragment = (About) fragment;
                MainActivity ac = (MainActivity) mainFragment.getActivity();
                ac.onHomeBackPressed();
                return;
            }
            case 3: {
                PhaseCalcFragment mainFragment = (PhaseCalcFragment) fragment;
                // Both parts must hold: the ad-free field is false and the countdown flag is true.
                // A press while the countdown still runs sees the flag false, because each tick
                // resets it, and goes home with no ad step.
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    // Clearing the flag means one finished countdown leads to updateBackState at
                    // most once. Nothing here restarts the countdown, so later presses go straight
                    // home.
                    mainFragment.timerExpired = false;
                }
                // break rather than return, so the press goes on to the Home1 transaction whether
                // or not the ad step ran.
                break;
            }
            case 4: {
                EnergyCalcFragment mainFragment = (EnergyCalcFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            case 5: {
                VoltageCalcFragment mainFragment = (VoltageCalcFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 6: {
                PhaseCurrentFragment mainFragment = (PhaseCurrentFragment) fragment;
                // PhaseCurrentFragment gates on purchased and adShown rather than adFree and a
                // timer flag. Each case reads whatever fields its class uses, and they must be the
                // same fields AdCountdownTimer drives for that class.
                if (!mainFragment.purchased && mainFragment.adShown) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.adShown = false;
                }
                break;
            }
            case 7: {
                PowerConverterFragment mainFragment = (PowerConverterFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            case 8: {
                PowerFactorFragment mainFragment = (PowerFactorFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 10: {
                CurrentCalcFragment mainFragment = (CurrentCalcFragment) fragment;
                // CurrentCalcFragment pairs purchased with timerExpired, the field that
                // AdCountdownTimer slot 7 sets.
                if (!mainFragment.purchased && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            case 11: {
                PowerCalcFragment3 mainFragment = (PowerCalcFragment3) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 12: {
                KilowattHoursFragment mainFragment = (KilowattHoursFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 13: {
                PowerVaCalcFragment mainFragment = (PowerVaCalcFragment) fragment;
                // For PowerVaCalcFragment the ad-free field is isPurchased, matching
                // AdCountdownTimer slot 10.
                if (!mainFragment.isPurchased && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 16: {
                PowerCalcFragment4 mainFragment = (PowerCalcFragment4) fragment;
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            case 17: {
                EnergyFragment mainFragment = (EnergyFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            case 18: {
                EnergyCalcFragment3 mainFragment = (EnergyCalcFragment3) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 21: {
                PowerFactorFragment2 mainFragment = (PowerFactorFragment2) fragment;
                // Here the flag is isLoaded and the ad-free field is isAdFree, the pair that
                // AdCountdownTimer slot 18 drives.
                if (!mainFragment.isAdFree && mainFragment.isLoaded) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.isLoaded = false;
                }
                break;
            }
            case 22: {
                PhaseCalcFragment2 mainFragment = (PhaseCalcFragment2) fragment;
                // adReady is the flag that AdCountdownTimer slot 19 sets for PhaseCalcFragment2.
                if (!mainFragment.adFree && mainFragment.adReady) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.adReady = false;
                }
                break;
            }
            case 23: {
                WattsFragment mainFragment = (WattsFragment) fragment;
                // WattsFragment here and KilowattFragment in case 24 both use timerDone as their
                // flag.
                if (!mainFragment.adFree && mainFragment.timerDone) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerDone = false;
                }
                break;
            }
            case 24: {
                KilowattFragment mainFragment = (KilowattFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerDone) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerDone = false;
                }
                break;
            }
            case 25: {
                VoltAmpCalcFragment mainFragment = (VoltAmpCalcFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerFinished = false;
                }
                break;
            }
            case 29: {
                PowerCalcFragment mainFragment = (PowerCalcFragment) fragment;
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    ((MainActivity) mainFragment.getActivity()).updateBackState(false);
                    mainFragment.timerExpired = false;
                }
                break;
            }
            // No ad step and no navigation happen here. Because the callback stays enabled, the
            // press is still consumed and the screen stays as it is.
            default:
                return;
        }
        // Every calculator goes back to a new Home1, put over the page in its own container.
        FragmentTransaction transaction = TransactionHelpers.beginTransaction(
                fragment.getChildFragmentManager(),
                fragment.getChildFragmentManager());
        // The slide animations play for the entering Home1 and for the fragment it displaces. The
        // two zero pop animations mean none is played if this transaction is popped.
        transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0);
        // The transaction comes from the child manager, so R.id.act is looked up inside this
        // fragment's view rather than the activity's. Each press builds a fresh Home1 under the
        // tag findThisFragment.
        TransactionHelpers.commitFragment(transaction, R.id.act, new Home1(), "findThisFragment");
    }
}
