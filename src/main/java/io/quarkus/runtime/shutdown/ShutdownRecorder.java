/*
 * setListeners stores the listeners and the shutdown settings in static fields, and the static
 * shutdown methods that the JVM hook calls read them.
 */
package io.quarkus.runtime.shutdown;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

/**
 * Keeps the shutdown listeners and runs the shutdown: every pre-shutdown, then every shutdown, within the timeout.
 */
public class ShutdownRecorder {
    private static volatile List<ShutdownListener> listeners = List.of();
    private static volatile ShutdownConfig shutdownConfig;

    public void setListeners(List<ShutdownListener> listeners, ShutdownConfig shutdownConfig) {
        ShutdownRecorder.listeners = listeners;
        ShutdownRecorder.shutdownConfig = shutdownConfig;
    }

    public static void preShutdown() {
        listeners.forEach(ShutdownListener::preShutdown);
    }

    public static void shutdown() {
        // All listeners share one deadline: with a 30 second timeout, a listener that waits 20
        // seconds leaves 10 for the next. With no timeout the deadline is now.
        Instant deadline = Instant.now().plus(shutdownConfig.timeout.orElse(Duration.ZERO));
        listeners.forEach(listener -> listener.shutdown(deadline));
    }
}
