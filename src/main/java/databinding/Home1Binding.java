/*
 * Holds the 44 calculator buttons of the first page and its collapsing toolbar as final fields,
 * with no lookup of its own. The constructor takes the buttons in string order of their names, not
 * numeric order, and stores each one under the field of the same name.
 */
package databinding;

import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Views of fragment_home1; the buttons come in the order Home1 looks them up. Home1 returns the
 * root itself, so it is not kept.
 */
public final class Home1Binding {
    /**
     * Each field is assigned once in the constructor and never changes; btnN holds whatever view
     * the caller passed as btnN.
     */
    public final Button btn1;
    public final Button btn2;
    public final Button btn3;
    public final Button btn4;
    public final Button btn5;
    public final Button btn6;
    public final Button btn7;
    public final Button btn8;
    public final Button btn9;
    public final Button btn10;
    public final Button btn11;
    public final Button btn12;
    public final Button btn13;
    public final Button btn14;
    public final Button btn15;
    public final Button btn16;
    public final Button btn17;
    public final Button btn18;
    public final Button btn19;
    public final Button btn20;
    public final Button btn21;
    public final Button btn22;
    public final Button btn23;
    public final Button btn24;
    public final Button btn25;
    public final Button btn26;
    public final Button btn27;
    public final Button btn28;
    public final Button btn29;
    public final Button btn30;
    public final Button btn31;
    public final Button btn32;
    public final Button btn33;
    public final Button btn34;
    public final Button btn35;
    public final Button btn36;
    public final Button btn37;
    public final Button btn38;
    public final Button btn39;
    public final Button btn40;
    public final Button btn41;
    public final Button btn42;
    public final Button btn43;
    public final Button btn44;
    /**
     * Taken as the last constructor argument, after btn9.
     */
    public final CollapsingToolbarLayout toolbarActionbar;

    /**
     * Argument positions: root 1, btn1 2, btn10 to btn19 3 to 12, btn2 13, btn20 to btn29 14 to
     * 23, and so on up to btn9 45 and the toolbar 46. All buttons share the type Button, so a
     * caller that passes them in numeric order still compiles but silently swaps them; for
     * example, the view meant for btn2 lands in btn10.
     */
    public Home1Binding(CoordinatorLayout root, Button btn1, Button btn10, Button btn11, Button btn12, Button btn13, Button btn14, Button btn15, Button btn16, Button btn17, Button btn18, Button btn19, Button btn2, Button btn20, Button btn21, Button btn22, Button btn23, Button btn24, Button btn25, Button btn26, Button btn27, Button btn28, Button btn29, Button btn3, Button btn30, Button btn31, Button btn32, Button btn33, Button btn34, Button btn35, Button btn36, Button btn37, Button btn38, Button btn39, Button btn4, Button btn40, Button btn41, Button btn42, Button btn43, Button btn44, Button btn5, Button btn6, Button btn7, Button btn8, Button btn9, CollapsingToolbarLayout toolbarActionbar) {
        // Assignments run in numeric order while the parameters run in string order; only the
        // names tie them together.
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btn10 = btn10;
        this.btn11 = btn11;
        this.btn12 = btn12;
        this.btn13 = btn13;
        this.btn14 = btn14;
        this.btn15 = btn15;
        this.btn16 = btn16;
        this.btn17 = btn17;
        this.btn18 = btn18;
        this.btn19 = btn19;
        this.btn20 = btn20;
        this.btn21 = btn21;
        this.btn22 = btn22;
        this.btn23 = btn23;
        this.btn24 = btn24;
        this.btn25 = btn25;
        this.btn26 = btn26;
        this.btn27 = btn27;
        this.btn28 = btn28;
        this.btn29 = btn29;
        this.btn30 = btn30;
        this.btn31 = btn31;
        this.btn32 = btn32;
        this.btn33 = btn33;
        this.btn34 = btn34;
        this.btn35 = btn35;
        this.btn36 = btn36;
        this.btn37 = btn37;
        this.btn38 = btn38;
        this.btn39 = btn39;
        this.btn40 = btn40;
        this.btn41 = btn41;
        this.btn42 = btn42;
        this.btn43 = btn43;
        this.btn44 = btn44;
        this.toolbarActionbar = toolbarActionbar;
    }
}
