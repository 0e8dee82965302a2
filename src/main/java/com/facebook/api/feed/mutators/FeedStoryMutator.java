/*
 * Every method builds a new story, or a cloned discovery unit, from the old one and leaves the
 * input unchanged, so caches can swap the whole object. Toggling a like on feedback is delegated
 * to FeedbackMutator, and toggling a page like on an action link to ActionLinkMutator. Most
 * methods wrap the new story and its feedback in a FeedbackableMutatorResult. getInstance lazily
 * creates one shared mutator from the injector's collaborators.
 */
package com.facebook.api.feed.mutators;

import com.facebook.api.feed.util.FeedUtils;
import com.facebook.graphql.model.DiscoveryFeedUnit;
import com.facebook.graphql.model.FeedStoryBuilder;
import com.facebook.graphql.model.FeedStorySubstoriesConnection;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLEditHistoryConnection$Builder;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.inject.InjectorLike;

/**
 * Makes changed copies of stories.
 */
public class FeedStoryMutator {
  /**
   * Created on the first getInstance call; the injectors passed to later calls are ignored.
   */
  private static FeedStoryMutator instance;

  private final FeedbackMutator feedbackMutator;
  private final ActionLinkMutator actionLinkMutator;

  public FeedStoryMutator(FeedbackMutator feedbackMutator, ActionLinkMutator actionLinkMutator) {
    this.feedbackMutator = feedbackMutator;
    this.actionLinkMutator = actionLinkMutator;
  }

  /**
   * Synchronized, so two concurrent first calls cannot build two instances.
   */
  public static synchronized FeedStoryMutator getInstance(InjectorLike injector) {
    if (instance == null) {
      instance = new FeedStoryMutator(FeedbackMutator.getInstance(injector), ActionLinkMutator.getInstance(injector));
    }
    return instance;
  }

  /** The story with the viewer's like of the link's page toggled, in every matching action link. */
  public FeedbackableMutatorResult togglePageLike(GraphQLStory story, GraphQLStoryActionLink link) {
    GraphQLStoryActionLink toggled = actionLinkMutator.togglePageLike(link);
    // The story's action links are rebuilt by ActionLinkListMutator around the toggled link. The
    // feedback is untouched, so the result carries the story's existing feedback.
    GraphQLStory updated = new FeedStoryBuilder(story)
        .setActionLinks(ActionLinkListMutator.replaceMatchingLinks(story.actionLinks, toggled)).build();
    return new FeedbackableMutatorResult(updated, updated.getFeedback());
  }

  /** The story whose feedback says whether the viewer likes it, the like count following. */
  public GraphQLStory setDoesViewerLike(GraphQLStory story, boolean doesViewerLike) {
    GraphQLFeedback feedback = story.getFeedback();
    // When there is no feedback, or the flag already matches, the input itself is returned.
    // Callers that compare by identity then see no change, and a repeated call never counts the
    // like twice.
    if (feedback == null || feedback.doesViewerLike == doesViewerLike) {
      return story;
    }
    // The copy is edited, not the feedback of the story passed in.
    GraphQLFeedback updated = feedback.copy();
    updated.doesViewerLike = doesViewerLike;
    // For example, a likeCount of 4 becomes 5 when doesViewerLike turns true, and 3 when it turns
    // false.
    updated.likeCount += doesViewerLike ? 1 : -1;
    return new FeedStoryBuilder(story).setFeedback(updated).build();
  }

  /** A new copy of the story, so that whoever holds the old one sees it changed. */
  public GraphQLStory refreshStory(GraphQLStory story) {
    // Same content with a new identity, so identity checks such as updated != entry.unit treat the
    // story as changed.
    return new FeedStoryBuilder(story).build();
  }

  /** The story with a new message, its edit count raised when the text was edited. */
  public FeedbackableMutatorResult setText(GraphQLStory story, GraphQLTextWithEntities text, boolean isEdit) {
    FeedStoryBuilder builder = new FeedStoryBuilder(story).setMessage(text);
    // When isEdit is false the edit history is kept as it is, so setting text without an edit does
    // not count as one.
    if (isEdit) {
      // The count comes from the old story's edit history; for example, 2 becomes 3.
      builder.setEditHistory(new GraphQLEditHistoryConnection$Builder().setCount(story.getEditHistory().count + 1).build());
    }
    GraphQLStory updated = builder.build();
    return new FeedbackableMutatorResult(updated, updated.getFeedback());
  }

  /** A copy of the old story's parent that holds the new story in the old one's place. */
  public GraphQLStory updateParentStory(GraphQLStory story, GraphQLStory oldStory) {
    // The result is the parent, not the story passed in, and oldStory must have a parent.
    GraphQLStory parent = oldStory.parent;
    // The new story replaces the old one, matched by identity, in the substories list, in the full
    // substories connection and as the attached story, so all three views of the parent agree.
    return new FeedStoryBuilder(parent)
        .setSubstories(FeedUtils.replaceItem(parent.substories, story, oldStory))
        .setAllSubstories(new FeedStorySubstoriesConnection(
            FeedUtils.replaceItem(parent.allSubstories.substories, story, oldStory)))
        .setAttachedStory(parent.attachedStory == oldStory ? story : parent.attachedStory)
        .build();
  }

  /** A copy of the discovery unit with the given inline sprouts and like. */
  public static DiscoveryFeedUnit updateDiscoveryUnit(DiscoveryFeedUnit unit, String inlineSprouts, boolean doesViewerLike) {
    // Static because it needs no collaborators. The fields are set on the clone.
    DiscoveryFeedUnit updated = unit.clone();
    updated.inlineSprouts = inlineSprouts;
    updated.doesViewerLike = doesViewerLike;
    return updated;
  }

  /** The story with the actor's like toggled on its feedback. */
  public FeedbackableMutatorResult mutate(GraphQLStory story, GraphQLActor actor) {
    // The toggled feedback is both set on the copied story and returned beside it, so callers can
    // update feedback caches without reading it back.
    GraphQLFeedback feedback = feedbackMutator.toggleLike(story.getFeedback(), actor);
    return new FeedbackableMutatorResult(new FeedStoryBuilder(story).setFeedback(feedback).build(), feedback);
  }
}
