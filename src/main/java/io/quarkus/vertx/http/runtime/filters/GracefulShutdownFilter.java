/*
 * Sits in front of the router as the servers' request handler and, as a shutdown listener, drains
 * requests at shutdown. shutdown sets the flag that turns new requests away, then waits until the
 * in-flight count reaches zero or the deadline passes.
 */
package io.quarkus.vertx.http.runtime.filters;

import io.quarkus.runtime.shutdown.ShutdownListener;
import io.vertx.core.Handler;
import io.vertx.core.http.HttpServerRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * Counts the requests in flight; at shutdown answers new ones 503 and waits for those in flight to end.
 */
public class GracefulShutdownFilter implements ShutdownListener, Handler<HttpServerRequest> {
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile boolean shuttingDown;
    private Handler<HttpServerRequest> next;

    public void next(Handler<HttpServerRequest> next) {
        this.next = next;
    }

    @Override
    public void handle(HttpServerRequest request) {
        if (shuttingDown) {
            request.response().setStatusCode(503).end();
            return;
        }
        inFlight.incrementAndGet();
        // The count drops when the response ends, whichever handler ends it.
        request.response().endHandler(ended -> inFlight.decrementAndGet());
        next.handle(request);
    }

    @Override
    public void shutdown(Instant deadline) {
        shuttingDown = true;
        // Polls every 10 ms. If the deadline has already passed, as it has with no timeout, the
        // loop returns at once even with requests in flight.
        while (inFlight.get() > 0 && Instant.now().isBefore(deadline)) {
            LockSupport.parkNanos(Duration.ofMillis(10).toNanos());
        }
    }
}
