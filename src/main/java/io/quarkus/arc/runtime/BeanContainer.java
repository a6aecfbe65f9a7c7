package io.quarkus.arc.runtime;

/**
 * The bean container; this program has none, so nothing hands one on.
 */
public interface BeanContainer {
}
