package io.quarkus.smallrye.health.runtime;

/**
 * Answers the liveness and readiness checks (/health).
 */
public class SmallRyeHealthHandler extends SmallRyeHealthHandlerBase {
    public SmallRyeHealthHandler() {
        // Shows the readiness check, so it too goes 503 DOWN at shutdown.
        super(true);
    }
}
