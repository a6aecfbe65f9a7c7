package io.quarkus.runtime;

/**
 * Live reload settings, which only dev mode reads; this program has none.
 */
public class LiveReloadConfig {
}
