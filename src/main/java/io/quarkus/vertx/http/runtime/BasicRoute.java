package io.quarkus.vertx.http.runtime;

import io.vertx.ext.web.Route;
import io.vertx.ext.web.Router;

import java.util.function.Function;

/**
 * A route on a path, made on the router it is given.
 */
public class BasicRoute implements Function<Router, Route> {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public Route apply(Router router) {
        // Makes a new route on every call; the path must be set first.
        return router.route(path);
    }
}
