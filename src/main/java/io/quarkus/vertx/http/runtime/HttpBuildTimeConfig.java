package io.quarkus.vertx.http.runtime;

/**
 * HTTP settings fixed at build time; this program reads none.
 */
public class HttpBuildTimeConfig {
}
