package app.config;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

/**
 * Holds the clock and the backing store. Both are required and checked for null at construction.
 */
public final class ConfigSource  {

     public final CurrentTimeProvider timeProvider;
     
    public final ConfigStore store;

    /**
     * @param timeProvider to get the current time
     * @param store the store holding the configuration values
     */
    public ConfigSource(CurrentTimeProvider timeProvider, ConfigStore store) {
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.store = Objects.requireNonNull(store);
    }

}
