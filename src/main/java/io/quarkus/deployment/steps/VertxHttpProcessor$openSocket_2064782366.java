/*
 * Starts the HTTP server with the Vert.x supplier, the shutdown context, both HTTP configurations
 * and the IO thread supplier taken from the startup context. The call sits in a try block whose
 * catch sends any throwable through rethrow$, so checked exceptions from startServer leave
 * deploy_0 unchanged without being declared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

/**
 * Startup task that starts the HTTP server.
 */
public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        try {
            os[1] = Config.HttpBuildTimeConfig;
            os[2] = Config.HttpConfiguration_2;
            os[0] = new VertxHttpRecorder();
            Object vertx = context.getValue("proxykey33");
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object httpBuildTimeConfig = os[1];
            Object httpConfiguration = os[2];
            // The launch mode, the boolean flags and the literal graphql-ws are fixed values
            // rather than configuration. They ask for a socket start but not a virtual one.
            LaunchMode mode = LaunchMode.valueOf("NORMAL");
            Boolean startVirtual = false;
            Boolean startSocket = true;
            Object ioThreads = context.getValue("proxykey22");
            ((VertxHttpRecorder) os[0])
                    .startServer((Supplier) vertx, (ShutdownContext) shutdownContext,
                    (HttpBuildTimeConfig) httpBuildTimeConfig, (HttpConfiguration) httpConfiguration, mode,
                    startVirtual, startSocket, (Supplier) ioThreads, "graphql-ws");
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. Its RuntimeException return type only lets this line be
            // written as a throw statement, so the catch block is seen to end here.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it, since deploy_0 declares no checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
