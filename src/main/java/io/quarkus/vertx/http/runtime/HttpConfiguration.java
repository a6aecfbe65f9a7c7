package io.quarkus.vertx.http.runtime;

/**
 * HTTP settings: {@code quarkus.http.port}, {@code quarkus.http.host}, {@code quarkus.http.limits.max-body-size}.
 */
public class HttpConfiguration {
    public final int port = Integer.getInteger("quarkus.http.port", 8080);
    public final String host = System.getProperty("quarkus.http.host", "0.0.0.0");
    /**
     * 10485760 bytes is 10 MiB; the body handler refuses larger bodies.
     */
    public final long maxBodySize = Long.getLong("quarkus.http.limits.max-body-size", 10485760L);
}
