/*
 * Tells the injector how to build the single FeedMemoryCache. It wires in the cache size, a
 * ten-minute entry lifetime, the shared mutators, error reporting, the LRU factory and the clock.
 * It also registers the cache cleaner both by type and in the IHaveUserData set.
 */
package com.facebook.api.feed;

import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.api.feed.mutators.FeedbackMutator;
import com.facebook.api.feedcache.db.DefaultFeedCacheSize;
import com.facebook.api.feedcache.memory.DefaultFeedMemoryCache;
import com.facebook.api.feedcache.memory.FeedMemoryCache;
import com.facebook.api.feedcache.memory.FeedMemoryCacheCleaner;
import com.facebook.api.feedcache.memory.FeedMemoryCacheCleanerAutoProvider;
import com.facebook.auth.privacy.IHaveUserData;
import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.TimeModule$SystemClockProvider;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

/**
 * Binds the feed memory cache, sized by the default feed cache size, and its cleaner.
 */
public class FeedMemoryCacheModule extends AbstractLibraryModule {
  /** How long cached feedback is answered. */
  static final int ENTRY_TTL_MS = 10 * 60 * 1000;

  @Override
  protected void configure() {
    // asSingleton makes every request share one cache, so a story or feedback changed through one
    // holder is seen by all.
    bind(FeedMemoryCache.class).toProvider(new AbstractProvider<FeedMemoryCache>() {
      @Override
      public FeedMemoryCache get() {
        // The entry lifetime is 10 × 60 × 1000 = 600000 ms. The size is the Integer bound with the
        // DefaultFeedCacheSize annotation.
        return new DefaultFeedMemoryCache(getAnnotatedInstance(Integer.class, DefaultFeedCacheSize.class), ENTRY_TTL_MS,
            FeedbackMutator.getInstance(this), FeedStoryMutator.getInstance(this), getInstance(FbErrorReporter.class),
            getInstance(TrackedLruCache.Factory.class), TimeModule$SystemClockProvider.getInstance(this));
      }
    }).asSingleton();
    bind(FeedMemoryCacheCleaner.class).toProvider(new FeedMemoryCacheCleanerAutoProvider());
    // Adding the cleaner to the IHaveUserData multibinding puts it in the set of objects asked to
    // clear user data.
    bindMulti(IHaveUserData.class).add(FeedMemoryCacheCleaner.class);
  }
}
