/*
 * Drives one boolean on a calculator fragment from a countdown; BackPressedCallback later reads
 * that boolean to decide on an ad step. While the countdown runs, every tick forces the field
 * false. On finish, unless the class's ad-free field is set, it sets the field true and asks the
 * host MainActivity to loadInterstitial(). A back press therefore sees the flag only after the
 * full countdown. For classes the callback also handles, the callback's number is slot plus 3.
 * Slots 6, 11, 12, 23 to 25 and 27 to 29 name classes the callback has no case for.
 */
package app.calculator;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.velmetra.electrical.calculater.MainActivity;

/**
 * Countdown of the second numbering that ticks every 1000 ms. slot picks the fragment class to
 * cast to and the flag to drive, so it must match the fragment's real class.
 */
public final class AdCountdownTimer extends CountDownTimer {
    /**
     * Cast again in each callback. In onFinish the host activity is also cast to MainActivity, so
     * the fragment must still be attached when the countdown ends.
     */
    public final Fragment fragment;
    /**
     * Fixed for the timer's life. Slots 16, 17 and any value past 29 match no case, so their ticks
     * do nothing and onFinish returns without requesting an ad.
     */
    public final int slot;

    public AdCountdownTimer(Fragment fragment, long millisInFuture, int slot) {
        // The interval is fixed at 1000 ms and the caller picks only the total. A total of 30000
        // gives roughly one tick per second for 30 s before onFinish.
        super(millisInFuture, 1000);
        this.fragment = fragment;
        this.slot = slot;
    }

