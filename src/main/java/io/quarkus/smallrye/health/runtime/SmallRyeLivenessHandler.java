package io.quarkus.smallrye.health.runtime;

/**
 * Answers the liveness checks (/health/live).
 */
public class SmallRyeLivenessHandler extends SmallRyeHealthHandlerBase {
    public SmallRyeLivenessHandler() {
        // Stays 200 UP at pre-shutdown; only the graceful filter later turns it 503.
        super(false);
    }
}
