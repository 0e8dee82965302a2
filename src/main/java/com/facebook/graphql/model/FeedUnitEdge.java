/*
 * Pairs a FeedUnit with its dedup key. Both are fixed at construction; the unit is public and the
 * key is read through getDedupKey.
 */
package com.facebook.graphql.model;

/**
 * A unit of the feed with the key that tells it apart from the other units.
 */
public class FeedUnitEdge {
  public final FeedUnit story;
  private final String dedupKey;

  public FeedUnitEdge(FeedUnit story, String dedupKey) {
    this.story = story;
    this.dedupKey = dedupKey;
  }

  public String getDedupKey() {
    return dedupKey;
  }
}
