/*
 * getInstance resolves this class through the given injector, so a binding for
 * PerformanceLoggerConfig must exist there.
 */
package com.facebook.performancelogger;

import com.facebook.inject.InjectorLike;

/**
 * The performance loggers' settings.
 */
public class PerformanceLoggerConfig {
  public static PerformanceLoggerConfig getInstance(InjectorLike injector) {
    return injector.getInstance(PerformanceLoggerConfig.class);
  }
}
