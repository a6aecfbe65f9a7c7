/*
 * Starts the program and keeps it serving until the JVM exits. start fills one fresh startup
 * context with a worker executor, a Vert.x instance and a pool-size supplier under fixed keys,
 * then deploys each startup task in array order against that context. If a task fails, start runs
 * every shutdown task registered so far and rethrows. main turns that failure into a message on
 * standard error and exit status 1. Otherwise it installs a shutdown hook that runs the listeners
 * before closing the context.
 */
package io.quarkus.runner;

import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown24485890;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1986214403;
import io.quarkus.deployment.steps.SmallRyeMetricsProcessor$build1733216629;
import io.quarkus.deployment.steps.SmallRyeMetricsProcessor$createRoute_1294367046;
import io.quarkus.deployment.steps.VertxHttpProcessor$bodyHandler1204734842;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter749274288;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter304369008;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket_2064782366;
import io.quarkus.deployment.steps.VertxProcessor$build_626852132;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.vertx.core.Vertx;
import io.vertx.core.VertxOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Start of the program: runs the startup tasks in order, then serves until SIGTERM or Ctrl-C.
 */
public class ApplicationImpl {

    /**
     * Runs the startup tasks; when one fails, closes what started and throws, naming the failing step.
     */
    public static StartupContext start() {
        StartupContext context = new StartupContext();
        ExecutorService executor = Executors.newCachedThreadPool();
        ((ShutdownContext) context.getValue(ShutdownContext.class.getName())).addShutdownTask(executor::shutdown);
        Vertx vertx = Vertx.vertx();
        // Later tasks look these values up by key, and the keys match as exact strings, so a
        // renamed key makes getValue return null.
        context.putValue("proxykey24", executor);
        context.putValue("proxykey33", (Supplier<Vertx>) () -> vertx);
        context.putValue("proxykey22", (Supplier<Integer>) () -> VertxOptions.DEFAULT_EVENT_LOOP_POOL_SIZE);
        StartupTask[] tasks = { new SmallRyeContextPropagationProcessor$build1986214403(),
                new SmallRyeMetricsProcessor$build1733216629(), new SmallRyeMetricsProcessor$createRoute_1294367046(),
                new SecurityProcessor$gatherSecurityChecks_364299317(), new VertxProcessor$build_626852132(),
                new VertxHttpProcessor$initializeRouter304369008(), new VertxHttpProcessor$bodyHandler1204734842(),
                new VertxHttpProcessor$finalizeRouter749274288(), new ShutdownListenerBuildStep$setupShutdown24485890(),
                new VertxHttpProcessor$openSocket_2064782366() };
        try {
            for (StartupTask task : tasks) {
                task.deploy(context);
            }
        } catch (Exception e) {
            // Undoes, newest first, what the earlier tasks registered, then rethrows. The step
            // name is whatever the tasks last set with setCurrentBuildStepName, for example
            // VertxHttpProcessor.openSocket when the port is taken.
            context.close();
            throw new IllegalStateException("Failed to start in " + context.getCurrentBuildStepName() + ": " + e, e);
        }
        return context;
    }

    public static void main(String[] args) {
        StartupContext context;
        try {
            context = start();
        } catch (IllegalStateException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            // Never reached once exit runs, but needed so the compiler sees context as assigned
            // below.
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // Listeners run first so requests in flight can end before close tears down what the
            // tasks started.
            ShutdownRecorder.preShutdown();
            ShutdownRecorder.shutdown();
            context.close();
        }));
        HttpConfiguration http = Config.HttpConfiguration_2;
        System.out.println("Listening on: http://" + http.host + ":" + http.port);
    }
}
