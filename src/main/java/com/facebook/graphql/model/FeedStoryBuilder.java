package com.facebook.graphql.model;

/**
 * Builds a copy of a story with some fields changed.
 */
public class FeedStoryBuilder {
  private final GraphQLStory story = new GraphQLStory();

  public FeedStoryBuilder(GraphQLStory from) {
    story.id = from.id;
    story.cacheId = from.cacheId;
    story.feedback = from.feedback;
    story.fetchTimeMs = from.fetchTimeMs;
  }

  public FeedStoryBuilder setFeedback(GraphQLFeedback feedback) {
    story.feedback = feedback;
    return this;
  }

  public FeedStoryBuilder setFetchTimeMs(long fetchTimeMs) {
    story.fetchTimeMs = fetchTimeMs;
    return this;
  }

  public GraphQLStory build() {
    return story;
  }
}
