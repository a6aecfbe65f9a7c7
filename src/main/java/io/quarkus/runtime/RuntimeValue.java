package io.quarkus.runtime;

/**
 * Holds a value that a recorder made at run time.
 */
public class RuntimeValue<T> {
    /**
     * Set once, but the held object may still change, as the router map does.
     */
    private final T value;

    public RuntimeValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
