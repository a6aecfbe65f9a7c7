/*
 * Sets up the shared Vert.x event bus. configureVertx registers a consumer per address and a
 * default codec per message class, then registers the closing of Vert.x as a shutdown task.
 * forceStart calls the supplier and wraps the instance it returns.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.EventBus;
import io.vertx.core.eventbus.Message;
import io.vertx.core.eventbus.MessageCodec;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Configures the program's Vert.x: its event-bus consumers and codecs, and its closing at shutdown.
 */
public class VertxRecorder {

    public void configureVertx(Supplier<Vertx> vertx, Map<String, Handler<Message<Object>>> messageConsumers,
            LaunchMode launchMode, ShutdownContext shutdown, Map<Class<?>, Class<?>> codecByClass) {
        EventBus eventBus = vertx.get().eventBus();
        messageConsumers.forEach(eventBus::consumer);
        for (Map.Entry<Class<?>, Class<?>> codec : codecByClass.entrySet()) {
            try {
                // Each codec is made through its no-argument constructor. A missing or failing
                // constructor becomes an IllegalStateException, which stops the startup.
                eventBus.registerDefaultCodec((Class) codec.getKey(),
                        (MessageCodec) codec.getValue().getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Blocks until Vert.x has closed, so shutdown tasks registered before this one run only
        // after Vert.x stops.
        shutdown.addShutdownTask(() -> vertx.get().close().toCompletionStage().toCompletableFuture().join());
    }

    public RuntimeValue<Vertx> forceStart(Supplier<Vertx> vertx) {
        return new RuntimeValue<>(vertx.get());
    }
}
