package io.quarkus.vertx.http.runtime.filters;

import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

/**
 * The router's filters.
 */
public class Filters {

    /**
     * A filter: a handler run before the routes, the higher its priority the sooner.
     */
    public static class SimpleFilter {
        /**
         * A filter left without a handler is skipped when the router is finalized.
         */
        private Handler<RoutingContext> handler;
        /**
         * Defaults to 0; higher runs sooner because the router order is its negation.
         */
        private int priority;

        public Handler<RoutingContext> getHandler() {
            return handler;
        }

        public void setHandler(Handler<RoutingContext> handler) {
            this.handler = handler;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
