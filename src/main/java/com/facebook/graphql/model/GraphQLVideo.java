/*
 * Video data that Jackson binds, whose feedback is exposed through Feedbackable. The nested
 * Builder copies a video's id and feedback into a fresh instance, setFeedback() can swap the
 * feedback, and build() returns that same instance.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video, liked and commented on through its feedback.
 */
public class GraphQLVideo implements Feedbackable {
  @JsonProperty("id")
  public String id;

  @JsonProperty("feedback")
  public GraphQLFeedback feedback;

  @Override
  public GraphQLFeedback getFeedback() {
    return feedback;
  }

  /** Builds a copy of a video with some fields changed. */
  public static class Builder {
    private final GraphQLVideo video = new GraphQLVideo();

    /**
     * The source's feedback object is shared by reference until setFeedback replaces it.
     */
    public Builder(GraphQLVideo from) {
      video.id = from.id;
      video.feedback = from.feedback;
    }

    public Builder setFeedback(GraphQLFeedback feedback) {
      video.feedback = feedback;
      return this;
    }

    public GraphQLVideo build() {
      return video;
    }
  }
}
