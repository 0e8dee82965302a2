/*
 * Stores four collaborators in final fields set once in the constructor, one of them the
 * DefaultPerformanceLogger it holds. Nothing is checked for null or copied, so each object is the
 * caller's own.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The performance logger the app binds: holds the DefaultPerformanceLogger, the analytics config,
 * the preferences and the config that its provider hands it.
 */
public class DelegatingPerformanceLogger {
  private final AnalyticsConfig analyticsConfig;
  private final FbSharedPreferences sharedPreferences;
  private final DefaultPerformanceLogger defaultPerformanceLogger;
  private final PerformanceLoggerConfig config;

  public DelegatingPerformanceLogger(AnalyticsConfig analyticsConfig, FbSharedPreferences sharedPreferences, DefaultPerformanceLogger defaultPerformanceLogger, PerformanceLoggerConfig config) {
    this.analyticsConfig = analyticsConfig;
    this.sharedPreferences = sharedPreferences;
    this.defaultPerformanceLogger = defaultPerformanceLogger;
    this.config = config;
  }
}
