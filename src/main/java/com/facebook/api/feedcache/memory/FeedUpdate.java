/*
 * Pairs a changed unit with its dedup key; only this package can construct one.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.graphql.model.FeedUnit;

/**
 * A cached unit that changed, with its dedup key.
 */
public class FeedUpdate {
  public final FeedUnit unit;
  public final String dedupKey;

  FeedUpdate(FeedUnit unit, String dedupKey) {
    this.unit = unit;
    this.dedupKey = dedupKey;
  }
}
