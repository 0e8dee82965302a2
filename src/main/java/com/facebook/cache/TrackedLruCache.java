/*
 * LruCache subclass that adds a name. The constructor is package-private, so outside the package
 * Factory.cache is the way to make one.
 */
package com.facebook.cache;

import android.util.LruCache;

/**
 * A named LRU cache, made through its Factory.
 */
public class TrackedLruCache<K, V> extends LruCache<K, V> {
  private final String name;

  TrackedLruCache(String name, int maxSize) {
    // Because sizeOf is not overridden, maxSize counts entries; LruCache rejects a maxSize of zero
    // or less.
    super(maxSize);
    this.name = name;
  }

  /** Makes the app's LRU caches. */
  public static class Factory {
    public <K, V> TrackedLruCache<K, V> cache(String name, int maxSize) {
      return new TrackedLruCache<>(name, maxSize);
    }
  }
}
