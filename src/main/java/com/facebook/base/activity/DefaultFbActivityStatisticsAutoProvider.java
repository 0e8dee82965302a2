/*
 * Returns a new DefaultFbActivityStatistics from each get() call through AbstractProvider, so no
 * instance is cached or shared between callers.
 */
package com.facebook.base.activity;

import com.facebook.inject.AbstractProvider;

public final class DefaultFbActivityStatisticsAutoProvider extends AbstractProvider<DefaultFbActivityStatistics> {
  @Override
  public final DefaultFbActivityStatistics get() {
    return createStatistics();
  }

  private static DefaultFbActivityStatistics createStatistics() {
    return new DefaultFbActivityStatistics();
  }
}
