/*
 * Passes a caller-built Intent through unchanged as the launch intent, and wraps the result code
 * and returned intent in an a_2 object without inspecting either.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.j_2;

import checks.NullChecks;

public final class StartActivityForResult extends ResultContract {
    @Override
    public final Intent createIntent(j_2 context, Object input) {
        Intent intent = (Intent)input;
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(intent, "input");
        return intent;
    }


    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new androidx.activity.result.a_2(resultCode, intent);
    }
}
