/*
 * Keeps seven collaborators in final fields assigned once by the constructor, with no null checks.
 * The observer set is stored as passed, not copied, so changes its owner makes later show through
 * here. The ExecutorService is held, but nothing in this class starts or shuts it down.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.common.time.Clock;
import com.facebook.common.time.MonotonicClock;
import com.facebook.prefs.shared.FbSharedPreferences;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Holds the analytics logger, the performance observers, the executor, the preferences, the clocks
 * and the config that its provider hands it.
 */
public class DefaultPerformanceLogger {
  private final AnalyticsLogger analyticsLogger;
  private final Set<PerformanceObserver> observers;
  private final ExecutorService executorService;
  private final FbSharedPreferences sharedPreferences;
  private final Clock clock;
  private final MonotonicClock monotonicClock;
  private final PerformanceLoggerConfig config;

  public DefaultPerformanceLogger(AnalyticsLogger analyticsLogger, Set<PerformanceObserver> observers, ExecutorService executorService, FbSharedPreferences sharedPreferences, Clock clock, MonotonicClock monotonicClock, PerformanceLoggerConfig config) {
    this.analyticsLogger = analyticsLogger;
    this.observers = observers;
    this.executorService = executorService;
    this.sharedPreferences = sharedPreferences;
    this.clock = clock;
    this.monotonicClock = monotonicClock;
    this.config = config;
  }
}
