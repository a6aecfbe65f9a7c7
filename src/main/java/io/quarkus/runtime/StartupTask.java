package io.quarkus.runtime;

/**
 * Startup task that the start runs once, in order, against the shared startup context.
 */
public interface StartupTask {
    /**
     * A task that throws stops the start; what was already registered for shutdown still runs.
     */
    void deploy(StartupContext context);
}
