/*
 * Pairs a result callback with a time provider, both checked for null; ConfigDownloader takes the
 * callback out of it to deliver results.
 */
package app.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

public final class TimestampedCallback {

    public final CurrentTimeProvider timeProvider;

    @NonNull
    public final ResultCallback callback;

    public TimestampedCallback(@NonNull ResultCallback callback, @NonNull CurrentTimeProvider timeProvider) {
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.callback = Objects.requireNonNull(callback);
    }

}
