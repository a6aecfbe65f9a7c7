/*
 * Holds one instance of each configuration class, built when this class is first loaded. System
 * properties set after that no longer change what the tasks read.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

/**
 * The configuration the startup tasks read, built from the system properties.
 */
public final class Config {
    public static final HttpConfiguration HttpConfiguration_2 = new HttpConfiguration();
    public static final HttpBuildTimeConfig HttpBuildTimeConfig = new HttpBuildTimeConfig();
    public static final LiveReloadConfig LiveReloadConfig = new LiveReloadConfig();
    public static final ShutdownConfig ShutdownConfig = new ShutdownConfig();
}
