package io.quarkus.security.runtime.interceptor.check;

import java.util.Set;

/**
 * The caller of a secured method: its name, null when anonymous, and its roles.
 */
public record SecurityIdentity(String name, Set<String> roles) {
}
