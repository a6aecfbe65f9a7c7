package io.quarkus.runtime;

/**
 * Takes the tasks that close what the startup tasks started.
 */
public interface ShutdownContext {
    /**
     * Tasks added later run earlier when the startup context closes.
     */
    void addShutdownTask(Runnable task);
}
