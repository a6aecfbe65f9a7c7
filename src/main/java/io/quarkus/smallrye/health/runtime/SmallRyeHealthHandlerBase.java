package io.quarkus.smallrye.health.runtime;

import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

/**
 * Answers MicroProfile Health JSON for a health route: 200 when every check it holds is UP, 503 otherwise.
 */
public abstract class SmallRyeHealthHandlerBase implements Handler<RoutingContext> {
    private final boolean readiness;

    /**
     * Liveness holds no checks in this program; readiness holds the "Graceful Shutdown" one.
     */
    protected SmallRyeHealthHandlerBase(boolean readiness) {
        this.readiness = readiness;
    }

    @Override
    public void handle(RoutingContext context) {
        // Liveness is always up; readiness is up until pre-shutdown has run.
        boolean up = !readiness || !ShutdownReadinessListener.shuttingDown;
        String status = up ? "UP" : "DOWN";
        // At shutdown readiness answers 503 with {"status":"DOWN","checks":[{"name":"Graceful
        // Shutdown","status":"DOWN"}]}.
        String checks = readiness ? "{\"name\":\"Graceful Shutdown\",\"status\":\"" + status + "\"}" : "";
        context.response().setStatusCode(up ? 200 : 503).putHeader("Content-Type", "application/json")
                .end("{\"status\":\"" + status + "\",\"checks\":[" + checks + "]}");
    }
}
