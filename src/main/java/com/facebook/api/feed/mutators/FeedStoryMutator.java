package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.FeedStoryBuilder;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.inject.InjectorLike;

/**
 * Makes changed copies of stories.
 */
public class FeedStoryMutator {
  private static FeedStoryMutator instance;

  private final FeedbackMutator feedbackMutator;

  public FeedStoryMutator(FeedbackMutator feedbackMutator) {
    this.feedbackMutator = feedbackMutator;
  }

  public static synchronized FeedStoryMutator getInstance(InjectorLike injector) {
    if (instance == null) {
      instance = new FeedStoryMutator(FeedbackMutator.getInstance(injector));
    }
    return instance;
  }

  /** The story with the actor's like toggled on its feedback. */
  public FeedbackableMutatorResult mutate(GraphQLStory story, GraphQLActor actor) {
    GraphQLFeedback feedback = feedbackMutator.toggleLike(story.getFeedback(), actor);
    return new FeedbackableMutatorResult(new FeedStoryBuilder(story).setFeedback(feedback).build(), feedback);
  }
}
