package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A story of the news feed.
 */
public class GraphQLStory implements FeedUnit, Feedbackable {
  @JsonProperty("id")
  public String id;

  @JsonProperty("cache_id")
  public String cacheId;

  @JsonProperty("feedback")
  GraphQLFeedback feedback;

  @JsonProperty("fetch_time_ms")
  long fetchTimeMs;

  @Override
  public String getCacheId() {
    return cacheId;
  }

  @Override
  public GraphQLFeedback getFeedback() {
    return feedback;
  }

  @Override
  public long getFetchTimeMs() {
    return fetchTimeMs;
  }

  @Override
  public void setFetchTimeMs(long fetchTimeMs) {
    this.fetchTimeMs = fetchTimeMs;
  }
}
