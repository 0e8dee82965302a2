/*
 * Creates a DelegatingPerformanceLogger on every get(), giving it the DefaultPerformanceLogger it
 * delegates to along with the analytics config, shared preferences and logger config.
 */
package com.facebook.performancelogger;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;

public final class DelegatingPerformanceLoggerAutoProvider extends AbstractProvider<DelegatingPerformanceLogger> {
  @Override
  public final DelegatingPerformanceLogger get() {
    return createInstance();
  }

  private DelegatingPerformanceLogger createInstance() {
    // The argument order follows the constructor: config, preferences, delegate, logger config.
    return new DelegatingPerformanceLogger(getInstance(AnalyticsConfig.class), getInstance(FbSharedPreferences.class), getInstance(DefaultPerformanceLogger.class), PerformanceLoggerConfig.getInstance(this));
  }
}
