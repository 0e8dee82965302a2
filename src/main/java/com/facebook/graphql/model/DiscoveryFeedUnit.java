/*
 * A Jackson-mapped FeedUnit whose four JSON keys map straight onto fields. Only the fetch time is
 * package-private; it is reached through the FeedUnit getter and setter.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A unit suggesting pages to discover, with the sprouts shown inline and the viewer's like.
 */
public class DiscoveryFeedUnit implements FeedUnit, Cloneable {
  @JsonProperty("cache_id")
  public String cacheId;

  @JsonProperty("fetch_time_ms")
  long fetchTimeMs;

  @JsonProperty("inline_sprouts")
  public String inlineSprouts;

  @JsonProperty("does_viewer_like")
  public boolean doesViewerLike;

  @Override
  public String getCacheId() {
    return cacheId;
  }

  @Override
  public long getFetchTimeMs() {
    return fetchTimeMs;
  }

  @Override
  public void setFetchTimeMs(long fetchTimeMs) {
    this.fetchTimeMs = fetchTimeMs;
  }

  @Override
  public DiscoveryFeedUnit clone() {
    try {
      // super.clone makes a shallow copy, so the clone shares the cacheId and inlineSprouts
      // strings. The class is Cloneable, so the catch only satisfies the checked exception and
      // turns it into an AssertionError.
      return (DiscoveryFeedUnit) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
