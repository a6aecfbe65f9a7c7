/*
 * Puts a single-thread executor whose thread is named worker into the startup context, then runs
 * the build step. It checks that both the managed executor the step stores and a thread context
 * from the global context manager run async work on that thread.
 */
package io.quarkus.smallrye.context.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1986214403;
import io.quarkus.runtime.StartupContext;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;
import org.eclipse.microprofile.context.spi.ContextManagerProvider;
import org.junit.jupiter.api.Test;

/**
 * Runs the context propagation task on a worker executor and uses what it registers.
 */
class SmallRyeContextPropagationRecorderTest {

    @Test
    void managedExecutorAndThreadContextRunOnTheWorkerExecutor() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor(task -> new Thread(task, "worker"));
        StartupContext context = new StartupContext();
        // Stored before deploy so the step can pick up this executor; both assertions below depend
        // on it.
        context.putValue("proxykey24", worker);
        new SmallRyeContextPropagationProcessor$build1986214403().deploy(context);

        ManagedExecutor executor = (ManagedExecutor) context.getValue("proxykey35");
        assertEquals("worker", executor.supplyAsync(() -> Thread.currentThread().getName()).get());
        ThreadContext threadContext = ContextManagerProvider.instance().getContextManager().newThreadContextBuilder()
                .build();
        // thenApplyAsync with no executor argument on the captured stage still runs on worker, as
        // the returned thread name shows.
        assertEquals("worker", threadContext.withContextCapture(CompletableFuture.completedFuture(0))
                .thenApplyAsync(value -> Thread.currentThread().getName()).toCompletableFuture().get());
        worker.shutdown();
    }
}
