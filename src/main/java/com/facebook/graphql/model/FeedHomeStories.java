/*
 * Holds the page's FeedUnitEdges in a final field, keeping the list exactly as it was passed in.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * A page of the news feed.
 */
public class FeedHomeStories {
  public final List<FeedUnitEdge> feedUnitEdges;

  public FeedHomeStories(List<FeedUnitEdge> feedUnitEdges) {
    this.feedUnitEdges = feedUnitEdges;
  }
}
