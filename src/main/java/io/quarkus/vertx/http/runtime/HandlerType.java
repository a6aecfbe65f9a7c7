package io.quarkus.vertx.http.runtime;

/**
 * Where a route's handler runs: on the event loop, or off it.
 */
public enum HandlerType {
    NORMAL,
    /**
     * Runs the handler on a worker thread, keeping the event loop free.
     */
    BLOCKING
}