    /**
     * No ad-free check is made here. The flag is reset on every tick regardless, which keeps it
     * false for the whole countdown even if an earlier finish had set it.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        switch (slot) {
            case 0:
                ((PhaseCalcFragment) fragment).timerExpired = false;
                break;
            case 1:
                ((EnergyCalcFragment) fragment).timerExpired = false;
                break;
            case 2:
                ((VoltageCalcFragment) fragment).timerFinished = false;
                break;
            case 3:
                ((PhaseCurrentFragment) fragment).adShown = false;
                break;
            case 4:
                ((PowerConverterFragment) fragment).timerExpired = false;
                break;
            case 5:
                ((PowerFactorFragment) fragment).timerFinished = false;
                break;
            // KvaFragment's flag is adShown, the same name PhaseCurrentFragment (slot 3) and
            // JoulesFragment (slot 28) use. The flag field varies by class and must match what
            // that class's back handling reads.
            case 6:
                ((KvaFragment) fragment).adShown = false;
                break;
            case 7:
                ((CurrentCalcFragment) fragment).timerExpired = false;
                break;
            case 8:
                ((PowerCalcFragment3) fragment).timerFinished = false;
                break;
            case 9:
                ((KilowattHoursFragment) fragment).timerFinished = false;
                break;
            case 10:
                ((PowerVaCalcFragment) fragment).timerFinished = false;
                break;
            case 11:
                ((PhaseCalcFragment3) fragment).timerFinished = false;
                break;
            case 12:
                ((KvaKilowattFragment) fragment).timerExpired = false;
                break;
            case 13:
                ((PowerCalcFragment4) fragment).timerExpired = false;
                break;
            case 14:
                ((EnergyFragment) fragment).timerExpired = false;
                break;
            case 15:
                ((EnergyCalcFragment3) fragment).timerFinished = false;
                break;
            // Numbering jumps from 15 to 18. A timer built with slot 16 or 17 never touches its
            // fragment.
            case 18:
                ((PowerFactorFragment2) fragment).isLoaded = false;
                break;
            case 19:
                ((PhaseCalcFragment2) fragment).adReady = false;
                break;
            case 20:
                ((WattsFragment) fragment).timerDone = false;
                break;
            case 21:
                ((KilowattFragment) fragment).timerDone = false;
                break;
            case 22:
                ((VoltAmpCalcFragment) fragment).timerFinished = false;
                break;
            case 23:
                ((VoltAmpFragment) fragment).timerFinished = false;
                break;
            case 24:
                ((VoltageDividerFragment) fragment).adVisible = false;
                break;
            case 25:
                ((OhmsLawFragment) fragment).adVisible = false;
                break;
            case 26:
                ((PowerCalcFragment) fragment).timerExpired = false;
                break;
            case 27:
                ((PowerCalcFragment2) fragment).timerFinished = false;
                break;
            case 28:
                ((JoulesFragment) fragment).adShown = false;
                break;
            case 29:
                ((ChargeConverterFragment) fragment).timerExpired = false;
                break;
        }
    }

    /**
     * Runs once when the total elapses, unless cancel() was called first.
     */
    @Override
    public void onFinish() {
        // Each case either returns early because the ad-free field is set, which also skips
        // loadInterstitial, or sets the flag and breaks to that call after the switch.
        switch (slot) {
            case 0: {
                PhaseCalcFragment fragment = (PhaseCalcFragment) this.fragment;
                // Checked at finish time, so a value that turned true during the countdown still
                // suppresses both the flag and the load.
                if (fragment.adFree) return;
                // Set before the load is requested, so the flag is true even if loading later
                // fails. BackPressedCallback acts on the flag alone and never checks whether an ad
                // arrived.
                fragment.timerExpired = true;
                break;
            }
            case 1: {
                EnergyCalcFragment fragment = (EnergyCalcFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            case 2: {
                VoltageCalcFragment fragment = (VoltageCalcFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 3: {
                PhaseCurrentFragment fragment = (PhaseCurrentFragment) this.fragment;
                // Ad-free field names differ by class. It is purchased here and in slots 7, 12,
                // 24, 25 and 28, isPurchased in slot 10, isAdFree in slot 18, and adFree
                // everywhere else.
                if (fragment.purchased) return;
                fragment.adShown = true;
                break;
            }
            case 4: {
                PowerConverterFragment fragment = (PowerConverterFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            case 5: {
                PowerFactorFragment fragment = (PowerFactorFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 6: {
                KvaFragment fragment = (KvaFragment) this.fragment;
                // KvaFragment is gated by adFree, but its flag is adShown.
                if (fragment.adFree) return;
                fragment.adShown = true;
                break;
            }
            case 7: {
                CurrentCalcFragment fragment = (CurrentCalcFragment) this.fragment;
                if (fragment.purchased) return;
                fragment.timerExpired = true;
                break;
            }
            case 8: {
                PowerCalcFragment3 fragment = (PowerCalcFragment3) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 9: {
                KilowattHoursFragment fragment = (KilowattHoursFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 10: {
                PowerVaCalcFragment fragment = (PowerVaCalcFragment) this.fragment;
                if (fragment.isPurchased) return;
                fragment.timerFinished = true;
                break;
            }
            case 11: {
                PhaseCalcFragment3 fragment = (PhaseCalcFragment3) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 12: {
                KvaKilowattFragment fragment = (KvaKilowattFragment) this.fragment;
                if (fragment.purchased) return;
                fragment.timerExpired = true;
                break;
            }
            case 13: {
                PowerCalcFragment4 fragment = (PowerCalcFragment4) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            case 14: {
                EnergyFragment fragment = (EnergyFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            case 15: {
                EnergyCalcFragment3 fragment = (EnergyCalcFragment3) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            // For PowerFactorFragment2, isAdFree gates and isLoaded is the flag;
            // BackPressedCallback case 21 reads the same pair.
            case 18: {
                PowerFactorFragment2 fragment = (PowerFactorFragment2) this.fragment;
                if (fragment.isAdFree) return;
                fragment.isLoaded = true;
                break;
            }
            case 19: {
                PhaseCalcFragment2 fragment = (PhaseCalcFragment2) this.fragment;
                if (fragment.adFree) return;
                fragment.adReady = true;
                break;
            }
            case 20: {
                WattsFragment fragment = (WattsFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerDone = true;
                break;
            }
            case 21: {
                KilowattFragment fragment = (KilowattFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerDone = true;
                break;
            }
            case 22: {
                VoltAmpCalcFragment fragment = (VoltAmpCalcFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 23: {
                VoltAmpFragment fragment = (VoltAmpFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 24: {
                VoltageDividerFragment fragment = (VoltageDividerFragment) this.fragment;
                if (fragment.purchased) return;
                fragment.adVisible = true;
                break;
            }
            case 25: {
                OhmsLawFragment fragment = (OhmsLawFragment) this.fragment;
                if (fragment.purchased) return;
                fragment.adVisible = true;
                break;
            }
            case 26: {
                PowerCalcFragment fragment = (PowerCalcFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            case 27: {
                PowerCalcFragment2 fragment = (PowerCalcFragment2) this.fragment;
                if (fragment.adFree) return;
                fragment.timerFinished = true;
                break;
            }
            case 28: {
                JoulesFragment fragment = (JoulesFragment) this.fragment;
                if (fragment.purchased) return;
                fragment.adShown = true;
                break;
            }
            case 29: {
                ChargeConverterFragment fragment = (ChargeConverterFragment) this.fragment;
                if (fragment.adFree) return;
                fragment.timerExpired = true;
                break;
            }
            // default returns, as does each ad-free early return, so the loadInterstitial() call
            // after the switch runs only when a listed slot has just set its flag. getActivity()
            // must still return the MainActivity host at that point.
            default:
                return;
        }
        ((MainActivity) fragment.getActivity()).loadInterstitial();
    }
}
