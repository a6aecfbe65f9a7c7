/*
 * Builds routes and handlers for the metrics path and publishes each result under its own key for
 * later tasks to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$createRoute_1294367046 implements StartupTask {

    public SmallRyeMetricsProcessor$createRoute_1294367046() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeMetricsProcessor.createRoute");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[0] = new SmallRyeMetricsRecorder();
        context.putValue("proxykey32", ((SmallRyeMetricsRecorder) os[0]).route("/metrics/*"));
        context.putValue("proxykey39", ((SmallRyeMetricsRecorder) os[0]).route("/metrics"));
        // handler is called twice with the same path, and each result is stored under its own key,
        // proxykey41 and proxykey45.
        context.putValue("proxykey41", ((SmallRyeMetricsRecorder) os[0]).handler("/metrics"));
        context.putValue("proxykey45", ((SmallRyeMetricsRecorder) os[0]).handler("/metrics"));
    }
}
