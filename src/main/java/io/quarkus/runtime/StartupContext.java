/*
 * Holds the startup's shared state: a name-to-value map the tasks use to pass objects to each
 * other, and a stack of shutdown tasks. The constructor stores a ShutdownContext view under that
 * interface's class name, so tasks register cleanup through getValue without seeing this class.
 */
package io.quarkus.runtime;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values the startup tasks hand to each other, and the shutdown tasks they register, run last added first on close.
 */
public class StartupContext implements Closeable {
    private final Map<String, Object> values = new HashMap<>();
    private final List<Runnable> shutdownTasks = new ArrayList<>();
    private String currentBuildStepName;

    public StartupContext() {
        values.put(ShutdownContext.class.getName(), (ShutdownContext) this::addShutdownTask);
    }

    private synchronized void addShutdownTask(Runnable task) {
        shutdownTasks.add(task);
    }

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setCurrentBuildStepName(String currentBuildStepName) {
        this.currentBuildStepName = currentBuildStepName;
    }

    public String getCurrentBuildStepName() {
        return currentBuildStepName;
    }

    @Override
    public synchronized void close() {
        while (!shutdownTasks.isEmpty()) {
            // Each task is removed before it runs, so one that throws is not retried and the tasks
            // below it stay queued. A task added during close on the same thread runs next.
            shutdownTasks.remove(shutdownTasks.size() - 1).run();
        }
    }
}
