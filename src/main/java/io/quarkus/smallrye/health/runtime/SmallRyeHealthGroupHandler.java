package io.quarkus.smallrye.health.runtime;

/**
 * Answers the health groups' checks (/health/group), of which this program has none.
 */
public class SmallRyeHealthGroupHandler extends SmallRyeHealthHandlerBase {
    public SmallRyeHealthGroupHandler() {
        // No checks, so it always answers 200 UP.
        super(false);
    }
}
