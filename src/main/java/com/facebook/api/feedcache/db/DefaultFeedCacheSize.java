package com.facebook.api.feedcache.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the number of feed units the caches keep.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultFeedCacheSize {
}
