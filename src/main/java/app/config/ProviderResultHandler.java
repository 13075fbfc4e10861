/*
 * Forwards each download result, together with the stored provider, key and timestamp, to
 * ConfigurationProvider.d.
 */
package app.config;

import com.smaato.sdk.core.ub.config.ConfigurationProvider;
import com.smaato.sdk.core.util.Either;

public final class ProviderResultHandler implements ResultCallback {

    public final ConfigurationProvider provider;
    public final String key;
    public final long timestamp;

    public ProviderResultHandler(ConfigurationProvider provider, String key, long timestamp) {
        this.provider = provider;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public void onResult(Either result) {
        ConfigurationProvider.d(provider, key, timestamp, result);
    }

}
