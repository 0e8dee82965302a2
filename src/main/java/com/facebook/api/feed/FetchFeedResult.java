/*
 * Carries one fetched page of home stories in a public final field that is set once.
 */
package com.facebook.api.feed;

import com.facebook.graphql.model.FeedHomeStories;

/**
 * A fetched page of the news feed.
 */
public class FetchFeedResult {
  public final FeedHomeStories homeStories;

  public FetchFeedResult(FeedHomeStories homeStories) {
    this.homeStories = homeStories;
  }
}
