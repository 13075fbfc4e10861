/*
 * Fragment showing four menu buttons under a collapsing toolbar. onCreate registers a back-press
 * callback bound to the fragment's lifecycle. onCreateView inflates the layout and looks up each
 * required child in a fixed order, then builds the binding, styles the toolbar title and button
 * fonts, and gives each button a MenuClickListener with index 0 to 3. binding exists from a
 * successful onCreateView until onDestroyView clears it, and every use re-reads the field and
 * asserts that it is non-null.
 */
package com.velmetra.electrical.calculater.ui.home2;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import databinding.Home2Binding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.calculator.BackPressCallback;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import listener.MenuClickListener;

import q6.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class Home2 extends Fragment {
    /**
     * Non-null only between a successful onCreateView and onDestroyView; outside that window the
     * checkNotNull calls below would throw.
     */
    public Home2Binding binding;
    /**
     * Index handed to the listener of the first button; the other buttons use 1, 2 and 3.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BackPressCallback callback = new BackPressCallback(this, 22);
        // Registering with the fragment as lifecycle owner makes the callback active only while
        // the fragment is started, and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_home2,container,false);
        // id always holds the view currently being looked up, so the exception at the end names
        // the first missing one; for example, if btn3 is absent, the message uses R.id.btn3.
        int id = R.id.btn1;
        Button buttonFound = (Button) ViewFinder.findChildView(id, view);
        if (buttonFound != null) {
            id = R.id.btn2;
            Button button2Found = (Button) ViewFinder.findChildView(id, view);
            if (button2Found != null) {
                id = R.id.btn3;
                Button button3Found = (Button)ViewFinder.findChildView(id, view);
                if (button3Found != null) {
                    id = R.id.btn4;
                    Button button4Found = (Button) ViewFinder.findChildView(id, view);
                    if (button4Found != null) {
                        id = R.id.toolbar;
                        Toolbar toolbarFound= (Toolbar) ViewFinder.findChildView(id, view);
                        if (toolbarFound != null) {
                            id = R.id.toolbar_actionbar;
                            CollapsingToolbarLayout layoutFound = (CollapsingToolbarLayout) ViewFinder.findChildView(id, view);

                            if (layoutFound != null) {
                                // The inflated root is passed both as the binding root and as its
                                // coordinator field; the cast requires the layout's root to be a
                                // CoordinatorLayout, or a ClassCastException is thrown.
                                binding = new Home2Binding((CoordinatorLayout) view,
                                        buttonFound, button2Found, button3Found, button4Found,(CoordinatorLayout) view, toolbarFound, layoutFound);
                                CoordinatorLayout conLayout = binding.root;
                                Intrinsics.checkNotNullExpressionValue(conLayout,"binding.root");
//                              toolbar color
                                Home2Binding binding =this.binding;
                                Intrinsics.checkNotNull(binding);
                                CollapsingToolbarLayout toolbar = binding.toolbarActionbar;
                                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbarActionbar");

                                // The expanded and collapsed title states get different colors but
                                // the same font, so both setters of each kind are needed.
                                toolbar.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.text_color_dark));
                                toolbar.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_lite));
                                toolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                                toolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_slab_regular));
                                toolbar.setTitle(getString(R.string.act2_wire_calculator));
                                //                              ToolBar color end

                                Home2Binding binding2 =this.binding;
                                Intrinsics.checkNotNull(binding2);
                                // The index is the only thing that distinguishes the four
                                // listeners; what each button does is decided inside
                                // MenuClickListener.
                                binding2.btn1.setOnClickListener(new MenuClickListener(this, DEFAULT_FLAG));
                                Home2Binding binding3 =this.binding;
                                Intrinsics.checkNotNull(binding3);
                                binding3.btn2.setOnClickListener(new MenuClickListener(this, 1));
                                Home2Binding binding4 =this.binding;
                                Intrinsics.checkNotNull(binding4);
                                binding4.btn3.setOnClickListener(new MenuClickListener(this, 2));
                                Home2Binding binding5 =this.binding;
                                Intrinsics.checkNotNull(binding5);
                                binding5.btn4.setOnClickListener(new MenuClickListener(this, 3));


                                Home2Binding binding6 =this.binding;
                                Intrinsics.checkNotNull(binding6);
                                // All four buttons get the same font, which is fetched again from
                                // resources for each call.
                                binding6.btn1.setTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));

                                Home2Binding binding7 =this.binding;
                                Intrinsics.checkNotNull(binding7);
                                binding7.btn2.setTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));

                                Home2Binding binding8 =this.binding;
                                Intrinsics.checkNotNull(binding8);
                                binding8.btn3.setTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));

                                Home2Binding binding9 =this.binding;
                                Intrinsics.checkNotNull(binding9);
                                binding9.btn4.setTypeface(ResourcesCompat.getFont(requireContext(),R.font.roboto_slab_regular));


                                return conLayout;
                            }
                        } } } }
        }
        // Reached only when one of the nested lookups returned null; binding is then left unset.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy, since the fragment instance can
        // outlive its view, for example while on the back stack.
        binding = null;
    }
}
