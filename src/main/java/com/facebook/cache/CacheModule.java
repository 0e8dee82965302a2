/*
 * Binds one shared TrackedLruCache factory, which callers use to make their own named LRU caches.
 */
package com.facebook.cache;

import com.facebook.inject.AbstractLibraryModule;

public class CacheModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(TrackedLruCache.Factory.class).toInstance(new TrackedLruCache.Factory());
  }
}
