/*
 * Creates the router from the Vert.x supplier in the context, stores it under proxykey82, and then
 * adds six routes to it. The first two pair route functions and handlers that other tasks already
 * put in the context. The other four are built here as BasicRoute objects with fixed paths under
 * /health, each paired with a new SmallRye health handler. The router stored here is later read by
 * the finalizeRouter task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Startup task that creates the HTTP router and registers the application and health routes on it.
 */
public class VertxHttpProcessor$initializeRouter304369008 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // There are seventeen slots: the recorder at 0, then for each of the four health routes a
        // route pair and a handler pair, filling 1 through 16.
        deploy_0(context, new Object[17]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[0] = new VertxHttpRecorder();
        Object vertx = context.getValue("proxykey33");
        Object recorder = os[0];
        // The router is put into the context and then fetched again before each addRoute call
        // instead of being kept in a local, so every registration goes through the stored value.
        context.putValue("proxykey82", ((VertxHttpRecorder) recorder).initializeRouter((Supplier) vertx));

        Object firstRouter = context.getValue("proxykey82");
        Object firstRoute = context.getValue("proxykey32");
        Object firstHandler = context.getValue("proxykey41");
        // Every route in this task gets the BLOCKING handler type, both the two taken from the
        // context and the four health routes.
        HandlerType firstType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) firstRouter, (Function) firstRoute,
                (Handler) firstHandler, firstType);

        Object secondRouter = context.getValue("proxykey82");
        Object secondRoute = context.getValue("proxykey39");
        Object secondHandler = context.getValue("proxykey45");
        HandlerType secondType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) secondRouter, (Function) secondRoute,
                (Handler) secondHandler, secondType);

        os[1] = new BasicRoute();
        Object healthRoute = os[1];
        ((BasicRoute) healthRoute).setPath("/health");
        os[2] = healthRoute;
        os[3] = new SmallRyeHealthHandler();
        os[4] = os[3];
        Object healthRouter = context.getValue("proxykey82");
        Object healthRouteValue = os[2];
        Object healthHandler = os[4];
        HandlerType healthType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) healthRouter, (Function) healthRouteValue,
                (Handler) healthHandler, healthType);

        os[5] = new BasicRoute();
        Object livenessRoute = os[5];
        ((BasicRoute) livenessRoute).setPath("/health/live");
        os[6] = livenessRoute;
        os[7] = new SmallRyeLivenessHandler();
        os[8] = os[7];
        Object livenessRouter = context.getValue("proxykey82");
        Object livenessRouteValue = os[6];
        Object livenessHandler = os[8];
        HandlerType livenessType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) livenessRouter, (Function) livenessRouteValue,
                (Handler) livenessHandler, livenessType);

        os[9] = new BasicRoute();
        Object readinessRoute = os[9];
        ((BasicRoute) readinessRoute).setPath("/health/ready");
        os[10] = readinessRoute;
        os[11] = new SmallRyeReadinessHandler();
        os[12] = os[11];
        Object readinessRouter = context.getValue("proxykey82");
        Object readinessRouteValue = os[10];
        Object readinessHandler = os[12];
        HandlerType readinessType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) readinessRouter, (Function) readinessRouteValue,
                (Handler) readinessHandler, readinessType);

        os[13] = new BasicRoute();
        Object groupRoute = os[13];
        ((BasicRoute) groupRoute).setPath("/health/group");
        os[14] = groupRoute;
        os[15] = new SmallRyeHealthGroupHandler();
        os[16] = os[15];
        Object groupRouter = context.getValue("proxykey82");
        Object groupRouteValue = os[14];
        Object groupHandler = os[16];
        HandlerType groupType = HandlerType.valueOf("BLOCKING");
        ((VertxHttpRecorder) recorder).addRoute((RuntimeValue) groupRouter, (Function) groupRouteValue,
                (Handler) groupHandler, groupType);
    }
}
