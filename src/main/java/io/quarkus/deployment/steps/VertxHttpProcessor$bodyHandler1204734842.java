/*
 * Builds the HTTP body handler from the runtime HTTP configuration and stores it in the startup
 * context under proxykey54, where later tasks can fetch it by that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

/**
 * Startup task that creates the HTTP body handler and publishes it to the startup context.
 */
public class VertxHttpProcessor$bodyHandler1204734842 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        // The two slots hold the recorder at index 0 and the configuration at index 1, and
        // deploy_0 fills both itself.
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[1] = Config.HttpConfiguration_2;
        os[0] = new VertxHttpRecorder();
        Object httpConfiguration = os[1];
        context.putValue("proxykey54",
                ((VertxHttpRecorder) os[0]).createBodyHandler((HttpConfiguration) httpConfiguration));
    }
}
