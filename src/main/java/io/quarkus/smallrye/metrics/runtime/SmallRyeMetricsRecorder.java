/*
 * Sets up the serving of MicroProfile Metrics. createRegistries fills the base registry with
 * gauges read from the JVM's management beans, and route makes the route for the metrics path.
 * handler answers requests on that route through SmallRye's request handler, which picks the scope
 * from the path and the format from the Accept header.
 */
package io.quarkus.smallrye.metrics.runtime;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.smallrye.metrics.MetricRegistries;
import io.smallrye.metrics.MetricsRequestHandler;
import io.vertx.core.Handler;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.ext.web.RoutingContext;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import org.eclipse.microprofile.metrics.Gauge;
import org.eclipse.microprofile.metrics.Metadata;
import org.eclipse.microprofile.metrics.MetricRegistry;
import org.eclipse.microprofile.metrics.MetricType;
import org.eclipse.microprofile.metrics.MetricUnits;

/**
 * Makes the metric registries with the JVM's base gauges, and the route and handler that serve them.
 */
public class SmallRyeMetricsRecorder {

    public void createRegistries(BeanContainer container) {
        MetricRegistry base = MetricRegistries.get(MetricRegistry.Type.BASE);
        // The results are dropped; these calls only make sure the vendor and application
        // registries exist.
        MetricRegistries.get(MetricRegistry.Type.VENDOR);
        MetricRegistries.get(MetricRegistry.Type.APPLICATION);
        MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        // Each gauge reads its bean on every scrape, so the values are live. The exporter names
        // them like base_memory_usedHeap_bytes and shows jvm.uptime in seconds.
        gauge(base, "memory.usedHeap", MetricUnits.BYTES, () -> memory.getHeapMemoryUsage().getUsed());
        gauge(base, "memory.committedHeap", MetricUnits.BYTES, () -> memory.getHeapMemoryUsage().getCommitted());
        // getMax returns -1 when the heap has no defined maximum.
        gauge(base, "memory.maxHeap", MetricUnits.BYTES, () -> memory.getHeapMemoryUsage().getMax());
        gauge(base, "jvm.uptime", MetricUnits.MILLISECONDS, ManagementFactory.getRuntimeMXBean()::getUptime);
        gauge(base, "thread.count", MetricUnits.NONE, ManagementFactory.getThreadMXBean()::getThreadCount);
        gauge(base, "cpu.availableProcessors", MetricUnits.NONE,
                ManagementFactory.getOperatingSystemMXBean()::getAvailableProcessors);
    }

    private static void gauge(MetricRegistry registry, String name, String unit, Gauge<Number> gauge) {
        registry.register(Metadata.builder().withName(name).withType(MetricType.GAUGE).withUnit(unit).build(), gauge);
    }

    public BasicRoute route(String path) {
        BasicRoute route = new BasicRoute();
        route.setPath(path);
        return route;
    }

    public Handler<RoutingContext> handler(String metricsPath) {
        MetricsRequestHandler metricsHandler = new MetricsRequestHandler();
        return context -> {
            HttpServerRequest request = context.request();
            try {
                // The metrics path is passed as the root, so the handler reads the scope from what
                // follows it: /metrics/base gives the base scope, and an unknown scope answers
                // 404.
                metricsHandler.handleRequest(request.path(), metricsPath, request.method().name(),
                        request.headers().getAll("Accept").stream(), (status, message, headers) -> {
                            // Copies SmallRye's headers, such as the content type, before setting
                            // the status and ending the response.
                            headers.forEach(context.response()::putHeader);
                            context.response().setStatusCode(status).end(message);
                        });
            } catch (IOException e) {
                // Hands the error to the router's failure handling instead of leaving the request
                // unanswered.
                context.fail(e);
            }
        };
    }
}
