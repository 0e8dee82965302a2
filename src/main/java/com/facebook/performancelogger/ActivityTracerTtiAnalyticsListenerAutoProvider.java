/*
 * Builds an ActivityTracerTtiAnalyticsListener from the system clock, the analytics logger and the
 * analytics config, and each get() call constructs a new listener.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.time.TimeModule$SystemClockProvider;
import com.facebook.inject.AbstractProvider;

public final class ActivityTracerTtiAnalyticsListenerAutoProvider extends AbstractProvider<ActivityTracerTtiAnalyticsListener> {
  @Override
  public final ActivityTracerTtiAnalyticsListener get() {
    return createInstance();
  }

  private ActivityTracerTtiAnalyticsListener createInstance() {
    // The arguments must stay in the listener constructor's order: clock, logger, config.
    return new ActivityTracerTtiAnalyticsListener(TimeModule$SystemClockProvider.getInstance(this), getInstance(AnalyticsLogger.class), getInstance(AnalyticsConfig.class));
  }
}
