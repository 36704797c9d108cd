package com.lorrovia.wyvern.platform.services;

/**
 * Service interface for platform-specific operations.
 */
public interface IPlatformHelper {

    /** @return the name of the current platform */
    String getPlatformName();

    /** @return true if the given mod ID is loaded on this platform */
    boolean isModLoaded(String modId);

    /** @return true if running in a development environment */
    boolean isDevelopmentEnvironment();

    /** @return "development" or "production" */
    default String getEnvironmentName() {
        // Only these two values are ever returned, chosen by isDevelopmentEnvironment.
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
