/*
 * Builds a FeedUnitPartialCache from several inputs: a thread utility provider resolved from the
 * injector, the feedback and partial DB handlers, the owning module's partialCacheLimit, an
 * unscoped error reporter and an LRU cache factory. The module is held so that the limit is read
 * on each get() call, and each call constructs a fresh cache.
 */
package com.facebook.api.feedcache.db;

import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.inject.AbstractProvider;

/**
 * Provides a FeedUnitPartialCache limited to the module's partial cache limit.
 */
class FeedDbCacheModule$FeedUnitPartialCacheProvider extends AbstractProvider<FeedUnitPartialCache> {
  final FeedDbCacheModule module;

  private FeedDbCacheModule$FeedUnitPartialCacheProvider(FeedDbCacheModule module) {
    this.module = module;
  }

  FeedDbCacheModule$FeedUnitPartialCacheProvider(FeedDbCacheModule module, byte ignored) {
    this(module);
  }

  @Override
  public final FeedUnitPartialCache get() {
    return new FeedUnitPartialCache(DefaultAndroidThreadUtil.providerFromInjector(this), DbFeedbackHandler.getInstance(this), DbFeedUnitPartialHandler.getInstance(this), this.module.partialCacheLimit, getUnscopedInstance(FbErrorReporter.class), getInstance(TrackedLruCache.Factory.class));
  }
}
