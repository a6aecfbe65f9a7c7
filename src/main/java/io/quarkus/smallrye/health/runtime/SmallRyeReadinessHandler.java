package io.quarkus.smallrye.health.runtime;

/**
 * Answers the readiness checks (/health/ready).
 */
public class SmallRyeReadinessHandler extends SmallRyeHealthHandlerBase {
    public SmallRyeReadinessHandler() {
        // Answers 503 DOWN once pre-shutdown has run.
        super(true);
    }
}
