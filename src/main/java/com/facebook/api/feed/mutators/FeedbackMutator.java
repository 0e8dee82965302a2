/*
 * Toggles the viewer's like on a copy of a feedback, adjusting the like count and the likers list.
 * One stateless instance is shared by all callers.
 */
package com.facebook.api.feed.mutators;

import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.inject.InjectorLike;

import java.util.Iterator;

/**
 * Makes changed copies of feedback.
 */
public class FeedbackMutator {
  private static final FeedbackMutator INSTANCE = new FeedbackMutator();

  /**
   * The injector is not used; every call answers the same instance.
   */
  public static FeedbackMutator getInstance(InjectorLike injector) {
    return INSTANCE;
  }

  /** The feedback with the viewer's like, by the given actor, added or taken back. */
  public GraphQLFeedback toggleLike(GraphQLFeedback feedback, GraphQLActor viewer) {
    GraphQLFeedback toggled = feedback.copy();
    toggled.doesViewerLike = !feedback.doesViewerLike;
    if (toggled.doesViewerLike) {
      toggled.likeCount++;
      // On a like the viewer is inserted first in likers, and the count goes up by one; for
      // example, 5 becomes 6.
      toggled.likers.add(0, viewer);
    } else {
      toggled.likeCount--;
      // On an unlike, every liker with the viewer's id is removed, not only the first, while the
      // count drops by exactly one.
      for (Iterator<GraphQLActor> likers = toggled.likers.iterator(); likers.hasNext(); ) {
        if (likers.next().id.equals(viewer.id)) {
          likers.remove();
        }
      }
    }
    return toggled;
  }
}
