/*
 * Configures Vert.x with two new empty maps for message consumers and codecs, NORMAL mode and the
 * shutdown context, then forces it to start and stores the result under proxykey79. Both calls
 * take the Vert.x supplier stored under proxykey33, which is fetched once for each call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Startup task that configures Vert.x and forces it to start.
 */
public class VertxProcessor$build_626852132 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[1] = new HashMap<>();
        os[2] = os[1];
        os[3] = new HashMap<>();
        os[4] = os[3];
        os[0] = new VertxRecorder();
        Object vertx = context.getValue("proxykey33");
        Object messageConsumers = os[2];
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object codecByClass = os[4];
        Object recorder = os[0];
        ((VertxRecorder) recorder).configureVertx((Supplier) vertx, (Map) messageConsumers, mode,
                (ShutdownContext) shutdownContext, (Map) codecByClass);
        // The supplier is fetched again after configureVertx instead of reusing the earlier local.
        // The result of forceStart is what other tasks can read under proxykey79.
        Object startedVertx = context.getValue("proxykey33");
        context.putValue("proxykey79", ((VertxRecorder) recorder).forceStart((Supplier) startedVertx));
    }
}
