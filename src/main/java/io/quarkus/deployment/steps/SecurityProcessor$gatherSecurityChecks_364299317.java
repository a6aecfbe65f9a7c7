/*
 * Builds security checks through a SecurityCheckRecorder and ties each one to an interceptor
 * method. Each check is published in the startup context under its own key, and a builder is
 * published the same way. deploy records the build step name and then runs deploy_0 with an
 * 11-slot scratch array. Slot 0 holds the recorder and slots 1 to 10 hold argument arrays. Every
 * check and the builder must be stored before the addMethod calls read them back, and create runs
 * only after all eight registrations.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {

    public SecurityProcessor$gatherSecurityChecks_364299317() {
    }

    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // The array size matches the highest index used, os[10], so a smaller array would throw
        // ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[11]);
    }

    public void deploy_0(StartupContext context, Object[] os) {
        os[1] = new String[] { "" };
        os[0] = new SecurityCheckRecorder();

        // The two rolesAllowed checks come from separate arrays and keys: proxykey67 is later
        // bound to the RolesAllowedInterceptor constructor and proxykey68 to its intercept method.
        context.putValue("proxykey67", ((SecurityCheckRecorder) os[0]).rolesAllowed((String[]) os[1]));
        os[2] = new String[] { "" };
        context.putValue("proxykey68", ((SecurityCheckRecorder) os[0]).rolesAllowed((String[]) os[2]));
        // permitAll is called twice: proxykey69 is later bound to the PermitAllInterceptor
        // constructor and proxykey70 to its intercept method.
        context.putValue("proxykey69", ((SecurityCheckRecorder) os[0]).permitAll());
        context.putValue("proxykey70", ((SecurityCheckRecorder) os[0]).permitAll());
        // proxykey71 is later bound to the AuthenticatedInterceptor constructor and proxykey72 to
        // its intercept method.
        context.putValue("proxykey71", ((SecurityCheckRecorder) os[0]).authenticated());
        context.putValue("proxykey72", ((SecurityCheckRecorder) os[0]).authenticated());
        // proxykey73 is later bound to the DenyAllInterceptor constructor and proxykey74 to its
        // intercept method.
        context.putValue("proxykey73", ((SecurityCheckRecorder) os[0]).denyAll());
        context.putValue("proxykey74", ((SecurityCheckRecorder) os[0]).denyAll());
        // Each addMethod below fetches this builder back by the same key, so all registrations
        // land in one builder, which create finishes at the end.
        context.putValue("proxykey76", ((SecurityCheckRecorder) os[0]).newBuilder());
        // Parameter types are passed as fully qualified class names, and intercept is matched by
        // its single InvocationContext parameter.
        os[3] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept",
                (String[]) os[3],
                (SecurityCheck) context.getValue("proxykey72")
        );
        os[4] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept",
                (String[]) os[4],
                (SecurityCheck) context.getValue("proxykey68")
        );
        os[5] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept",
                (String[]) os[5],
                (SecurityCheck) context.getValue("proxykey74")
        );
        // "<init>" is the JVM name for a constructor, and the empty type array selects the
        // no-argument constructor.
        os[6] = new String[0];
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>",
                (String[]) os[6],
                (SecurityCheck) context.getValue("proxykey71")
        );
        os[7] = new String[0];
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>",
                (String[]) os[7],
                (SecurityCheck) context.getValue("proxykey69")
        );
        os[8] = new String[0];
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>",
                (String[]) os[8],
                (SecurityCheck) context.getValue("proxykey67")
        );
        os[9] = new String[0];
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>",
                (String[]) os[9],
                (SecurityCheck) context.getValue("proxykey73")
        );
        // This is the last registration, and the create call after it must stay below every
        // addMethod.
        os[10] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) os[0]).addMethod(
                (RuntimeValue) context.getValue("proxykey76"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept",
                (String[]) os[10],
                (SecurityCheck) context.getValue("proxykey70")
        );
        ((SecurityCheckRecorder) os[0]).create((RuntimeValue) context.getValue("proxykey76"));
    }
}
