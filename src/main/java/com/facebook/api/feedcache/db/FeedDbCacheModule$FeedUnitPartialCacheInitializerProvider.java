/*
 * Resolves the FeedUnitPartialCache from the injector and returns that cache's initializer. The
 * initializer is therefore bound to whichever cache instance the injector supplies, not to one
 * built here.
 */
package com.facebook.api.feedcache.db;

import com.facebook.inject.AbstractProvider;

/**
 * Provides the initializer of the injected FeedUnitPartialCache.
 */
class FeedDbCacheModule$FeedUnitPartialCacheInitializerProvider
  extends AbstractProvider<FeedUnitPartialCache$FeedUnitPartialCacheInitializer>
{
  private FeedDbCacheModule$FeedUnitPartialCacheInitializerProvider()
  {
  }

  FeedDbCacheModule$FeedUnitPartialCacheInitializerProvider(byte ignored)
  {
    this();
  }

  @Override
  public final FeedUnitPartialCache$FeedUnitPartialCacheInitializer get()
  {
    return getInstance(FeedUnitPartialCache.class).getInitializer();
  }
}
