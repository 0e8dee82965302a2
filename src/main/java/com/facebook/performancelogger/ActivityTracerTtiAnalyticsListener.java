/*
 * Stores a Clock, an AnalyticsLogger and an AnalyticsConfig in final fields assigned only by the
 * constructor. Nothing is checked, so nulls are kept as given.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.time.Clock;

/**
 * Holds the clock, the analytics logger and the analytics config that its provider hands it.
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
