/*
 * Builds a FeedDatabaseSupplier from the Android Context, thread utility, database process
 * registry and feed DB schema part, together with the cache name of the owning FeedDbCacheModule.
 * The module reference is kept so that its cacheName is read again on each get() call.
 */
package com.facebook.api.feedcache.db;

import android.content.Context;

import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.database.process.DatabaseProcessRegistry;
import com.facebook.inject.AbstractProvider;

/**
 * Provides a FeedDatabaseSupplier built from injected dependencies and the module's cache name.
 */
class FeedDbCacheModule$FeedDatabaseSupplierProvider extends AbstractProvider<FeedDatabaseSupplier> {
  final FeedDbCacheModule module;

  private FeedDbCacheModule$FeedDatabaseSupplierProvider(FeedDbCacheModule module) {
    this.module = module;
  }

  FeedDbCacheModule$FeedDatabaseSupplierProvider(FeedDbCacheModule module, byte ignored) {
    this(module);
  }

  @Override
  public final FeedDatabaseSupplier get() {
    // Nothing is cached here, so each call returns a new supplier. The Context comes from
    // getInstance, while the other three dependencies come from their own static getInstance with
    // this provider as the source.
    return new FeedDatabaseSupplier(getInstance(Context.class), DefaultAndroidThreadUtil.getInstance(this), DatabaseProcessRegistry.getInstance(this), FeedDbSchemaPart.getInstance(this), this.module.cacheName);
  }
}
