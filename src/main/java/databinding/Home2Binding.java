/*
 * Holds the views of the second page as final fields, both a plain Toolbar and a
 * CollapsingToolbarLayout. Unlike Home1Binding, the constructor takes its arguments in field
 * order.
 */
package databinding;

import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Views of fragment_home2: the root, the four buttons, the root again as home2, and the toolbar. */
public final class Home2Binding {
    public final CoordinatorLayout root;
    public final Button btn1;
    public final Button btn2;
    public final Button btn3;
    public final Button btn4;
    public final CoordinatorLayout home2;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarActionbar;

    /**
     * Each argument is stored as given, with no lookup or check, so a null view stays null.
     */
    public Home2Binding(CoordinatorLayout root, Button btn1, Button btn2, Button btn3, Button btn4, CoordinatorLayout home2, Toolbar toolbar, CollapsingToolbarLayout toolbarActionbar) {
        this.root = root;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.home2 = home2;
        this.toolbar = toolbar;
        this.toolbarActionbar = toolbarActionbar;
    }
}
