/*
 * Counts down for one calculator or home screen. When the countdown ends, it asks the host
 * MainActivity to load an interstitial, unless that screen's own ad-free or purchase flag is set.
 * The integer type picks which fragment class the stored fragment is cast to. Each branch touches
 * that class's own boolean flag: every tick writes false, and the finish writes true just before
 * the load. Callers must pair type with the matching fragment class. The fragment must still be
 * attached to a MainActivity when the countdown ends.
 */
package app.calculator

import android.os.CountDownTimer

import androidx.fragment.app.Fragment

import com.velmetra.electrical.calculater.MainActivity
import com.velmetra.electrical.calculater.ui.home3.Home3
import com.velmetra.electrical.calculater.ui.home4.Home4
import jalnenex.AwgFragment
import jalnenex.Home2HostFragmentA
import jalnenex.SwgFragment
import jalnenex.JalneNexFragment

/**
 * Ticks are fixed at 1000 ms, so millisInFuture only sets how long it takes to reach onFinish. For
 * example, 30000 gives about thirty ticks and then the finish. Any type outside 0 to 18, including
 * negatives, is treated as Home4.
 */
class AdCountDownTimer(@JvmField val fragment : Fragment, millisInFuture: Long, @JvmField val type : Int) :
    CountDownTimer(millisInFuture, 1000) {


    /**
     * Writes false to the fragment's flag on every tick. The flag therefore reads true only after
     * onFinish has run, and only until a later countdown on the same fragment ticks again.
     */
    override fun onTick(millisUntilFinished: Long) {
        // If type does not match the stored fragment's class, the cast throws ClassCastException
        // on the first tick.
        when(type){

            // Flag names differ per class, but each onTick branch writes the same field as the
            // onFinish branch with the same type.
            0-> (fragment as OhmsLawCalculatorFragment).adShowing = false
            1-> (fragment as CurrentFragment).adShown = false
            2-> (fragment as EnergyCalcFragment2).timerExpired = false
            3-> (fragment as AmpsVoltsFragment).timerExpired = false
            4-> (fragment as WattHoursFragment).timerFinished = false
            5-> (fragment as VoltageCalcFragment2).timerFinished = false
            6-> (fragment as WattsCalcFragment).timerExpired = false
            7-> (fragment as KvaWattFragment).timerExpired = false
            8-> (fragment as ChargeCalcFragment).timerExpired = false
            9-> (fragment as PowerCalcFragment5).timerFinished = false
            10-> (fragment as ElectricityCalcFragment).timerFinished = false
            11-> (fragment as ApplianceEnergyFragment).adLoaded = false
            12-> (fragment as EnergyCalcFragment4).adLoading = false
            13-> (fragment as ChargeCalcFragment2).adReady = false
            14-> (fragment as Home2HostFragmentA).interstitialPending = false
            15-> (fragment as AwgFragment).timerDone = false
            16-> (fragment as SwgFragment).timerDone = false
            17-> (fragment as JalneNexFragment).timerDone = false
            18-> (fragment as Home3).adShow = false
            else-> (fragment as Home4).adShow = false
}

    }

    /**
     * Each branch shadows the property with a typed local and returns early when the screen's
     * purchase flag is set. In that case the flag keeps the false written by the ticks and no ad
     * is loaded.
     */
    override fun onFinish() {
        when(type) {
            0->{
                val fragment = fragment as OhmsLawCalculatorFragment
                if (fragment.adFree) return
                // The flag is set before loadInterstitial is called, so anything that reads it
                // during that call already sees true.
                fragment.adShowing = true
                (fragment.activity as MainActivity).loadInterstitial()
            }

            1->
            {
                val fragment = fragment as CurrentFragment
                if (fragment.adFree) return
                fragment.adShown = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            2->{
                val fragment = fragment as EnergyCalcFragment2
                // Types 2, 5, 7 and 10 check a purchase flag instead of adFree, and Home4 checks
                // ad_free. Each branch reads whatever field its class exposes, and a set flag
                // skips the ad in every case.
                if (fragment.purchased) return
                fragment.timerExpired = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            3->{
                val fragment = fragment as AmpsVoltsFragment
                if (fragment.adFree) return
                fragment.timerExpired = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            4->{
                val fragment = fragment as WattHoursFragment
                if (fragment.adFree) return
                fragment.timerFinished = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            5->{
                val fragment = fragment as VoltageCalcFragment2
                if (fragment.isPurchased) return
                fragment.timerFinished = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            6->{
                val fragment = fragment as WattsCalcFragment
                if (fragment.adFree) return
                fragment.timerExpired = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            7->{
                val fragment = fragment as KvaWattFragment
                if (fragment.purchased) return
                fragment.timerExpired = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            8->{
                val fragment = fragment as ChargeCalcFragment
                if (fragment.adFree) return
                fragment.timerExpired = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            9->{
                val fragment = fragment as PowerCalcFragment5
                if (fragment.adFree) return
                fragment.timerFinished = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            10->{
                val fragment = fragment as ElectricityCalcFragment
                if (fragment.purchased) return
                fragment.timerFinished = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            11->{
                val fragment = fragment as ApplianceEnergyFragment
                if (fragment.adFree) return
                fragment.adLoaded = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            12->{
                val fragment = fragment as EnergyCalcFragment4
                if (fragment.adFree) return
                fragment.adLoading = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            13->{
                val fragment = fragment as ChargeCalcFragment2
                if (fragment.adFree) return
                fragment.adReady = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            14->{
                val fragment = fragment as Home2HostFragmentA
                if (fragment.adFree) return
                fragment.interstitialPending = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            15->{
                val fragment = fragment as AwgFragment
                if (fragment.adFree) return
                fragment.timerDone = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            16->{
                val fragment = fragment as SwgFragment
                if (fragment.adFree) return
                fragment.timerDone = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            17->{
                val fragment = fragment as JalneNexFragment
                if (fragment.adFree) return
                fragment.timerDone = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            18->{
                val fragment = fragment as Home3
                if (fragment.adFree) return
                fragment.adShow = true
                (fragment.activity as MainActivity).loadInterstitial()
            }
            else->{
                // Every type not matched above lands here, so a wrong type value fails the Home4
                // cast instead of being ignored.
                val fragment = fragment as Home4
                if (fragment.ad_free) return
                fragment.adShow = true
                (fragment.activity as MainActivity).loadInterstitial()
            }

        }

    }

}
