package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.time.Clock;

/**
 * Reports the time until an activity becomes interactive.
 */
public class ActivityTracerTtiAnalyticsListener {
  private final Clock clock;
  private final AnalyticsLogger analyticsLogger;
  private final AnalyticsConfig analyticsConfig;

  public ActivityTracerTtiAnalyticsListener(Clock clock, AnalyticsLogger analyticsLogger, AnalyticsConfig analyticsConfig) {
    this.clock = clock;
    this.analyticsLogger = analyticsLogger;
    this.analyticsConfig = analyticsConfig;
  }
}
