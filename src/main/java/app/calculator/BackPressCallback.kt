/*
 * Handles the system back press for a set of fragments, and the integer passed in with the
 * fragment decides what happens. Calculator screens 0 to 16 may first call
 * MainActivity.updateBackState(false) and clear one flag of their own. That happens only when
 * their purchase or ad-free guard is false. They then put a new Home1 into R.id.act through
 * TransactionHelpers. Screens 17 to 20 do the same reset but put Home2 there with an explicit
 * back-stack entry. The home pages, 21 to 23 and the default, hand the press to MainActivity.
 * Every branch casts the fragment first, so the number and the fragment's class must agree.
 */
package app.calculator

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.velmetra.electrical.calculater.MainActivity
import com.velmetra.electrical.calculater.R
import com.velmetra.electrical.calculater.ui.home1.Home1
import com.velmetra.electrical.calculater.ui.home2.Home2
import com.velmetra.electrical.calculater.ui.home3.Home3
import com.velmetra.electrical.calculater.ui.home4.Home4
import helpers.TransactionHelpers
import jalnenex.AwgFragment
import jalnenex.Home2HostFragmentA
import jalnenex.SwgFragment
import jalnenex.JalneNexFragment

/**
 * Back handler shared by the calculator screens; [number] selects which screen [fragment] is.
 * Calculator screens go back to their home page, home pages defer to [MainActivity].
 */
