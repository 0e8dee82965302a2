/*
 * Both kinds of report write one error-level log line under the same tag; only the "soft error"
 * prefix tells them apart.
 */
package com.facebook.common.errorreporting;

import com.facebook.debug.log.BLog;

/**
 * Reports errors the app recovers from: each goes to the log under its category.
 */
public class FbErrorReporter {
  private static final String TAG = "FbErrorReporter";

  public void report(String category, String message) {
    // For example, category "sync" with message "timeout" logs "sync: timeout".
    BLog.e(TAG, category + ": " + message);
  }

  /** A report of something that should not happen but does no harm. */
  public void softReport(String category, String message) {
    BLog.e(TAG, "soft error " + category + ": " + message);
  }
}
