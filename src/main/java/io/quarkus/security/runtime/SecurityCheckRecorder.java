/*
 * Makes security checks as lambdas over the caller's identity and collects them into storage.
 * newBuilder makes an empty map, addMethod puts one check per method key into it, and create
 * copies the map into the static storage that getStorage returns. Before create, getStorage
 * returns null.
 */
package io.quarkus.security.runtime;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.security.runtime.interceptor.check.ForbiddenException;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;
import io.quarkus.security.runtime.interceptor.check.UnauthorizedException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the security checks and the storage that hands each secured method its check.
 */
public class SecurityCheckRecorder {
    private static volatile SecurityCheckStorage storage;

    public static SecurityCheckStorage getStorage() {
        return storage;
    }

    public SecurityCheck permitAll() {
        return identity -> {
        };
    }

    public SecurityCheck authenticated() {
        return identity -> {
            if (identity.name() == null) {
                throw new UnauthorizedException();
            }
        };
    }

    public SecurityCheck rolesAllowed(String... roles) {
        return identity -> {
            authenticated().apply(identity);
            // Anonymous callers fail first with UnauthorizedException. A known caller passes if
            // any of its roles is listed: with admin and user listed, {user} passes and {} is
            // refused. With no roles listed, every known caller is refused.
            if (Collections.disjoint(identity.roles(), List.of(roles))) {
                throw new ForbiddenException();
            }
        };
    }

    public SecurityCheck denyAll() {
        return identity -> {
            // Anonymous callers get UnauthorizedException, and every other caller gets
            // ForbiddenException.
            authenticated().apply(identity);
            throw new ForbiddenException();
        };
    }

    public RuntimeValue<Map<List<Object>, SecurityCheck>> newBuilder() {
        return new RuntimeValue<>(new HashMap<>());
    }

    public void addMethod(RuntimeValue<Map<List<Object>, SecurityCheck>> builder, String className,
            String methodName, String[] parameterTypes, SecurityCheck check) {
        // A second check for the same class, method and parameter types replaces the first.
        builder.getValue().put(SecurityCheckStorage.key(className, methodName, parameterTypes), check);
    }

    public void create(RuntimeValue<Map<List<Object>, SecurityCheck>> builder) {
        // The storage keeps a copy, so checks added to the builder after create are not seen.
        storage = new SecurityCheckStorage(builder.getValue());
    }
}
