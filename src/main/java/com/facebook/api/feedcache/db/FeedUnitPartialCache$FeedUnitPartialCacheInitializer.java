/*
 * A startup hook that fills the partial cache from the database by calling its load method when
 * init runs.
 */
package com.facebook.api.feedcache.db;

import com.facebook.common.init.INeedInit;

/**
 * Loads the stored partials into the cache when the application starts.
 */
public class FeedUnitPartialCache$FeedUnitPartialCacheInitializer implements INeedInit {
  private final FeedUnitPartialCache cache;

  FeedUnitPartialCache$FeedUnitPartialCacheInitializer(FeedUnitPartialCache cache) {
    this.cache = cache;
  }

  @Override
  public void init() {
    cache.load();
  }
}
