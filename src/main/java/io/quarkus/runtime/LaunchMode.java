package io.quarkus.runtime;

/**
 * The mode the program runs in; it runs only as a normal program.
 */
public enum LaunchMode {
    /**
     * The only constant, so every launch mode passed on is this one.
     */
    NORMAL
}
