/*
 * Finds each platform service once, when this class first loads, taking the first implementation
 * ServiceLoader finds.
 */
package com.lorrovia.wyvern.platform;

import com.lorrovia.wyvern.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Finds the platform's implementation of each service through META-INF/services.
 */
public class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> clazz) {
        // With no registered implementation this throws IllegalStateException, which while
        // PLATFORM is set up surfaces as a class initialization error.
        return ServiceLoader.load(clazz).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + clazz.getName()));
    }
}
