/*
 * Constructs a DefaultPerformanceLogger from seven injected dependencies on each get() call, so
 * the provider keeps no instance of its own.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.AnalyticsThreadExecutor;
import com.facebook.common.time.TimeModule;
import com.facebook.common.time.TimeModule$SystemClockProvider;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

import java.util.concurrent.ExecutorService;

public final class DefaultPerformanceLoggerAutoProvider extends AbstractProvider<DefaultPerformanceLogger> {
  @Override
  public final DefaultPerformanceLogger get() {
    return createInstance();
  }

  private DefaultPerformanceLogger createInstance() {
    // Two clocks are passed: the system clock and the realtime-since-boot clock. The executor is
    // the one bound under AnalyticsThreadExecutor, and getSet supplies the set of
    // PerformanceObserver bindings.
    return new DefaultPerformanceLogger(getInstance(AnalyticsLogger.class), getSet(PerformanceObserver.class), getAnnotatedInstance(ExecutorService.class, AnalyticsThreadExecutor.class), getInstance(FbSharedPreferences.class), TimeModule$SystemClockProvider.getInstance(this), TimeModule.RealtimeSinceBootClockProvider.getInstance(this), PerformanceLoggerConfig.getInstance(this));
  }
}
