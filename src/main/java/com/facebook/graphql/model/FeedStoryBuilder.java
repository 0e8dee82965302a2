/*
 * Clones the source story once in the constructor. Each setter then writes one field on that clone
 * and returns the builder for chaining, and build returns the clone itself. GraphQLStory.clone is
 * a shallow copy, so any list or nested object that no setter replaces stays shared with the
 * source story.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * Builds a copy of a story with some fields changed.
 */
public class FeedStoryBuilder {
  private final GraphQLStory story;

  public FeedStoryBuilder(GraphQLStory from) {
    // Cloning up front keeps the source story unchanged by the setters; only the fields that get
    // reassigned differ between the two.
    story = from.clone();
  }

  public FeedStoryBuilder setFeedback(GraphQLFeedback feedback) {
    story.feedback = feedback;
    return this;
  }

  /**
   * fetchTimeMs is package-private, so it is written directly from this same package.
   */
  public FeedStoryBuilder setFetchTimeMs(long fetchTimeMs) {
    story.fetchTimeMs = fetchTimeMs;
    return this;
  }

  /**
   * Replaces only the substories list. allSubstories is a separate field and stays as cloned
   * unless setAllSubstories is also called.
   */
  public FeedStoryBuilder setSubstories(List<GraphQLStory> substories) {
    story.substories = substories;
    return this;
  }

  public FeedStoryBuilder setAllSubstories(FeedStorySubstoriesConnection allSubstories) {
    story.allSubstories = allSubstories;
    return this;
  }

  /**
   * Parent links are not touched here. The new children's parent fields keep their old values
   * until setParentStoryRecursive runs on the built story.
   */
  public FeedStoryBuilder setAttachedStory(GraphQLStory attachedStory) {
    story.attachedStory = attachedStory;
    return this;
  }

  public FeedStoryBuilder setActionLinks(List<GraphQLStoryActionLink> actionLinks) {
    story.actionLinks = actionLinks;
    return this;
  }

  public FeedStoryBuilder setActors(List<GraphQLActor> actors) {
    story.actors = actors;
    return this;
  }

  public FeedStoryBuilder setMessage(GraphQLTextWithEntities message) {
    story.message = message;
    return this;
  }

  public FeedStoryBuilder setPrivacyScope(GraphQLPrivacyScope privacyScope) {
    story.privacyScope = privacyScope;
    return this;
  }

  public FeedStoryBuilder setEditHistory(GraphQLEditHistoryConnection editHistory) {
    story.editHistory = editHistory;
    return this;
  }

  public FeedStoryBuilder setStoryVisibility(HideableUnit$StoryVisibility storyVisibility) {
    story.storyVisibility = storyVisibility;
    return this;
  }

  public FeedStoryBuilder setVisibleHeight(int visibleHeight) {
    story.visibleHeight = visibleHeight;
    return this;
  }

  public FeedStoryBuilder setLastNegativeFeedbackAction(GraphQLNegativeFeedbackAction action) {
    story.lastNegativeFeedbackAction = action;
    return this;
  }

  public FeedStoryBuilder setImpressionCount(int impressionCount) {
    story.impressionCount = impressionCount;
    return this;
  }

  public FeedStoryBuilder setImpressionsLogged(boolean impressionsLogged) {
    // The story keeps this flag as an int, so true is stored as 1 and false as 0.
    story.impressionsLogged = impressionsLogged ? 1 : 0;
    return this;
  }

  /**
   * Every call returns the same instance, so setters called after build still change the story
   * that was already handed out.
   */
  public GraphQLStory build() {
    return story;
  }
}
