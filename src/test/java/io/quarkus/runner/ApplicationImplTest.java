/*
 * Starts the program in this JVM on a free port and checks its HTTP answers. It also checks that a
 * second start on the same port fails in a child JVM, and it tests shutdown. All tests share one
 * started program, so the shutdown test is ordered last, because it leaves the server refusing
 * requests.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Starts the program through its start on a free port and uses its routes; the shutdown test runs last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ApplicationImplTest {
    private static final String READY = "{\"status\":\"UP\",\"checks\":[{\"name\":\"Graceful Shutdown\",\"status\":\"UP\"}]}";
    private static int port;
    private static StartupContext context;

    @BeforeAll
    static void start() throws Exception {
        // Binding port 0 lets the OS pick a free port, which is released before the program takes
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Must be set before start, because the configuration reads system properties only once,
        // when first loaded.
        System.setProperty("quarkus.http.port", String.valueOf(port));
        context = ApplicationImpl.start();
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static HttpResponse<String> get(String path, String accept) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Accept", accept).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void healthRoutesAnswerTheirChecks() throws Exception {
        HttpResponse<String> live = get("/health/live", "*/*");
        assertEquals(200, live.statusCode());
        assertEquals("application/json", live.headers().firstValue("Content-Type").orElseThrow());
        // Liveness holds no checks, so its list is empty, and the group route answers the same.
        assertEquals("{\"status\":\"UP\",\"checks\":[]}", live.body());
        assertEquals("{\"status\":\"UP\",\"checks\":[]}", get("/health/group", "*/*").body());
        assertEquals(READY, get("/health/ready", "*/*").body());
        assertEquals(READY, get("/health", "*/*").body());
    }

    @Test
    void metricsAnswerOpenMetricsTextForAllOrOneScope() throws Exception {
        String all = get("/metrics", "*/*").body();
        for (String gauge : new String[] { "memory_usedHeap_bytes", "memory_committedHeap_bytes",
                "memory_maxHeap_bytes", "jvm_uptime_seconds", "thread_count", "cpu_availableProcessors" }) {
            // The leading newline and trailing space match a sample line, not a HELP or TYPE line.
            // Names gain the base_ prefix and unit suffixes, and uptime is shown in seconds.
            assertTrue(all.contains("\nbase_" + gauge + " "), gauge);
        }
        HttpResponse<String> base = get("/metrics/base", "*/*");
        assertEquals(200, base.statusCode());
        assertTrue(base.body().contains("base_thread_count "));
    }

    @Test
    void metricsAnswerJsonOnAskingAndRefuseAnUnknownScope() throws Exception {
        HttpResponse<String> json = get("/metrics", "application/json");
        assertTrue(json.headers().firstValue("Content-Type").orElseThrow().startsWith("application/json"));
        // (?s) lets .* match across lines. In JSON the names keep their dots, as in
        // memory.usedHeap.
        assertTrue(json.body().matches("(?s)\\s*\\{\\s*\"base\": \\{.*\"memory.usedHeap\": \\d+.*"), json.body());
        assertEquals(404, get("/metrics/nonsense", "*/*").statusCode());
    }

    @Test
    void startOnATakenPortFailsInOpenSocketAndExits1() throws Exception {
        // Starts a child JVM with the same classpath on the port this test's server holds, so its
        // openSocket step fails. Standard error is merged so main's message can be read.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dquarkus.http.port=" + port, "-cp", System.getProperty("java.class.path"),
                ApplicationImpl.class.getName()).redirectErrorStream(true).start();
        // True means the child exited within 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, process.exitValue());
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(output.startsWith("Failed to start in VertxHttpProcessor.openSocket: "), output);
        // main exits before printing the listening line when start fails.
        assertFalse(output.contains("Listening on"), output);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void shutdownTurnsReadinessDownThenTurnsNewRequestsAway() throws Exception {
        // Readiness answers DOWN with 503 while the shutdown filter still lets requests through.
        ShutdownRecorder.preShutdown();
        HttpResponse<String> ready = get("/health/ready", "*/*");
        assertEquals(503, ready.statusCode());
        assertEquals(READY.replace("UP", "DOWN"), ready.body());
        ShutdownRecorder.shutdown();
        // After shutdown the filter answers 503 before routing, even for liveness, which would
        // otherwise be UP.
        assertEquals(503, get("/health/live", "*/*").statusCode());
    }
}
