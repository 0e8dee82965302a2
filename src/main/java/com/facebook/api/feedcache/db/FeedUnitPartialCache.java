/*
 * Keeps feed unit partials in a size-limited LRU map by cache id, backed by the database handler.
 * put merges a new partial with the cached one, then caches and saves the result. load fills the
 * map from the stored rows at startup through the initializer. Reads come only from memory.
 */
package com.facebook.api.feedcache.db;

import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.AndroidThreadUtil;

import javax.inject.Provider;

/**
 * The partial state of the most recent feed units, up to its limit, merged as it changes and
 * stored in the feed database.
 */
public class FeedUnitPartialCache {
  private final Provider<AndroidThreadUtil> threadUtilProvider;
  private final DbFeedbackHandler dbFeedbackHandler;
  private final DbFeedUnitPartialHandler dbFeedUnitPartialHandler;
  private final FbErrorReporter errorReporter;
  private final TrackedLruCache<String, FeedUnitPartial> partials;
  /**
   * Built with a reference to this cache, so the startup step can call load through the
   * initializer alone.
   */
  private final FeedUnitPartialCache$FeedUnitPartialCacheInitializer initializer =
      new FeedUnitPartialCache$FeedUnitPartialCacheInitializer(this);

  public FeedUnitPartialCache(Provider<AndroidThreadUtil> threadUtilProvider, DbFeedbackHandler dbFeedbackHandler,
      DbFeedUnitPartialHandler dbFeedUnitPartialHandler, int limit, FbErrorReporter errorReporter,
      TrackedLruCache.Factory lruCacheFactory) {
    this.threadUtilProvider = threadUtilProvider;
    this.dbFeedbackHandler = dbFeedbackHandler;
    this.dbFeedUnitPartialHandler = dbFeedUnitPartialHandler;
    this.errorReporter = errorReporter;
    // The limit bounds only the partials held in memory; partials dropped from the map keep their
    // database rows.
    this.partials = lruCacheFactory.cache("feed_unit_partials", limit);
  }

  public FeedUnitPartialCache$FeedUnitPartialCacheInitializer getInitializer() {
    return initializer;
  }

  /**
   * Reads memory only, so a partial that was evicted answers null even though its row is still
   * stored.
   */
  public FeedUnitPartial get(String cacheId) {
    return partials.get(cacheId);
  }

  /** Merges the partial with the one kept for its unit, and stores the result. */
  public void put(FeedUnitPartial partial) {
    // The new partial is merged with the cached one, or with null when none is cached; mergeWith
    // decides which fields win.
    FeedUnitPartial merged = partial.mergeWith(partials.get(partial.getCacheId()));
    partials.put(merged.getCacheId(), merged);
    // Each merge is written to the database immediately, on the calling thread.
    dbFeedUnitPartialHandler.save(merged);
  }

  /** Loads the stored partials. */
  void load() {
    // Rows are put in cursor order. When there are more rows than the limit, the LRU keeps the
    // ones put last.
    for (FeedUnitPartial partial : dbFeedUnitPartialHandler.loadAll()) {
      partials.put(partial.getCacheId(), partial);
    }
  }
}
