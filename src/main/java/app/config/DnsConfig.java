/*
 * Holds the logger and DNS resolver, each checked for null, with the host pattern used to build
 * DNS names.
 */
package app.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub_common.BuildConfig;

public final class DnsConfig {

    /**
     * A String.format pattern that puts one label in front of the DNS host set at build time.
     */
    public static final String HOST_FORMAT = "%s." + BuildConfig.DNS_URL;

    @NonNull
    public final Logger logger;
    @NonNull
    public final DnsResolver dnsResolver;

    public DnsConfig(@NonNull Logger logger, @NonNull DnsResolver dnsResolver) {
        this.logger = Objects.requireNonNull(logger);
        this.dnsResolver = Objects.requireNonNull(dnsResolver);
    }

}
