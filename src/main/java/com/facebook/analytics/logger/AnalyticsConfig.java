/*
 * Opens a private SharedPreferences file so that analytics code can read boolean flags by key.
 */
package com.facebook.analytics.logger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics flags, kept in the app's "analytics_config" preferences.
 */
public class AnalyticsConfig {
  public static final String PREFERENCES_NAME = "analytics_config";

  private final SharedPreferences preferences;

  public AnalyticsConfig(Context context) {
    // MODE_PRIVATE limits the file to this app. The same name always opens the same file, so every
    // instance reads the same values.
    this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Answers defaultValue when the key was never written.
   */
  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }
}
