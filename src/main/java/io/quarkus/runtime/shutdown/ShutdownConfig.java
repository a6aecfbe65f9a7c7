package io.quarkus.runtime.shutdown;

import java.time.Duration;
import java.util.Optional;

/**
 * How long the shutdown waits for the requests in flight ({@code quarkus.shutdown.timeout}, in seconds).
 */
public class ShutdownConfig {
    /**
     * Empty when the property is unset or not a number, and the shutdown deadline is then now.
     */
    public final Optional<Duration> timeout = Optional.ofNullable(Long.getLong("quarkus.shutdown.timeout"))
            .map(Duration::ofSeconds);
}
