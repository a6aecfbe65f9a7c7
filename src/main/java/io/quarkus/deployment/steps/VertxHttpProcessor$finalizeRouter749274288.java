/*
 * Builds three prioritized filters from handlers that other tasks placed in the startup context.
 * It then passes them to the recorder to finish the router, along with the router, the
 * configuration objects and several other shared values. The graceful shutdown handler is created
 * first and stored under proxykey93, then read back from the context just before the final call,
 * so this task both writes and reads that key. The router under proxykey82 is the one the
 * initializeRouter task puts there, so that task has to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Startup task that registers the router filters and finalizes the HTTP router.
 */
public class VertxHttpProcessor$finalizeRouter749274288 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // There are twelve slots: the recorder at 0, each of the three filters twice (1–2, 3–4,
        // 5–6), the filter list twice (7–8), and the three configuration objects (9–11).
        deploy_0(context, new Object[12]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[0] = new VertxHttpRecorder();
        Object recorder = os[0];
        // The handler is stored rather than passed along directly. It is fetched again under the
        // same key as gracefulShutdownFilter further down and handed to finalizeRouter.
        context.putValue("proxykey93", ((VertxHttpRecorder) recorder).createGracefulShutdownHandler());
        os[7] = new ArrayList<>();

        os[1] = new Filters.SimpleFilter();
        Object firstFilter = os[1];
        Object firstHandler = context.getValue("proxykey19");
        ((Filters.SimpleFilter) firstFilter).setHandler((Handler) firstHandler);
        // Priorities run 300, 200 and 100 for the first, second and third filter, and the list
        // below is filled in that same order.
        Integer firstPriority = 300;
        ((Filters.SimpleFilter) firstFilter).setPriority(firstPriority);
        os[2] = firstFilter;

        os[3] = new Filters.SimpleFilter();
        Object secondFilter = os[3];
        Object secondHandler = context.getValue("proxykey56");
        ((Filters.SimpleFilter) secondFilter).setHandler((Handler) secondHandler);
        Integer secondPriority = 200;
        ((Filters.SimpleFilter) secondFilter).setPriority(secondPriority);
        os[4] = secondFilter;

        os[5] = new Filters.SimpleFilter();
        Object thirdFilter = os[5];
        Object thirdHandler = context.getValue("proxykey57");
        ((Filters.SimpleFilter) thirdFilter).setHandler((Handler) thirdHandler);
        Integer thirdPriority = 100;
        ((Filters.SimpleFilter) thirdFilter).setPriority(thirdPriority);
        os[6] = thirdFilter;

        Object filterList = os[7];
        ((Collection) filterList).add(os[2]);
        ((Collection) filterList).add(os[4]);
        ((Collection) filterList).add(os[6]);
        os[8] = filterList;

        os[9] = Config.LiveReloadConfig;
        os[10] = Config.HttpConfiguration_2;
        os[11] = Config.ShutdownConfig;
        Object beanContainer = context.getValue("proxykey86");
        Object defaultRouteHandler = context.getValue("proxykey89");
        Object filters = os[8];
        Object vertx = context.getValue("proxykey33");
        Object liveReloadConfig = os[9];
        Object router = context.getValue("proxykey82");
        // The launch mode is fixed to NORMAL here instead of being read from configuration. No
        // body handler is required, the tenth argument of finalizeRouter is null, and the handler
        // stored under proxykey54 is not fetched by this task.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Boolean requireBodyHandler = false;
        Object httpConfiguration = os[10];
        Object gracefulShutdownFilter = context.getValue("proxykey93");
        Object shutdownConfig = os[11];
        Object executor = context.getValue("proxykey24");
        ((VertxHttpRecorder) recorder)
                .finalizeRouter((BeanContainer) beanContainer, (Consumer) defaultRouteHandler, (List) filters,
                (Supplier) vertx, (LiveReloadConfig) liveReloadConfig, (RuntimeValue) router, "/", mode,
                requireBodyHandler, null, (HttpConfiguration) httpConfiguration,
                (GracefulShutdownFilter) gracefulShutdownFilter, (ShutdownConfig) shutdownConfig,
                (Executor) executor);
    }
}
