/*
 * Builds a set of AdjustmentConfig entries from a JSON array, from a ConfigStore, or from a type
 * code that picks either one default entry or an empty ordered set.
 */
package app.config;

import androidx.annotation.NonNull;

import f6.ConfigEntry;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidConfigSet {

    @NonNull public final Set bidConfigs;

    public BidConfigSet(@NonNull final JSONArray config) {
        // AdjustmentConfig does not override equals, so the HashSet compares by identity and
        // identical entries are all kept.
        bidConfigs = new HashSet<>(config.length());

        for (int i = 0, length = config.length(); i < length; i++) {
            final JSONObject jsonObject = config.optJSONObject(i);
            // Array elements that are not JSON objects are skipped, so the set can be smaller than
            // the array.
            if (jsonObject != null) {
                bidConfigs.add(new AdjustmentConfig(jsonObject));
            }
        }
    }

    public BidConfigSet(ConfigStore source, String namespace) {
        // The namespace key holds the entry count, and entry i is read under the prefix
        // namespace.i; a missing count gives 0 and an empty set.
        final int size = source.getInt(namespace, 0);
        bidConfigs = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            bidConfigs.add(new AdjustmentConfig(source, namespace + "." + i));
        }
    }

    public synchronized void removeEntry(@NonNull final ConfigEntry entry) {
        bidConfigs.remove(entry);
    }

    public BidConfigSet(int type) {
        // type 2 gives an empty ordered set, any other value the default config
        if (type != 2) {
            // Collections.singleton returns an immutable one-element set.
            bidConfigs = Collections.singleton(new AdjustmentConfig());
            return;
        }
        bidConfigs = new LinkedHashSet<>();
    }

}
