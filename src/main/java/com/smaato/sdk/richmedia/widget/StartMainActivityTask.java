/*
 * A Runnable holding an activity and a tag; for tag 6, run() opens MainActivity and finishes that
 * activity, so back does not return to it.
 */
package com.smaato.sdk.richmedia.widget;

import android.app.Activity;
import android.content.Intent;

import com.velmetra.electrical.calculater.MainActivity;

/** An app task posted with a tag: 6 opens MainActivity and finishes the splash. */
public final class StartMainActivityTask implements Runnable {
    public final Activity activity;
    public final int tag;

    public StartMainActivityTask(Activity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Every tag other than 6 leaves run() without effect.
        if (tag == 6) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
