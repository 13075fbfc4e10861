/*
 * Downloads a named configuration file over HTTP GET and hands the bytes, or the final error, to
 * the TimestampedCallback stored in this object. A caller sets callback and configName, resets
 * retryCount, then calls performRequest; each attempt stores its Call in activeCall. A response
 * other than 200 is retried at once. A transport failure is retried at once if online; otherwise
 * DownloaderNetworkCallback repeats the request once the network returns. activeCall is cleared
 * only on success or after the last retry, and a non-null activeCall marks a download as running.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * a component which has a "download config" behaviour. it starts the process and sends the
 * file content to the caller.
 */
public final class ConfigDownloader {

    /**
     * One day in milliseconds; performRequest rounds the current time down to a multiple of this
     * for the tv header.
     */
    public static final long REFRESH_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static final int INITIAL_RETRY_COUNT = 0;

    @NonNull
    public final HttpClient httpClient;
    @NonNull
    public final NetworkStateMonitor networkMonitor;
    @NonNull
    public final CurrentTimeProvider timeProvider;
    @NonNull
    public final String baseUrl;
    @Nullable
    public final Integer maxRetries;
    /**
     * Counts retries of the current download; handleError compares it with maxRetries before each
     * new attempt.
     */
    @NonNull
    public final AtomicInteger retryCount = new AtomicInteger(0);
    @NonNull
    public final DownloaderNetworkCallback networkCallback = new DownloaderNetworkCallback(this);

    @Nullable
    public TimestampedCallback callback;
    @Nullable
    public String configName;
    /**
     * Volatile because it is written on the network callback thread and read by the starter under
     * a lock on this object.
     */
    @Nullable
    public volatile Call activeCall;

    /**
     * @param maxRetries nullable to use default
     */
    public ConfigDownloader(
            @NonNull HttpClient httpClient,
            @NonNull NetworkStateMonitor networkMonitor,
            @NonNull CurrentTimeProvider timeProvider,
            @NonNull String baseUrl,
            @Nullable Integer maxRetries) {

        this.httpClient = Objects.requireNonNull(httpClient);
        this.networkMonitor = Objects.requireNonNull(networkMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.baseUrl = baseUrl;
        this.maxRetries = maxRetries;
    }

    private void handleResponse(@NonNull final Response response) throws IOException {
        final int code = response.responseCode();
        // Only 200 counts as success; every other code, including other 2xx codes, goes through
        // the retry path as a ResponseException.
        if (code == 200) {
            // clears the active call so that a new download can be started
            activeCall = null;
            final byte[] configContents = TextUtils.getByteArray(response.body().source());
            Objects.onNotNull(callback, timestampedCallback ->
                    timestampedCallback.callback.onResult(Either.left(configContents))
            );
        } else {
            handleError(Either.left(new ResponseException("Request failed with responseCode = " + code, response)));
        }
    }

    public void handleError(@NonNull Either<ResponseException, RequestException> errorResult) {
        final int retryCount = this.retryCount.get();
        // With the default of 5, a download makes at most six requests: each failure while
        // retryCount is 0 to 4 raises it and retries, and the failure seen at 5 is reported.
        final int maxRetries = this.maxRetries == null ? 5 : this.maxRetries;
        if (retryCount >= maxRetries) {
            // clears the active call so that a new download can be started
            activeCall = null;
            Objects.onNotNull(callback, timestampedCallback ->
                    timestampedCallback.callback.onResult(errorResult));
            return;
        }

        this.retryCount.incrementAndGet();
        // A right value is a transport failure, so when offline the retry waits for the network; a
        // left value is a bad response code and retries at once.
        if (errorResult.right() != null) {
            // usual case, the network fails, we wait for online event
            if (this.networkMonitor.isOnline()) {
                performRequest();
            } else {
                this.networkMonitor.addCallback(networkCallback);
            }
        } else {
            performRequest();
        }
    }

    public synchronized void performRequest() {
        Headers headers = Headers.builder()
                .put("tv", String.valueOf(timeProvider.currentMillisUtc() / REFRESH_PERIOD_MILLIS * REFRESH_PERIOD_MILLIS / 1000))
                .build();
        // Requests baseUrl/configName.cfg1, so configName must be set before this is called.
        final Request request = Request.get(String.format("%s/%s.cfg1", baseUrl, configName))
                .buildUpon()
                .headers(headers)
                .build();
        // Each attempt, including retries, replaces activeCall with a fresh Call.
        activeCall = httpClient.newCall(request);
        activeCall.enqueue(new Call.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Exception exception) {
                // A null exception message becomes an empty string, and the error code is always
                // 0.
                ConfigDownloader.this.handleError(Either.right(new RequestException(exception.getMessage() != null ? exception.getMessage() : "", 0)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ConfigDownloader.this.handleResponse(response);
            }
        });
    }
}
