/*
 * Adapts the persistence editor interface to SharedPreferences.Editor. Writes are buffered in the
 * editor opened at construction and take effect only when apply is called, which commits them in
 * the background.
 */
package app.config;

import android.content.SharedPreferences;

import com.smaato.sdk.core.ub.config.KeyValuePersistence$Editor;
import com.smaato.sdk.core.util.Objects;

public final class SharedPreferencesEditor implements KeyValuePersistence$Editor {

    public final SharedPreferences.Editor editor;

    public SharedPreferencesEditor(SharedPreferences preferences) {
        this.editor = Objects.requireNonNull(preferences).edit();
    }

    @Override
    public void apply() {
        editor.apply();
    }

    @Override
    public void putDouble(String key, double value) {
        // SharedPreferences has no double type, so the raw bits are stored as a long; readers must
        // call getLong and Double.longBitsToDouble on that key.
        editor.putLong(key, Double.doubleToRawLongBits(value));
    }

    @Override
    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
    }
}
