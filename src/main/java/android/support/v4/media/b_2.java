package android.support.v4.media;

import android.view.View;

/**
 * Views of fragment_home2: a the root, b..e the four buttons, f the root again, g the Toolbar and
 * h the CollapsingToolbarLayout.
 */
public final class b_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public b_2(View a, View b, View c, View d, View e, View f, View g, View h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
