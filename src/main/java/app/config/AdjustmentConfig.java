/*
 * Holds one ad network's name and bid adjustment factor. It is built from fixed defaults (factor
 * 100.0), from a JSON object, or from a ConfigStore under keys prefixed by a namespace; in the
 * last two cases a field missing from the source stays null.
 */
package app.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class AdjustmentConfig {

    /**
     * Name of the Ad Network
     */
    public String name;

    /**
     * Bid Adjustment Factor
     */
    public Double bidAdjustment;

    public AdjustmentConfig() {
        name = "SMAATO";
        bidAdjustment = 100.0;
    }

    public AdjustmentConfig(@NonNull final JSONObject config) {
        name = config.optString("name", null);
        // optDouble returns the -1 fallback when the key is missing or not numeric, so
        // bidAdjustment is set only for a real value; a stored value of exactly -1 is also treated
        // as absent.
        if (config.optDouble("bidAdjustment", -1) != -1) {
            bidAdjustment = config.optDouble("bidAdjustment");
        }
    }

    public AdjustmentConfig(@NonNull final ConfigStore source,
                     @NonNull final String namespace) {
        if (source.contains(namespace + ".name")) {
            name = source.getString(namespace + ".name", null);
        }
        if (source.contains(namespace + ".bidAdjustment")) {
            bidAdjustment = (double) source.getDouble(namespace + ".bidAdjustment", 0);
        }
    }
}
