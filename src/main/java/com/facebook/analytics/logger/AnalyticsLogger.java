/*
 * Writes each event's text form, its name and then its parameters, to the debug log under the
 * AnalyticsLogger tag.
 */
package com.facebook.analytics.logger;

import com.facebook.debug.log.BLog;

/**
 * Hands each analytics event, with its name and parameters, to the log.
 */
public class AnalyticsLogger {
  public void reportEvent(HoneyClientEvent event) {
    BLog.debug("AnalyticsLogger", event.toString());
  }
}
