/*
 * Inflates calc_layout and picks out its collapsing toolbar and WebView through ViewFinder,
 * returning them with the root in one object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velmetra.electrical.calculater.R;

import q6.ViewFinder;

/**
 * Views of a page that shows a WebView under a collapsing toolbar: the calculator pages
 * (calc_layout), Home3, Home4 and About.
 */
public final class CalcLayoutBinding {
    public final CoordinatorLayout root;
    public final CollapsingToolbarLayout toolbarActionbar;
    public final WebView webView;

    /** The last argument names the page that built the binding; nothing reads it. */
    public CalcLayoutBinding(CoordinatorLayout root, CollapsingToolbarLayout toolbarActionbar, WebView webView, int page) {
        this.root = root;
        this.toolbarActionbar = toolbarActionbar;
        this.webView = webView;
    }

    public static CalcLayoutBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller must add root to the container itself, as a
        // fragment does by returning it.
        View view = inflater.inflate(R.layout.calc_layout, container, false);
        // The casts throw ClassCastException if the layout root is not a CoordinatorLayout or an
        // id names a view of another type.
        return new CalcLayoutBinding((CoordinatorLayout) view,
                (CollapsingToolbarLayout) ViewFinder.findChildView(R.id.toolbar_actionbar, view),
                (WebView) ViewFinder.findChildView(R.id.webView1, view), 1);
    }
}
