/*
 * Base contract: subclasses build the launch intent from an input and convert the result code and
 * returned intent into a value, while getSynchronousResult defaults to null.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.j_2;

import checks.NullChecks;

public abstract class ResultContract {
    public abstract Intent createIntent(j_2 context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    public OnBackCallbackCompat getSynchronousResult(j_2 context, Object input) {
        NullChecks.checkNotNullParameter(context, "context");
        return null;
    }
}
