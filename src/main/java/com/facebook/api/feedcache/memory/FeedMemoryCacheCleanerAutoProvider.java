/*
 * Creates a new FeedMemoryCacheCleaner on each get(), using the FeedMemoryCache instance that
 * getInstance supplies.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.inject.AbstractProvider;

public final class FeedMemoryCacheCleanerAutoProvider extends AbstractProvider<FeedMemoryCacheCleaner> {
  @Override
  public final FeedMemoryCacheCleaner get() {
    return new FeedMemoryCacheCleaner(
        getInstance(FeedMemoryCache.class));
  }
}
