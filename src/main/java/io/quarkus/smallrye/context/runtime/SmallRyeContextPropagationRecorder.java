/*
 * Sets up MicroProfile Context Propagation over the program's worker executor. configureRuntime
 * registers a context manager built from the discovered thread context providers, with that
 * executor as its default, for the current thread's context class loader.
 * initializeManagedExecutor builds a managed executor over the same executor from the manager that
 * getManager returns.
 */
package io.quarkus.smallrye.context.runtime;

import io.smallrye.context.SmallRyeContextManagerProvider;

import java.util.concurrent.ExecutorService;
import org.eclipse.microprofile.context.ManagedExecutor;

/**
 * Registers SmallRye's context manager on the worker executor, and makes the program's managed executor.
 */
public class SmallRyeContextPropagationRecorder {

    public void configureRuntime(ExecutorService executorService) {
        SmallRyeContextManagerProvider provider = SmallRyeContextManagerProvider.instance();
        provider.registerContextManager(provider.getContextManagerBuilder().addDiscoveredThreadContextProviders()
                .withDefaultExecutorService(executorService).build(), Thread.currentThread().getContextClassLoader());
    }

    public ManagedExecutor initializeManagedExecutor(ExecutorService executorService) {
        return SmallRyeContextManagerProvider.getManager().newManagedExecutorBuilder()
                .withExecutorService(executorService).build();
    }
}
