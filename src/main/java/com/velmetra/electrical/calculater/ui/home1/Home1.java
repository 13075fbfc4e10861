/*
 * Builds a home screen of buttons as an AndroidX Fragment. On creation it registers a back-press
 * handler tied to the fragment's lifecycle. When its view is created, it inflates a layout,
 * locates forty-four buttons, a toolbar and a collapsing toolbar, and gathers them into a
 * Home1Binding. That binding is then used to style the collapsing title, attach a click listener
 * to every button and give every button one font, and if any required view is absent, view
 * creation throws an exception naming the first missing ID. The binding field is shared state, set
 * by onCreateView and cleared by onDestroyView, so it is non-null only while the view exists.
 */
package com.velmetra.electrical.calculater.ui.home1;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import app.navigation.AppUtils;

import databinding.Home1Binding;

import app.calculator.BackPressCallback;

import app.calculator.home.HomeMenuClickListener;
import app.calculator.home.HomeTabClickListener;

import q6.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, so changes in behaviour belong here rather than in a subclass; no constructor is
 * declared, so the implicit public no-argument constructor is the one the fragment framework uses
 * when it re-creates the fragment.
 */
public final class Home1 extends Fragment {

    /**
     * Holds the views found in onCreateView. It is null before the first successful onCreateView
     * and again after onDestroyView, and since it is public, any outside reader must allow for
     * null outside that window.
     */
    public Home1Binding binding;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Runs once per fragment instance and before onCreateView, so the back-press handler is in
     * place before any view exists and is not registered again when the view is rebuilt.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // The superclass call comes first; Fragment checks that overrides of its lifecycle methods
        // call through and throws if one does not.
        super.onCreate(bundle);
        // The callback is built from this fragment and the fixed value 21; what that value selects
        // is decided inside BackPressCallback, not here.
        BackPressCallback callback = new BackPressCallback(this, 21);
        // Passing the fragment as lifecycle owner means the dispatcher lets the callback act only
        // while the fragment is at least started and removes it when the fragment is destroyed, so
        // no manual removal is needed. requireActivity throws if the fragment is not attached,
        // which does not happen during onCreate.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns the root view or throws; no path returns null. The body is one chain of nested null
     * checks: each successful lookup goes one level deeper, and a failed one leaves missingId on
     * the ID that failed and drops straight out through every closing brace to the throw at the
     * end.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Fails fast, with a message naming the inflater parameter, if a null inflater is passed,
        // before any inflation work is done.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates with attachToRoot false, so the parent is used only to resolve layout
        // parameters; the fragment manager adds the returned view to its container itself, and
        // attaching it here as well would give the view a parent twice.
        View inflate = layoutInflater.inflate(R.layout.fragment_home1, viewGroup, false);
        // missingId always holds the ID of the lookup about to be made, so whichever check fails,
        // the value left behind is the one reported at the end. Starting it at btn1 covers a
        // failure on the very first lookup.
        int missingId = R.id.btn1;
        // ViewFinder.findChildView takes the ID and the inflated root and yields a view or null; a
        // null result is treated as a missing required view and is never skipped.
        Button button = (Button) ViewFinder.findChildView(R.id.btn1, inflate);
        if (button != null) {
            // The lookups run in the text order of the ID names, not their numeric order: btn1,
            // then btn10 to btn19, then btn2, then btn20 to btn29, and so on. For example, if both
            // btn3 and btn30 were missing, btn3 is checked first and is the one named in the
            // exception.
            missingId = R.id.btn10;
            Button button2 = (Button) ViewFinder.findChildView(R.id.btn10, inflate);
            if (button2 != null) {
                missingId = R.id.btn11;
                Button button3 = (Button) ViewFinder.findChildView(R.id.btn11, inflate);
                if (button3 != null) {
                    missingId = R.id.btn12;
                    Button button4 = (Button) ViewFinder.findChildView(R.id.btn12, inflate);
                    if (button4 != null) {
                        missingId = R.id.btn13;
                        Button button5 = (Button) ViewFinder.findChildView(R.id.btn13, inflate);
                        if (button5 != null) {
                            missingId = R.id.btn14;
                            Button button6 = (Button) ViewFinder.findChildView(R.id.btn14, inflate);
                            if (button6 != null) {
                                missingId = R.id.btn15;
                                Button button7 = (Button) ViewFinder.findChildView(R.id.btn15, inflate);
                                if (button7 != null) {
                                    missingId = R.id.btn16;
                                    Button button8 = (Button) ViewFinder.findChildView(R.id.btn16, inflate);
                                    if (button8 != null) {
                                        missingId = R.id.btn17;
                                        Button button9 = (Button) ViewFinder.findChildView(R.id.btn17, inflate);
                                        if (button9 != null) {
                                            missingId = R.id.btn18;
                                            Button button10 = (Button) ViewFinder.findChildView(R.id.btn18, inflate);
                                            if (button10 != null) {
                                                missingId = R.id.btn19;
                                                Button button11 = (Button) ViewFinder.findChildView(R.id.btn19, inflate);
                                                if (button11 != null) {
                                                    // btn2 is reached only after btn19 because of that
                                                    // name order. A button added to the chain has to
                                                    // take the same place in the lookup order and in the
                                                    // binding constructor's argument list, since both
                                                    // follow this sequence.
                                                    missingId = R.id.btn2;
                                                    Button button12 = (Button) ViewFinder.findChildView(R.id.btn2, inflate);
                                                    if (button12 != null) {
                                                        missingId = R.id.btn20;
                                                        Button button13 = (Button) ViewFinder.findChildView(R.id.btn20, inflate);
                                                        if (button13 != null) {
                                                            missingId = R.id.btn21;
                                                            Button button14 = (Button) ViewFinder.findChildView(R.id.btn21, inflate);
                                                            if (button14 != null) {
                                                                missingId = R.id.btn22;
                                                                Button button15 = (Button) ViewFinder.findChildView(R.id.btn22, inflate);
                                                                if (button15 != null) {
                                                                    missingId = R.id.btn23;
                                                                    Button button16 = (Button) ViewFinder.findChildView(R.id.btn23, inflate);
                                                                    if (button16 != null) {
                                                                        missingId = R.id.btn24;
                                                                        Button button17 = (Button) ViewFinder.findChildView(R.id.btn24, inflate);
                                                                        if (button17 != null) {
                                                                            missingId = R.id.btn25;
                                                                            Button button18 = (Button) ViewFinder.findChildView(R.id.btn25, inflate);
                                                                            if (button18 != null) {
                                                                                missingId = R.id.btn26;
                                                                                Button button19 = (Button) ViewFinder.findChildView(R.id.btn26, inflate);
                                                                                if (button19 != null) {
                                                                                    missingId = R.id.btn27;
                                                                                    Button button20 = (Button) ViewFinder.findChildView(R.id.btn27, inflate);
                                                                                    if (button20 != null) {
                                                                                        missingId = R.id.btn28;
                                                                                        Button button21 = (Button) ViewFinder.findChildView(R.id.btn28, inflate);
                                                                                        if (button21 != null) {
                                                                                            missingId = R.id.btn29;
                                                                                            Button button22 = (Button) ViewFinder.findChildView(R.id.btn29, inflate);
                                                                                            if (button22 != null) {
                                                                                                // btn3 comes after btn29 and is followed by btn30 to
                                                                                                // btn39, the same name-order pattern seen with btn2.
                                                                                                missingId = R.id.btn3;
                                                                                                Button button23 = (Button) ViewFinder.findChildView(R.id.btn3, inflate);
                                                                                                if (button23 != null) {
                                                                                                missingId = R.id.btn30;
                                                                                                Button button24 = (Button) ViewFinder.findChildView(R.id.btn30, inflate);
                                                                                                if (button24 != null) {
                                                                                                missingId = R.id.btn31;
                                                                                                Button button25 = (Button) ViewFinder.findChildView(R.id.btn31, inflate);
                                                                                                if (button25 != null) {
                                                                                                missingId = R.id.btn32;
                                                                                                Button button26 = (Button) ViewFinder.findChildView(R.id.btn32, inflate);
                                                                                                if (button26 != null) {
                                                                                                missingId = R.id.btn33;
                                                                                                Button button27 = (Button) ViewFinder.findChildView(R.id.btn33, inflate);
                                                                                                if (button27 != null) {
                                                                                                missingId = R.id.btn34;
                                                                                                Button button28 = (Button) ViewFinder.findChildView(R.id.btn34, inflate);
                                                                                                if (button28 != null) {
                                                                                                missingId = R.id.btn35;
                                                                                                Button button29 = (Button) ViewFinder.findChildView(R.id.btn35, inflate);
                                                                                                if (button29 != null) {
                                                                                                missingId = R.id.btn36;
                                                                                                Button button30 = (Button) ViewFinder.findChildView(R.id.btn36, inflate);
                                                                                                if (button30 != null) {
                                                                                                missingId = R.id.btn37;
                                                                                                Button button31 = (Button) ViewFinder.findChildView(R.id.btn37, inflate);
                                                                                                if (button31 != null) {
                                                                                                missingId = R.id.btn38;
                                                                                                Button button32 = (Button) ViewFinder.findChildView(R.id.btn38, inflate);
                                                                                                if (button32 != null) {
                                                                                                missingId = R.id.btn39;
                                                                                                Button button33 = (Button) ViewFinder.findChildView(R.id.btn39, inflate);
                                                                                                if (button33 != null) {
                                                                                                // btn4 is followed by btn40 to btn44; there is no
                                                                                                // btn45 among these buttons, so the chain then moves
                                                                                                // on to btn5.
                                                                                                missingId = R.id.btn4;
                                                                                                Button button34 = (Button) ViewFinder.findChildView(R.id.btn4, inflate);
                                                                                                if (button34 != null) {
                                                                                                missingId = R.id.btn40;
                                                                                                Button button35 = (Button) ViewFinder.findChildView(R.id.btn40, inflate);
                                                                                                if (button35 != null) {
                                                                                                missingId = R.id.btn41;
                                                                                                Button button36 = (Button) ViewFinder.findChildView(R.id.btn41, inflate);
                                                                                                if (button36 != null) {
                                                                                                missingId = R.id.btn42;
                                                                                                Button button37 = (Button) ViewFinder.findChildView(R.id.btn42, inflate);
                                                                                                if (button37 != null) {
                                                                                                missingId = R.id.btn43;
                                                                                                Button button38 = (Button) ViewFinder.findChildView(R.id.btn43, inflate);
                                                                                                if (button38 != null) {
                                                                                                missingId = R.id.btn44;
                                                                                                Button button39 = (Button) ViewFinder.findChildView(R.id.btn44, inflate);
                                                                                                if (button39 != null) {
                                                                                                // Nothing named btn50 or higher is looked up, so
                                                                                                // btn5 through btn9 close the chain in plain numeric
                                                                                                // order.
                                                                                                missingId = R.id.btn5;
                                                                                                Button button40 = (Button) ViewFinder.findChildView(R.id.btn5, inflate);
                                                                                                if (button40 != null) {
                                                                                                missingId = R.id.btn6;
                                                                                                Button button41 = (Button) ViewFinder.findChildView(R.id.btn6, inflate);
                                                                                                if (button41 != null) {
                                                                                                missingId = R.id.btn7;
                                                                                                Button button42 = (Button) ViewFinder.findChildView(R.id.btn7, inflate);
                                                                                                if (button42 != null) {
                                                                                                missingId = R.id.btn8;
                                                                                                Button button43 = (Button) ViewFinder.findChildView(R.id.btn8, inflate);
                                                                                                if (button43 != null) {
                                                                                                // btn9 is the forty-fourth and last button lookup;
                                                                                                // reaching the line after its check means every
                                                                                                // button was found.
                                                                                                missingId = R.id.btn9;
                                                                                                Button button44 = (Button) ViewFinder.findChildView(R.id.btn9, inflate);
                                                                                                if (button44 != null) {
                                                                                                // The cast is made only after all buttons are found,
                                                                                                // and it needs the layout's root element to be a
                                                                                                // CoordinatorLayout; any other root type fails here
                                                                                                // with a ClassCastException rather than the
                                                                                                // missing-view exception.
                                                                                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                                                                                // The toolbar has to exist, but only its presence is
                                                                                                // checked; the found view is not kept or passed into
                                                                                                // the binding. If it is absent, the else branch
                                                                                                // below sets missingId to the toolbar ID.
                                                                                                if (((Toolbar) ViewFinder.findChildView(R.id.toolbar, inflate)) != null) {
                                                                                                // The collapsing toolbar is the last required view;
                                                                                                // if it is null, control skips the whole success
                                                                                                // block and sets missingId to its ID just below.
                                                                                                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewFinder.findChildView(R.id.toolbar_actionbar, inflate);
                                                                                                if (collapsingToolbarLayout != null) {
                                                                                                    // Arguments follow the lookup order, so button is
                                                                                                    // btn1, button2 is btn10 and button12 is btn2, with
                                                                                                    // the collapsing toolbar last and the plain toolbar
                                                                                                    // absent. The field is assigned before any styling,
                                                                                                    // so everything below reads views through this same
                                                                                                    // binding.
                                                                                                    this.binding = new Home1Binding(coordinatorLayout, button, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13, button14, button15, button16, button17, button18, button19, button20, button21, button22, button23, button24, button25, button26, button27, button28, button29, button30, button31, button32, button33, button34, button35, button36, button37, button38, button39, button40, button41, button42, button43, button44, collapsingToolbarLayout);
                                                                                                    // Checks the root under the name binding.root for
                                                                                                    // the failure message; the root came from the
                                                                                                    // non-null inflated view, so the check passes on
                                                                                                    // this path.
                                                                                                    Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.root");
                                                                                                    Home1Binding home1Binding = this.binding;
                                                                                                    // The field was assigned just above, so this check
                                                                                                    // holds; the local copy keeps the following title
                                                                                                    // calls on one reference.
                                                                                                    Intrinsics.checkNotNull(home1Binding);
                                                                                                    CollapsingToolbarLayout collapsingToolbarLayout2 = home1Binding.toolbarActionbar;
                                                                                                    Intrinsics.checkNotNullExpressionValue(collapsingToolbarLayout2, "binding.toolbarActionbar");
                                                                                                    // The two title states get different colours:
                                                                                                    // text_color_dark while the bar is expanded and
                                                                                                    // text_color_lite once it collapses. requireContext
                                                                                                    // throws when the fragment is not attached, which
                                                                                                    // cannot happen inside onCreateView.
                                                                                                    collapsingToolbarLayout2.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
                                                                                                    collapsingToolbarLayout2.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
                                                                                                    // Both title states are given the same font, so
                                                                                                    // collapsing the bar changes the title colour but
                                                                                                    // not its typeface.
                                                                                                    collapsingToolbarLayout2.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                                                                                                    collapsingToolbarLayout2.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                                                                                                    // The title text comes from a string resource, so it
                                                                                                    // follows the device's language resources rather
                                                                                                    // than being fixed in code.
                                                                                                    collapsingToolbarLayout2.setTitle(getString(R.string.act1_electrical_calculator));
                                                                                                    // Each button gets either a menu listener from
                                                                                                    // AppUtils.createMenuClickListener, built from the
                                                                                                    // binding, this fragment and an index, or a
                                                                                                    // HomeTabClickListener built from this fragment and
                                                                                                    // an index. Across the forty-four buttons, menu
                                                                                                    // indices 0 to 29 are each used once and tab indices
                                                                                                    // 0 to 13 are each used once, which makes thirty
                                                                                                    // menu buttons and fourteen tab buttons.
                                                                                                    HomeMenuClickListener menuListener = AppUtils.createMenuClickListener(this.binding, this, 0);
  // Listeners are attached through the binding's fields rather than through the local button
  // variables left over from the lookups.
  Button button45 = this.binding.btn1;
                                                                                                    button45.setOnClickListener(menuListener);
  Button button46 = this.binding.btn2;
                                                                                                    // Menu indices do not follow button numbers: btn2
                                                                                                    // takes 11 and btn3 takes 22, while btn11 to btn20
                                                                                                    // take 1 to 10, btn21 to btn30 take 12 to 21 and
                                                                                                    // btn31 to btn37 take 23 to 29. As laid out, the set
                                                                                                    // 0 to 29 has no gaps and no repeats.
                                                                                                    button46.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 11));
  Button button47 = this.binding.btn3;
                                                                                                    button47.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 22));
  Button button48 = this.binding.btn4;
                                                                                                    // btn4 is the first tab button. Tab indices are also
                                                                                                    // out of button order: btn38 to btn40 take 0 to 2,
                                                                                                    // btn4 takes 3, btn41 to btn44 take 4 to 7, and btn5
                                                                                                    // to btn10 take 8 to 13.
                                                                                                    button48.setOnClickListener(new HomeTabClickListener(this, 3));
  Button button49 = this.binding.btn5;
                                                                                                    button49.setOnClickListener(new HomeTabClickListener(this, 8));
  Button button50 = this.binding.btn6;
                                                                                                    button50.setOnClickListener(new HomeTabClickListener(this, 9));
  Button button51 = this.binding.btn7;
                                                                                                    button51.setOnClickListener(new HomeTabClickListener(this, 10));
  Button button52 = this.binding.btn8;
                                                                                                    button52.setOnClickListener(new HomeTabClickListener(this, 11));
  Button button53 = this.binding.btn9;
                                                                                                    button53.setOnClickListener(new HomeTabClickListener(this, 12));
  Button button54 = this.binding.btn10;
                                                                                                    button54.setOnClickListener(new HomeTabClickListener(this, 13));
  Button button55 = this.binding.btn11;
                                                                                                    // btn11 takes menu index 1, right after btn1's 0;
                                                                                                    // index 10 belongs to btn20 and index 11 to btn2.
                                                                                                    button55.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 1));
  Button button56 = this.binding.btn12;
                                                                                                    button56.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 2));
  Button button57 = this.binding.btn13;
                                                                                                    button57.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 3));
  Button button58 = this.binding.btn14;
                                                                                                    button58.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 4));
  Button button59 = this.binding.btn15;
                                                                                                    button59.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 5));
  Button button60 = this.binding.btn16;
                                                                                                    button60.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 6));
  Button button61 = this.binding.btn17;
                                                                                                    button61.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 7));
  Button button62 = this.binding.btn18;
                                                                                                    button62.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 8));
  Button button63 = this.binding.btn19;
                                                                                                    button63.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 9));
  Button button64 = this.binding.btn20;
                                                                                                    button64.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 10));
  Button button65 = this.binding.btn21;
                                                                                                    // btn21 takes 12 rather than 11 because 11 is
                                                                                                    // already given to btn2. The same one-step shift
                                                                                                    // repeats at btn31, which takes 23 because btn3
                                                                                                    // holds 22.
                                                                                                    button65.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 12));
  Button button66 = this.binding.btn22;
                                                                                                    button66.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 13));
  Button button67 = this.binding.btn23;
                                                                                                    button67.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 14));
  Button button68 = this.binding.btn24;
                                                                                                    button68.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 15));
  Button button69 = this.binding.btn25;
                                                                                                    button69.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 16));
  Button button70 = this.binding.btn26;
                                                                                                    button70.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 17));
  Button button71 = this.binding.btn27;
                                                                                                    button71.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 18));
  Button button72 = this.binding.btn28;
                                                                                                    button72.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 19));
  Button button73 = this.binding.btn29;
                                                                                                    button73.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 20));
  Button button74 = this.binding.btn30;
                                                                                                    button74.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 21));
  Button button75 = this.binding.btn31;
                                                                                                    button75.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 23));
  Button button76 = this.binding.btn32;
                                                                                                    button76.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 24));
  Button button77 = this.binding.btn33;
                                                                                                    button77.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 25));
  Button button78 = this.binding.btn34;
                                                                                                    button78.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 26));
  Button button79 = this.binding.btn35;
                                                                                                    button79.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 27));
  Button button80 = this.binding.btn36;
                                                                                                    button80.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 28));
  Button button81 = this.binding.btn37;
                                                                                                    button81.setOnClickListener(AppUtils.createMenuClickListener(this.binding, this, 29));
  Button button82 = this.binding.btn38;
                                                                                                    // btn38 starts the tab listeners at index 0; from
                                                                                                    // here through btn44, every button gets a
                                                                                                    // HomeTabClickListener.
                                                                                                    button82.setOnClickListener(new HomeTabClickListener(this, 0));
  Button button83 = this.binding.btn39;
                                                                                                    button83.setOnClickListener(new HomeTabClickListener(this, 1));
  Button button84 = this.binding.btn40;
                                                                                                    button84.setOnClickListener(new HomeTabClickListener(this, 2));
  Button button85 = this.binding.btn41;
                                                                                                    button85.setOnClickListener(new HomeTabClickListener(this, 4));
  Button button86 = this.binding.btn42;
                                                                                                    button86.setOnClickListener(new HomeTabClickListener(this, 5));
  Button button87 = this.binding.btn43;
                                                                                                    button87.setOnClickListener(new HomeTabClickListener(this, 6));
  Button button88 = this.binding.btn44;
                                                                                                    button88.setOnClickListener(new HomeTabClickListener(this, 7));
  // A second pass gives every button the same font, loaded by AppUtils.loadTypeface from the
  // binding, this fragment and the roboto_slab_regular resource. The loader is called once per
  // button, forty-four calls in all, after every listener has been attached.
  Button button89 = this.binding.btn1;
                                                                                                    button89.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button90 = this.binding.btn2;
                                                                                                    button90.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button91 = this.binding.btn3;
                                                                                                    button91.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button92 = this.binding.btn4;
                                                                                                    button92.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button93 = this.binding.btn5;
                                                                                                    button93.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button94 = this.binding.btn6;
                                                                                                    button94.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button95 = this.binding.btn7;
                                                                                                    button95.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button96 = this.binding.btn8;
                                                                                                    button96.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button97 = this.binding.btn9;
                                                                                                    button97.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button98 = this.binding.btn10;
                                                                                                    button98.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button99 = this.binding.btn11;
                                                                                                    button99.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button100 = this.binding.btn12;
                                                                                                    button100.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button101 = this.binding.btn13;
                                                                                                    button101.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button102 = this.binding.btn14;
                                                                                                    button102.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button103 = this.binding.btn15;
                                                                                                    button103.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button104 = this.binding.btn16;
                                                                                                    button104.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button105 = this.binding.btn17;
                                                                                                    button105.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button106 = this.binding.btn18;
                                                                                                    button106.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button107 = this.binding.btn19;
                                                                                                    button107.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button108 = this.binding.btn20;
                                                                                                    button108.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button109 = this.binding.btn21;
                                                                                                    button109.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button110 = this.binding.btn22;
                                                                                                    button110.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button111 = this.binding.btn23;
                                                                                                    button111.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button112 = this.binding.btn24;
                                                                                                    button112.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button113 = this.binding.btn25;
                                                                                                    button113.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button114 = this.binding.btn26;
                                                                                                    button114.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button115 = this.binding.btn27;
                                                                                                    button115.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button116 = this.binding.btn28;
                                                                                                    button116.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button117 = this.binding.btn29;
                                                                                                    button117.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button118 = this.binding.btn30;
                                                                                                    button118.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button119 = this.binding.btn31;
                                                                                                    button119.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button120 = this.binding.btn32;
                                                                                                    button120.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button121 = this.binding.btn33;
                                                                                                    button121.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button122 = this.binding.btn34;
                                                                                                    button122.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button123 = this.binding.btn35;
                                                                                                    button123.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button124 = this.binding.btn36;
                                                                                                    button124.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button125 = this.binding.btn37;
                                                                                                    button125.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button126 = this.binding.btn38;
                                                                                                    button126.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button127 = this.binding.btn39;
                                                                                                    button127.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button128 = this.binding.btn40;
                                                                                                    button128.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button129 = this.binding.btn41;
                                                                                                    button129.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button130 = this.binding.btn42;
                                                                                                    button130.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button131 = this.binding.btn43;
                                                                                                    button131.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
  Button button132 = this.binding.btn44;
                                                                                                    // btn44 is the last button styled; every button from
                                                                                                    // btn1 to btn44 receives the font, tab buttons and
                                                                                                    // menu buttons alike.
                                                                                                    button132.setTypeface(AppUtils.loadTypeface(this.binding, this, R.font.roboto_slab_regular));
                                                                                                    // Returns the coordinator, which is the same object
                                                                                                    // as the inflated root, so the fragment's view is
                                                                                                    // the whole inflated layout.
                                                                                                    return coordinatorLayout;
                                                                                                }
                                                                                                // Reached only when the toolbar was found but the
                                                                                                // collapsing toolbar was not, since the success path
                                                                                                // has already returned; control then falls out of
                                                                                                // every enclosing block to the throw.
                                                                                                missingId = R.id.toolbar_actionbar;
                                                                                                } else {
                                                                                                // Reached when the toolbar lookup returned null; the
                                                                                                // collapsing toolbar is then never looked up.
                                                                                                missingId = R.id.toolbar;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check lands here with missingId set to the ID that was not found;
        // getResourceName turns it into the full resource name in package:type/entry form, so the
        // message names the view rather than a raw number.
        String resourceName = inflate.getResources().getResourceName(missingId);
        // Throws instead of returning null, so a layout that lacks any required view stops view
        // creation at once; the binding field is not assigned on this path, because that happens
        // only after every lookup succeeds.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called when the view hierarchy is torn down while the fragment object may live on, for
     * example on the back stack; onCreateView may run again later and build a fresh binding.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases this fragment's hold on the old views; without it, the old
        // hierarchy would stay reachable through the field until the next onCreateView replaced
        // it. Anything reading binding after this point gets null.
        this.binding = null;
    }
}
