/*
 * Runs the security-check gathering step once against a fresh startup context, then takes the
 * storage the recorder exposes and applies its checks to an anonymous identity (null name, no
 * roles) and to one named alice holding role user. Checks are looked up by class name, method name
 * and parameter type names, so the step runs first and the storage holds what it gathered.
 */
package io.quarkus.security.runtime;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.runtime.StartupContext;
import io.quarkus.security.runtime.interceptor.check.ForbiddenException;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;
import io.quarkus.security.runtime.interceptor.check.SecurityIdentity;
import io.quarkus.security.runtime.interceptor.check.UnauthorizedException;

import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * Runs the security task and applies the checks its storage hands out.
 */
class SecurityCheckRecorderTest {
    private static final String INTERCEPTOR = "io.quarkus.security.runtime.interceptor.";
    private static final String INVOCATION = "javax.interceptor.InvocationContext";

    @Test
    void storageHandsOutTheChecksTheTaskGathered() {
        new SecurityProcessor$gatherSecurityChecks_364299317().deploy(new StartupContext());
        SecurityCheckStorage storage = SecurityCheckRecorder.getStorage();
        SecurityIdentity anonymous = new SecurityIdentity(null, Set.of());
        SecurityIdentity named = new SecurityIdentity("alice", Set.of("user"));

        SecurityCheck authenticated = storage.getSecurityCheck(INTERCEPTOR + "AuthenticatedInterceptor", "intercept",
                INVOCATION);
        // An anonymous identity fails authentication with UnauthorizedException, while the named
        // identity passes with no exception thrown.
        assertThrows(UnauthorizedException.class, () -> authenticated.apply(anonymous));
        authenticated.apply(named);

        SecurityCheck denyAll = storage.getSecurityCheck(INTERCEPTOR + "DenyAllInterceptor", "intercept", INVOCATION);
        assertThrows(UnauthorizedException.class, () -> denyAll.apply(anonymous));
        // Deny-all refuses both identities, but with different exceptions: UnauthorizedException
        // when anonymous, ForbiddenException when authenticated.
        assertThrows(ForbiddenException.class, () -> denyAll.apply(named));

        // The permit-all check sits under the constructor name <init> with no parameter types, and
        // lets even the anonymous identity through.
        storage.getSecurityCheck(INTERCEPTOR + "PermitAllInterceptor", "<init>").apply(anonymous);

        SecurityCheck rolesAllowed = storage.getSecurityCheck(INTERCEPTOR + "RolesAllowedInterceptor", "intercept",
                INVOCATION);
        assertThrows(UnauthorizedException.class, () -> rolesAllowed.apply(anonymous));
        assertThrows(ForbiddenException.class, () -> rolesAllowed.apply(named));
        // Role user is refused, while this third identity with another role set passes, so the
        // allowed roles do not include user.
        rolesAllowed.apply(new SecurityIdentity("bob", Set.of("")));

        // A lookup whose parameter list or class differs from what was registered gets null rather
        // than a check.
        assertNull(storage.getSecurityCheck(INTERCEPTOR + "PermitAllInterceptor", "intercept"));
        assertNull(storage.getSecurityCheck(INTERCEPTOR + "SecuredBean", "intercept", INVOCATION));
    }
}
