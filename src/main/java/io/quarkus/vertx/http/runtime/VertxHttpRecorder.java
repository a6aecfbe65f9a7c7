/*
 * Builds the HTTP pipeline in ordered steps. initializeRouter makes the router and addRoute
 * attaches routes. finalizeRouter adds filters and the body handler, wraps the router in the
 * graceful shutdown filter and stores that filter as the static root handler. startServer opens
 * servers that send every request to the root handler, so it must run after finalizeRouter.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.ext.web.Route;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.BodyHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Builds the HTTP router, its routes and filters, and starts the HTTP servers that serve it.
 */
public class VertxHttpRecorder {
    /**
     * Set by finalizeRouter, and startServer gives it to each server it creates.
     */
    private static volatile Handler<HttpServerRequest> rootHandler;

    public Handler<RoutingContext> createBodyHandler(HttpConfiguration httpConfiguration) {
        // The limit is in bytes, and BodyHandler rejects larger bodies.
        return BodyHandler.create().setBodyLimit(httpConfiguration.maxBodySize);
    }

    public GracefulShutdownFilter createGracefulShutdownHandler() {
        return new GracefulShutdownFilter();
    }

    public RuntimeValue<Router> initializeRouter(Supplier<Vertx> vertx) {
        return new RuntimeValue<>(Router.router(vertx.get()));
    }

    public void addRoute(RuntimeValue<Router> router, Function<Router, Route> route, Handler<RoutingContext> handler,
            HandlerType type) {
        if (type == HandlerType.BLOCKING) {
            // Blocking handlers run on a worker thread, so they may block without stalling the
            // event loop.
            route.apply(router.getValue()).blockingHandler(handler);
        } else {
            route.apply(router.getValue()).handler(handler);
        }
    }

    public void finalizeRouter(BeanContainer container, Consumer<Route> defaultRouteHandler,
            List<Filters.SimpleFilter> filters, Supplier<Vertx> vertx, LiveReloadConfig liveReloadConfig,
            RuntimeValue<Router> runtimeValue, String rootPath, LaunchMode launchMode, boolean requireBodyHandler,
            Handler<RoutingContext> bodyHandler, HttpConfiguration httpConfiguration,
            GracefulShutdownFilter gracefulShutdownFilter, ShutdownConfig shutdownConfig, Executor executor) {
        Router router = runtimeValue.getValue();
        for (Filters.SimpleFilter filter : filters) {
            if (filter.getHandler() != null) {
                // Vert.x runs lower orders first, so the order is the negated priority: priority
                // 10 gives -10 and runs before priority 5 at -5. Integer.MIN_VALUE negates to
                // itself.
                router.route().order(-filter.getPriority()).handler(filter.getHandler());
            }
        }
        if (defaultRouteHandler != null) {
            // The consumer gets a route that matches every path, on which it attaches its own
            // fallback handling.
            defaultRouteHandler.accept(router.route());
        }
        if (requireBodyHandler) {
            // Integer.MIN_VALUE puts body reading ahead of filters of any other priority, so they
            // see the parsed body.
            router.route().order(Integer.MIN_VALUE).handler(bodyHandler);
        }
        gracefulShutdownFilter.next(router);
        // Requests pass the shutdown filter first, which hands them on to the router.
        rootHandler = gracefulShutdownFilter;
    }

    public void startServer(Supplier<Vertx> vertx, ShutdownContext shutdown, HttpBuildTimeConfig httpBuildTimeConfig,
            HttpConfiguration httpConfiguration, LaunchMode launchMode, boolean startVirtual, boolean startSocket,
            Supplier<Integer> ioThreads, String... websocketSubProtocols) throws Exception {
        if (!startSocket) {
            return;
        }
        HttpServerOptions options = new HttpServerOptions().setHost(httpConfiguration.host)
                .setPort(httpConfiguration.port).setWebSocketSubProtocols(List.of(websocketSubProtocols));
        List<Future<HttpServer>> listening = new ArrayList<>();
        // Makes one server per I/O thread, all on the same host and port, and Vert.x shares the
        // port among them. With 4 threads, four servers listen and four close tasks are
        // registered.
        for (int i = ioThreads.get(); i > 0; i--) {
            HttpServer server = vertx.get().createHttpServer(options).requestHandler(rootHandler);
            // Registered before listen, so a server whose listen fails is still closed.
            shutdown.addShutdownTask(() -> server.close().toCompletionStage().toCompletableFuture().join());
            listening.add(server.listen());
        }
        // Blocks until every server listens. If any listen fails, for example on a taken port, get
        // throws and startup fails in this step.
        Future.all(listening).toCompletionStage().toCompletableFuture().get();
    }
}
