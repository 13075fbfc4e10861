/*
 * Hosts the navigation drawer and the NavController, hands banner setup to BannerSetupTask and
 * runs the interstitial cycle. loadInterstitial() builds the ads and their listeners.
 * updateBackState() later reads the four *Loaded flags and shows the first one found; these flags
 * are public and are set to true only outside this class. Each flag is cleared before its ad is
 * shown, so one load leads to at most one showing.
 */
package com.velmetra.electrical.calculater;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.velmetra.electrical.calculater.ui.exitdialog.MyExitDialog;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;

import app.ads.banner.BannerSetupTask;
import app.ads.banner.InterstitialAdListener;
import app.ads.banner.MainNavListener;
import app.ads.banner.MaxInterstitialListener;
import app.ads.banner.SmaatoInterstitialListener;
import app.ads.banner.ThemeDialogClickListener;

/**
 * The app's one screen: a drawer switching Home1 (calculators), Home2 (wire calculators), Home3
 * (symbols), Home4 (formulas) and About, with a banner slot below them. Interstitials are loaded
 * by the pages' timers through loadInterstitial() and shown on their back press through
 * updateBackState().
 */
public class MainActivity extends AppCompatActivity {
    public static int initFlag;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public NavController navController;

    /**
     * Only this container is found here; the banner fields below are never assigned anywhere in
     * this class.
     */
    public ViewGroup bannerContainer;
    public MaxAdView maxAdView;
    public InMobiBanner inMobiBanner;
    public VungleBanner vungleBanner;
    public BannerView smaatoBanner;
    public BannerView smaatoVideoBanner;

    /** Set by updateBackState(): the exit dialog follows the interstitial once it closes. */
    public boolean showExitDialog;
    /**
     * Replaced by a new instance on every loadInterstitial() call, so updateBackState() shows the
     * most recent one.
     */
    public MaxInterstitialAd maxInterstitialAd;
    public boolean maxInterstitialLoaded;
    public boolean vungleInterstitialLoaded;
    /**
     * Built at most once, on the first loadInterstitial() call made after the InMobi SDK reports
     * itself initialized.
     */
    public InMobiInterstitial inMobiInterstitial;
    public boolean inMobiInterstitialLoaded;
    public InterstitialAd smaatoInterstitial;
    public boolean smaatoInterstitialLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bannerContainer = findViewById(R.id.banner_container);
        // The layout must hold a NavHostFragment under nav_host_fragment; otherwise the cast
        // fails, or the lookup gives null and getNavController() throws.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        navController.addOnDestinationChangedListener(new MainNavListener(this));
        // The theme item only opens the dialog and never navigates; NavigationUI matches any other
        // item to the destination with the same id. Both paths close the drawer, and returning
        // true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_theme) {
                showThemeDialog();
            } else {
                NavigationUI.onNavDestinationSelected(item, navController);
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });
        // Runs synchronously as the last step, after bannerContainer is assigned.
        new BannerSetupTask(this).run();
    }

    /** Marks the shown screen in the drawer. */
    public static void handleDestinationChanged(MainActivity activity, NavController navController, NavDestination destination) {
        // Each destination id must also be a drawer menu item id for the check mark to follow
        // navigation.
        activity.navigationView.setCheckedItem(destination.getId());
    }

    /** Back from Home2, Home3, Home4 or About: Home1 again. */
    public void onHomeBackPressed() {
        // With false, Home1 itself stays and every entry above it is popped; if Home1 is not on
        // the stack, nothing is popped.
        navController.popBackStack(R.id.nav_home1, false);
    }

    /**
     * Same file and key that MyExitDialog reads; false when nothing was ever stored.
     */
    public boolean isAdFree() {
        return getSharedPreferences("AdFree", MODE_PRIVATE).getBoolean("purchase", false);
    }

    /** Loads an interstitial: MAX first; its listener falls back to Vungle, InMobi, then Smaato. */
    public void loadInterstitial() {
        // One Smaato listener is shared by the InMobi and MAX listeners, so both fallback chains
        // reach the same Smaato listener.
        SmaatoInterstitialListener smaatoListener = new SmaatoInterstitialListener(this);
        if (inMobiInterstitial == null && InMobiSdk.isSDKInitialized()) {
            // Long.parseLong throws NumberFormatException unless inMobi_int_id is a plain number.
            inMobiInterstitial = new InMobiInterstitial(this, Long.parseLong(getString(R.string.inMobi_int_id)),
                    new InterstitialAdListener(this, smaatoListener, null));
        }
        // A new MAX ad and listener are made on each call, so repeated calls start repeated loads.
        maxInterstitialAd = new MaxInterstitialAd(getString(R.string.max_int_id), this);
        maxInterstitialAd.setListener(new MaxInterstitialListener(this, smaatoListener, null));
        maxInterstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial, if any. With showExitDialog the exit dialog follows it, from
     * the ad's close callback, or at once when no ad is loaded.
     */
    public void updateBackState(boolean showExitDialog) {
        // Stored before any branch, so a close callback that arrives later reads this call's
        // value.
        this.showExitDialog = showExitDialog;
        // Order of preference: MAX, Vungle, InMobi, Smaato. Example: with MAX and InMobi both
        // loaded, the first call shows MAX and the second shows InMobi.
        if (maxInterstitialLoaded) {
            maxInterstitialLoaded = false;
            maxInterstitialAd.showAd();
        } else if (vungleInterstitialLoaded) {
            // Vungle's interstitial has no close callback here, so the dialog opens behind it.
            vungleInterstitialLoaded = false;
            Vungle.playAd(getString(R.string.vungle_int_id), null, null);
            if (showExitDialog) {
                openExitDialog();
            }
        } else if (inMobiInterstitialLoaded) {
            inMobiInterstitialLoaded = false;
            inMobiInterstitial.show();
        } else if (smaatoInterstitialLoaded) {
            smaatoInterstitialLoaded = false;
            smaatoInterstitial.showAd(this);
        } else if (showExitDialog) {
            openExitDialog();
        }
    }

    public void openExitDialog() {
        // Built on the application context; the slide_left and slide_right animations travel in
        // the options bundle.
        Intent intent = new Intent(getApplicationContext(), MyExitDialog.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.slide_left, R.anim.slide_right).toBundle());
    }

    /** Light, dark or follow the system; ThemeDialogClickListener stores and applies the choice. */
    public void showThemeDialog() {
        SharedPreferences preferences = getSharedPreferences("UI_MODE_NIGHT", MODE_PRIVATE);
        String mode = preferences.getString("UI_MODE_NIGHT_MASK", "UI_MODE_NIGHT_FOLLOW_SYSTEM");
        // NO maps to 0, YES to 1, and every other string, including the follow-system default, to
        // 2; checked is an index into theme_choices, so that order must match.
        int checked = "UI_MODE_NIGHT_NO".equals(mode) ? 0 : "UI_MODE_NIGHT_YES".equals(mode) ? 1 : 2;
        new AlertDialog.Builder(this)
                .setTitle(R.string.theme)
                .setSingleChoiceItems(R.array.theme_choices, checked, new ThemeDialogClickListener(preferences, preferences.edit(), this))
                .show();
    }
}
