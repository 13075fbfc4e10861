/*
 * Waits for the network to come back for a ConfigDownloader whose download failed while offline.
 * On the first available event it unregisters itself from the downloader's monitor, so it fires
 * once, then repeats the request; unavailable events are ignored.
 */
package app.config;

import com.smaato.sdk.core.network.NetworkStateMonitor;

public final class DownloaderNetworkCallback implements NetworkStateMonitor.Callback {

    public final ConfigDownloader downloader;

    public DownloaderNetworkCallback(ConfigDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onNetworkStateChanged(boolean networkIsAvailable) {
        if (networkIsAvailable) {
            downloader.networkMonitor.removeCallback(downloader.networkCallback);
            downloader.performRequest();
        }
    }
}
