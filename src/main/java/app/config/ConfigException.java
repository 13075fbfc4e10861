package app.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ub.config.Error;
import com.smaato.sdk.core.util.Objects;

import org.json.JSONException;

/**
 * Exception class to wrap errors occurring during config loading.<br>
 * Error field is mandatory and defines what kind of error has occured.
 */
public final class ConfigException extends Exception {

    /**
     * Always set, because both constructors reject a null error.
     */
    @NonNull
    public final Error error;

    public ConfigException(@NonNull Error error, @NonNull String message) {
        super(message);
        this.error = Objects.requireNonNull(error);
    }

    /**
     * Wraps a parse failure with a fixed message and keeps the JSON exception as the cause.
     */
    public ConfigException(@NonNull Error error, @NonNull JSONException e) {
        super("Error while loading Configuration. Unable to parse Configuration response", e);
        this.error = Objects.requireNonNull(error);
    }

}
