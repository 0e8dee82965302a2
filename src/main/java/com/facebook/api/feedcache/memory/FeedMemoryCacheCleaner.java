package com.facebook.api.feedcache.memory;

import com.facebook.auth.privacy.IHaveUserData;

import javax.inject.Inject;

/**
 * Clears the feed memory cache together with other user data.
 */
public class FeedMemoryCacheCleaner implements IHaveUserData {
  private final FeedMemoryCache cache;

  @Inject
  public FeedMemoryCacheCleaner(FeedMemoryCache cache) {
    this.cache = cache;
  }

  /**
   * Called with other user-data cleanup and drops every cached feed unit and feedback.
   */
  @Override
  public final void clearUserData() {
    cache.clear();
  }

}
