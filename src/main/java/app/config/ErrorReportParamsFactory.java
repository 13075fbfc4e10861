/*
 * Builds the fixed list of parameters attached to an error report.
 */
package app.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ub.errorreporter.Param;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * Factory for creating/extracting various Params for error reporting
 */
public final class ErrorReportParamsFactory  {

    @NonNull
    public final Logger logger;
    @NonNull
    public final DataCollector dataCollector;

    public ErrorReportParamsFactory(@NonNull Logger logger, @NonNull DataCollector dataCollecto) {
        this.logger = Objects.requireNonNull(logger);
        this.dataCollector = Objects.requireNonNull(dataCollecto);
    }

    /**
     * Returns six params in a fixed order: publisher id, timestamp, SDK version, connection type
     * from the data collector, a sample rate of 100, and error type. Only the three arguments vary
     * between calls.
     */
    @NonNull
    public List createParams(@NonNull String errorType, @NonNull String publisherId, long timestamp) {
        return Lists.of(
                new Param.PublisherId(publisherId),
                new Param.Timestamp(timestamp),
                new Param.SdkVersion(),
                new Param.ConnectionType(dataCollector),
                new Param.SampleRate(100),
                new Param.ErrorType(errorType)
        );
    }

}
