package io.quarkus.security.runtime.interceptor.check;

/**
 * A check applied to the caller of a secured method before the call.
 */
public interface SecurityCheck {
    /**
     * Throws {@link UnauthorizedException} or {@link ForbiddenException} when the call is refused.
     */
    void apply(SecurityIdentity identity);
}
