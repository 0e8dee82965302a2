/*
 * Creates a new FeedDbCacheCleaner on every get() call, passing it the FeedDatabaseSupplier that
 * the injector resolves.
 */
package com.facebook.api.feedcache.db;

import com.facebook.inject.AbstractProvider;

public final class FeedDbCacheCleanerAutoProvider extends AbstractProvider<FeedDbCacheCleaner> {
  @Override
  public final FeedDbCacheCleaner get() {
    return createCleaner();
  }

  private FeedDbCacheCleaner createCleaner() {
    return new FeedDbCacheCleaner(getInstance(FeedDatabaseSupplier.class));
  }
}
