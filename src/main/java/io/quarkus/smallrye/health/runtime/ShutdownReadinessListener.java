package io.quarkus.smallrye.health.runtime;

import io.quarkus.runtime.shutdown.ShutdownListener;

/**
 * Turns the "Graceful Shutdown" readiness check DOWN when the shutdown begins.
 */
public class ShutdownReadinessListener implements ShutdownListener {
    /**
     * Static and only ever set to true, so every readiness handler sees it and it never turns
     * back.
     */
    static volatile boolean shuttingDown;

    @Override
    public void preShutdown() {
        shuttingDown = true;
    }
}
