/*
 * Does one of two jobs, fixed by the constructor used; the four fields are shared by both. In mode
 * 0 the accepted value is a ConfigException, passed on with the stored provider, key and timestamp
 * to ConfigurationProvider.c. In mode 1 the value is a list of Tracking events; each event's
 * offset is converted to a percentage of the stored duration, and the event is added to a set kept
 * under that percentage in the stored SparseArray.
 */
package app.config;

import android.util.SparseArray;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ub.config.ConfigurationProvider;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.utils.VastVideoPlayerTimeConverterUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link Consumer} that either forwards a config error to the provider or groups tracking
 * events by their offset percentage
 */
public final class DispatchingConsumer implements Consumer {

    /**
     * 0 for the provider constructor, 1 for the tracking constructor; any value other than 0 takes
     * the tracking branch.
     */
    public final int mode;
    public final long millis;
    public final Object dependency;
    public final Object payload;

    public DispatchingConsumer(long durationMillis, Logger logger, SparseArray<Set<Tracking>> trackingEventsToStartTracking) {
        this.mode = 1;
        this.millis = durationMillis;
        this.dependency = logger;
        this.payload = trackingEventsToStartTracking;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                ConfigurationProvider.c((ConfigurationProvider) dependency, (String) payload, millis, (ConfigException) value);
                return;
            default: {
                Logger logger = (Logger) dependency;
                SparseArray<Set<Tracking>> trackingEventsToStartTracking = (SparseArray<Set<Tracking>>) payload;
                for (Tracking event : (List<Tracking>) value) {
                    int percentage = VastVideoPlayerTimeConverterUtils.convertOffsetStringToPercentage(event.offset, millis, logger);
                    // Events whose offset converts to a negative percentage are left out of every
                    // set.
                    if (percentage < 0) {
                        continue;
                    }
                    // If two events both convert to 25, the first creates the set under key 25 and
                    // the second is added to it.
                    Set<Tracking> eventsToStartTracking = trackingEventsToStartTracking.get(percentage);
                    if (eventsToStartTracking != null) {
                        eventsToStartTracking.add(event);
                    } else {
                        eventsToStartTracking = new HashSet<>();
                        eventsToStartTracking.add(event);
                        // SparseArray.append is fastest for keys larger than every key already
                        // stored, but it also places smaller keys correctly.
                        trackingEventsToStartTracking.append(percentage, eventsToStartTracking);

                    }
                }
                return;
            }
        }
    }

    public DispatchingConsumer(ConfigurationProvider provider, String key, long timestamp) {
        this.mode = 0;
        this.dependency = provider;
        this.payload = key;
        this.millis = timestamp;
    }

}
