/*
 * Builds a progress_duration event from a duration and a view and sends it through the injected
 * AnalyticsLogger. The boolean result lets a caller tell whether anything was sent.
 */
package com.facebook.analytics;

import android.view.View;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.InjectorLike;

/**
 * Reports how long the user waited on a progress indicator. A progress view is tracked when it
 * has an id, which names it in the event.
 */
public class InteractionLogger {
  private final AnalyticsLogger analyticsLogger;

  public InteractionLogger(AnalyticsLogger analyticsLogger) {
    this.analyticsLogger = analyticsLogger;
  }

  public static InteractionLogger getInstance(InjectorLike injector) {
    return injector.getInstance(InteractionLogger.class);
  }

  /**
   * A view with View.NO_ID has no resource entry name to report, so logProgressDuration runs this
   * check before the name lookup.
   */
  public static boolean shouldTrackProgress(View progressView) {
    return progressView.getId() != View.NO_ID;
  }

  /** Reports the duration; answers whether it was reported. */
  public boolean logProgressDuration(long durationMs, View progressView) {
    if (!shouldTrackProgress(progressView)) {
      return false;
    }
    // The view's id is turned into its resource entry name; for example, an id declared as
    // @+id/spinner reports "spinner". The view parameter is added before duration_ms, so it prints
    // first.
    analyticsLogger.reportEvent(new HoneyClientEvent("progress_duration")
        .addParameter("view", progressView.getResources().getResourceEntryName(progressView.getId()))
        .addParameter("duration_ms", durationMs));
    return true;
  }
}
