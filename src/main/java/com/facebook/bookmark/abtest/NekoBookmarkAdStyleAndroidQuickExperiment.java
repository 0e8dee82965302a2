/*
 * Supplies one eagerly created shared instance of the sponsored-bookmark experiment, with a
 * default config of 3600 seconds between fetches.
 */
package com.facebook.bookmark.abtest;

import com.facebook.abtest.qe.bootstrap.framework.BaseQuickExperiment;

/**
 * The experiment on sponsored bookmarks: how often they are fetched.
 */
public class NekoBookmarkAdStyleAndroidQuickExperiment
    extends BaseQuickExperiment<NekoBookmarkAdStyleAndroidQuickExperiment$Config> {
  private static final NekoBookmarkAdStyleAndroidQuickExperiment INSTANCE = new NekoBookmarkAdStyleAndroidQuickExperiment();

  public static NekoBookmarkAdStyleAndroidQuickExperiment getInstance() {
    return INSTANCE;
  }

  @Override
  protected NekoBookmarkAdStyleAndroidQuickExperiment$Config getDefaultConfig() {
    // 3600 seconds is one hour. In the millisecond unit of the fetch task's intervalMs, this is
    // 3,600,000.
    return new NekoBookmarkAdStyleAndroidQuickExperiment$Config(3600);
  }
}
