/*
 * Assembles the shutdown listeners and hands them to the ShutdownRecorder together with the
 * shutdown configuration. The list holds a new ShutdownReadinessListener first, followed by the
 * value an earlier task stored under proxykey93. That value must be in the startup context before
 * this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {

    public ShutdownListenerBuildStep$setupShutdown24485890() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        // Six slots cover indices 0 to 5, and slot 0 is reserved for the recorder.
        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[3] = new ArrayList();
        os[1] = new ShutdownReadinessListener();
        // Slot 2 aliases the same listener object as slot 1, so only one instance is added.
        os[2] = os[1];
        ((Collection) os[3]).add(os[2]);

        ((Collection) os[3]).add(context.getValue("proxykey93"));
        os[4] = os[3];
        // The configuration is read from the static Config.ShutdownConfig field.
        os[5] = Config.ShutdownConfig;
        os[0] = new ShutdownRecorder();
        ((ShutdownRecorder) os[0]).setListeners((List) os[4], (ShutdownConfig) os[5]);
    }
}
