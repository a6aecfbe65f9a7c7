package io.quarkus.security.runtime;

import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The security checks of the secured methods, by class name, method name and parameter type names.
 */
public class SecurityCheckStorage {
    private final Map<List<Object>, SecurityCheck> checks;

    SecurityCheckStorage(Map<List<Object>, SecurityCheck> checks) {
        // Copied, so later changes to the given map do not show; Map.copyOf throws on a null key
        // or check.
        this.checks = Map.copyOf(checks);
    }

    static List<Object> key(String className, String methodName, String... parameterTypes) {
        // Parameter types become a list so keys compare by content; an array would compare by
        // identity. A method without parameters gets an empty list, distinct from its overloads.
        return List.of(className, methodName, Arrays.asList(parameterTypes));
    }

    /**
     * The method's check, or null when the method has none.
     */
    public SecurityCheck getSecurityCheck(String className, String methodName, String... parameterTypes) {
        return checks.get(key(className, methodName, parameterTypes));
    }
}
