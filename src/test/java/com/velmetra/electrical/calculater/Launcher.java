/*
 * Runs under the Robolectric runner with native graphics so the real view tree can be laid out and
 * drawn into a bitmap. The single method boots both activities, lays out the window, prints the
 * visible text depth first, then encodes the drawing as a PNG. Nothing is asserted, so it fails
 * only on an exception.
 */
package com.velmetra.electrical.calculater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (README: the start command): WelcomeActivity, then the activity
 * it opens, then prints what that screen shows and writes it to target/screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("WelcomeActivity started " + next.getComponent().getClassName()
                + (welcome.isFinishing() ? " and finished" : ""));
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Posted work must finish so that fragments are attached before the tree is measured.
        shadowOf(main.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // No real window drives layout here, so the decor view is measured and laid out by hand at
        // an exact 1080 by 1920.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of an invisible or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A collapsing toolbar prints its title; other text views print only when non-empty,
        // prefixed by their simple class name so a Button and a TextView can be told apart.
        if (view instanceof CollapsingToolbarLayout) {
            System.out.println("title: " + ((CollapsingToolbarLayout) view).getTitle());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the tree depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
