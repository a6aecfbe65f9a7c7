package io.quarkus.security.runtime.interceptor.check;

/**
 * Refuses a known caller.
 */
public class ForbiddenException extends RuntimeException {
}
