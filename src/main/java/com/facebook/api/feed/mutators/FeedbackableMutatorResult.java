/*
 * Pairs a changed object with the feedback it now carries, so that one mutator call gives a caller
 * both.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.Feedbackable;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;

/**
 * A mutated Feedbackable with its new feedback.
 */
public class FeedbackableMutatorResult {
  public final Feedbackable feedbackable;
  public final GraphQLFeedback feedback;

  public FeedbackableMutatorResult(Feedbackable feedbackable, GraphQLFeedback feedback) {
    this.feedbackable = feedbackable;
    this.feedback = feedback;
  }

  public GraphQLStory getStory() {
    // Only valid for results built from a story; a result holding a video makes this cast throw
    // ClassCastException.
    return (GraphQLStory) feedbackable;
  }
}
