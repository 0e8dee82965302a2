package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The performance logger the app uses, which hands its markers to the DefaultPerformanceLogger as the analytics config allows.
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
