package io.quarkus.runtime.shutdown;

import java.time.Instant;

/**
 * Takes part in the shutdown: every listener's pre-shutdown runs before any listener's shutdown.
 */
public interface ShutdownListener {
    /**
     * Both do nothing by default, so a listener overrides only its phase.
     */
    default void preShutdown() {
    }

    default void shutdown(Instant deadline) {
    }
}
