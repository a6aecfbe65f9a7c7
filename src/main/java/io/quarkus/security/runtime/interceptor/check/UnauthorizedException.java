package io.quarkus.security.runtime.interceptor.check;

/**
 * Refuses an anonymous caller.
 */
public class UnauthorizedException extends RuntimeException {
}