class BackPressCallback(val fragment: Fragment, val number: Int) : OnBackPressedCallback(true) {
    /**
     * The callback is enabled from construction because the superclass gets true. Each press runs
     * exactly one branch, and that branch returns. The suppressed lint check concerns reading
     * activity directly instead of through requireActivity. Here each branch casts activity to
     * MainActivity without a null check. So the fragment must be attached to a MainActivity when
     * back is pressed, or the cast throws.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun handleOnBackPressed() {
        when (number) {
            // Cases 0 to 16 share one shape: the cast, the optional one-shot reset, then replacing
            // the container with a new Home1. Only the cast type and the two field names change.
            // To add a screen, pick an unused number below 21 and copy this shape using that
            // screen's own guard and flag.
            0 -> {
                // The cast is checked at run time. For example, a callback built with number 0
                // around a JoulesFragment throws ClassCastException here, before any flag is read
                // or any navigation happens.
                val mainFragment = fragment as PowerCalcFragment2
                // The reset runs at most once per flag. timerFinished is cleared after
                // updateBackState(false), so a second back press skips it until something sets the
                // flag again. With adFree true the call is skipped and timerFinished stays set.
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerFinished = false
                }
                // Both manager parameters receive this fragment's childFragmentManager. Every
                // branch that changes fragments passes the same manager twice.
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                // Enter and exit use the slide animations. The pop animations are 0, which means
                // none, so popping this transaction changes the views without animation.
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                // A new Home1 instance is created on every press and committed into R.id.act under
                // the tag findThisFragment. Every committing branch, Home2 ones included, uses
                // this same tag. So the tag alone cannot tell which home page is showing.
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            // This follows the same flow as case 0, but the guard is purchased and the flag is
            // adShown. Example: with purchased false and adShown true, back calls
            // updateBackState(false), sets adShown to false, then shows Home1. With purchased
            // true, or adShown already false, it goes straight to Home1.
            1 -> {
                val mainFragment = fragment as JoulesFragment
                if (!mainFragment.purchased && mainFragment.adShown) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adShown = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            2 -> {
                val mainFragment = fragment as ChargeConverterFragment
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            3 -> {
                val mainFragment = fragment as OhmsLawCalculatorFragment
                if (!mainFragment.adFree && mainFragment.adShowing) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adShowing = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            4 -> {
                val mainFragment = fragment as CurrentFragment
                if (!mainFragment.adFree && mainFragment.adShown) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adShown = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            // Screens 5, 10 and 13 guard on purchased instead of adFree. Whatever the names, each
            // guard and flag is read and cleared only on the class this branch casts to, so one
            // screen's flag never affects another's.
            5 -> {
                val mainFragment = fragment as EnergyCalcFragment2
                if (!mainFragment.purchased && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            6 -> {
                val mainFragment = fragment as AmpsVoltsFragment
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            7 -> {
                val mainFragment = fragment as WattHoursFragment
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerFinished = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            // This is the only branch whose guard is named isPurchased. A true value skips the
            // reset just as adFree does in the other branches.
            8 -> {
                val mainFragment = fragment as VoltageCalcFragment2
                if (!mainFragment.isPurchased && mainFragment.timerFinished) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerFinished = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            9 -> {
                val mainFragment = fragment as WattsCalcFragment
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            10 -> {
                val mainFragment = fragment as KvaWattFragment
                if (!mainFragment.purchased && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            11 -> {
                val mainFragment = fragment as ChargeCalcFragment
                if (!mainFragment.adFree && mainFragment.timerExpired) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerExpired = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            12 -> {
                val mainFragment = fragment as PowerCalcFragment5
                if (!mainFragment.adFree && mainFragment.timerFinished) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerFinished = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            13 -> {
                val mainFragment = fragment as ElectricityCalcFragment
                if (!mainFragment.purchased && mainFragment.timerFinished) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerFinished = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            // Screens 14 to 16 clear an ad flag (adLoaded, adLoading, adReady) instead of a timer
            // flag. The reset still fires at most once until the flag is set again.
            14 -> {
                val mainFragment = fragment as ApplianceEnergyFragment
                if (!mainFragment.adFree && mainFragment.adLoaded) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adLoaded = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            15 -> {
                val mainFragment = fragment as EnergyCalcFragment4
                if (!mainFragment.adFree && mainFragment.adLoading) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adLoading = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            16 -> {
                val mainFragment = fragment as ChargeCalcFragment2
                if (!mainFragment.adFree && mainFragment.adReady) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.adReady = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                TransactionHelpers.commitFragment(transaction, R.id.act, Home1(), "findThisFragment")
                return
            }
            17 -> {
                // Home2HostFragmentA's adFree and interstitialPending pair gets the same one-shot
                // reset as the calculator screens before going back to Home2.
                val mainFragment = fragment as Home2HostFragmentA
                if (!mainFragment.adFree && mainFragment.interstitialPending) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.interstitialPending = false
                }
                // The Home2 branches build their transaction from the same childFragmentManager
                // and use the same slide animations as the Home1 branches.
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                // The Home2 branches call addToBackStack, replace and commit directly instead of
                // commitFragment, with the same container R.id.act and the same tag as the Home1
                // branches.
                transaction.addToBackStack(null)
                // replace removes whatever fragment is in R.id.act and adds a new Home2. Because
                // addToBackStack was called on this transaction, popping that entry later restores
                // the removed fragment.
                transaction.replace(R.id.act, Home2(), "findThisFragment")
                // commit schedules the transaction rather than running it at once. addToBackStack,
                // replace and the animations must all be set before this call, because a committed
                // transaction can no longer be changed.
                transaction!!.commit()
                return
            }
            18 -> {

                // AwgFragment, SwgFragment and JalneNexFragment all use the flag name timerDone
                // and take the same Home2 route as case 17.
                val mainFragment = fragment as AwgFragment
                if (!mainFragment.adFree && mainFragment.timerDone) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerDone = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                transaction.addToBackStack(null)
                transaction.replace(R.id.act, Home2(), "findThisFragment")
                transaction!!.commit()
                return
            }
            19 -> {

                // This has the same shape as case 18. Only the cast target differs, so passing 19
                // with an AwgFragment throws at the cast before timerDone is touched.
                val mainFragment = fragment as SwgFragment
                if (!mainFragment.adFree && mainFragment.timerDone) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerDone = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                transaction.addToBackStack(null)
                transaction.replace(R.id.act, Home2(), "findThisFragment")
                transaction!!.commit()
                return
            }
            20 -> {
                // This is the last screen with a reset. From 21 on, no branch commits a fragment
                // transaction.
                val mainFragment = fragment as JalneNexFragment
                if (!mainFragment.adFree && mainFragment.timerDone) {
                    (mainFragment.activity as MainActivity).updateBackState(false)
                    mainFragment.timerDone = false
                }
                val transaction: FragmentTransaction = TransactionHelpers.beginTransaction(
                    fragment.childFragmentManager,
                    fragment.childFragmentManager
                )
                transaction!!.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, 0, 0)
                transaction.addToBackStack(null)
                transaction.replace(R.id.act, Home2(), "findThisFragment")
                transaction!!.commit()
                return
            }
            21 -> {
                // Unlike the calculator branches, this one commits no transaction and passes true,
                // not false, to updateBackState. The drawer check runs first. With the drawer
                // open, the first press only closes it, and a second press reaches
                // updateBackState(true).
                val homemainFragment = fragment as Home1
                val ac = homemainFragment.activity as MainActivity
                // Close the start drawer first if it is open
                if (ac.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    ac.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    ac.updateBackState(true)
                }
                return
            }
            22->{

                // Cases 22 and 23 differ only in their cast. The cast checks that the callback was
                // built for the right home page, even though only activity is read from the
                // result. Only the Home1 branch checks the drawer; these hand the press straight
                // to onHomeBackPressed.
                val mainFragment = fragment as Home2
                val ac = mainFragment.activity as MainActivity
                ac.onHomeBackPressed()
                return

            }
            23->{
                val mainFragment = fragment as Home3
                val ac = mainFragment.activity as MainActivity
                ac.onHomeBackPressed()
                return
            }else -> {
                // The else branch catches every number outside 0 to 23, negatives included. Any
                // such value is treated as Home4, and the cast throws ClassCastException if the
                // fragment is some other class.
                val mainFragment = fragment as Home4
                val ac = mainFragment.activity as MainActivity
                ac.onHomeBackPressed()
                return
            }
        }
    }
}
