/*
 * Holds the experiment's single setting, the fetch interval in seconds, fixed at construction.
 */
package com.facebook.bookmark.abtest;

public class NekoBookmarkAdStyleAndroidQuickExperiment$Config {
  public final int fetchIntervalSeconds;

  public NekoBookmarkAdStyleAndroidQuickExperiment$Config(int fetchIntervalSeconds) {
    this.fetchIntervalSeconds = fetchIntervalSeconds;
  }
}
