package app.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;

/**
 * a unit to schedule the config download
 */
public final class ConfigDownloadStarter {

    @NonNull
    public final ConfigDownloader downloader;
    @NonNull
    public final CurrentTimeProvider timeProvider;
    @NonNull
    public final ConfigSource configSource;

    @NonNull
    public final NullableFunction factory;

    public ConfigDownloadStarter(
            @NonNull ConfigDownloader downloader,
            @NonNull CurrentTimeProvider timeProvider,
            @NonNull ConfigSource configSource,
            @NonNull ConfigFactoryFunction factory) {
        this.downloader = Objects.requireNonNull(downloader);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.configSource = Objects.requireNonNull(configSource);
        this.factory = Objects.requireNonNull(factory);
    }

    /**
     * starts the download of the configuration unless a download is already running
     *
     * @param config            name of the configuration to be downloaded
     * @param initialiseFinally callback to be invoked when the download is completed
     */
    public void startDownload(@NonNull String config, @NonNull ResultCallback initialiseFinally) {
        // The lock is on the downloader, not on this starter. That is the same monitor
        // performRequest synchronizes on, so the check and the start cannot interleave with a
        // retry.
        ConfigDownloader downloader = this.downloader;
        TimestampedCallback callback = new TimestampedCallback(initialiseFinally, timeProvider);
        synchronized (downloader) {
            // A non-null active call means a download is in flight. This request is then dropped,
            // and its callback is never invoked.
            if (downloader.activeCall == null) {
                // Each fresh download gets the full retry budget, and only this point resets the
                // counter.
                downloader.retryCount.set(0);
                downloader.callback = callback;
                downloader.configName = config;
                downloader.performRequest();
            }
        }
    }

}
