/*
 * Toggles a like on a video. The feedback change comes from FeedbackMutator, and the video is
 * rebuilt with the new feedback through GraphQLVideo.Builder. One instance is created lazily and
 * shared.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLVideo;
import com.facebook.inject.InjectorLike;

/**
 * Makes changed copies of videos.
 */
public class GraphQLVideoMutator {
  private static GraphQLVideoMutator instance;

  private final FeedbackMutator feedbackMutator;

  public GraphQLVideoMutator(FeedbackMutator feedbackMutator) {
    this.feedbackMutator = feedbackMutator;
  }

  /**
   * Synchronized to guard the lazy creation; the injector only matters on the first call.
   */
  public static synchronized GraphQLVideoMutator getInstance(InjectorLike injector) {
    if (instance == null) {
      instance = new GraphQLVideoMutator(FeedbackMutator.getInstance(injector));
    }
    return instance;
  }

  /** The video with the actor's like toggled on its feedback. */
  public FeedbackableMutatorResult mutate(GraphQLVideo video, GraphQLActor actor) {
    // The result holds a video, so read feedbackable rather than getStory, which would fail its
    // cast.
    GraphQLFeedback feedback = feedbackMutator.toggleLike(video.getFeedback(), actor);
    return new FeedbackableMutatorResult(new GraphQLVideo.Builder(video).setFeedback(feedback).build(), feedback);
  }
}
