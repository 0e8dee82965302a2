/*
 * A Jackson-mapped feed story that carries its own feedback, substories, attached story and
 * display state. It implements the feed, feedback, hiding, sponsorship and negative-feedback
 * interfaces. The parent field is filled only by setParentStoryRecursive, which walks down from a
 * root and points every substory and attached story at its container. clone is shallow, so copies
 * made by FeedStoryBuilder share lists and nested objects until a setter replaces them.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A story of the news feed: it may hold substories and an attached story, whose parent it is.
 */
public class GraphQLStory implements FeedUnit, Feedbackable, HideableUnit, Sponsorable, NegativeFeedbackActionsUnit,
    Cloneable {
  @JsonProperty("id")
  public String id;

  @JsonProperty("cache_id")
  public String cacheId;

  @JsonProperty("feedback")
  GraphQLFeedback feedback;

  @JsonProperty("fetch_time_ms")
  long fetchTimeMs;

  /**
   * substories and all_substories are separate. The first is the list that setParentStoryRecursive
   * walks; the second is a connection with its own nodes list.
   */
  @JsonProperty("substories")
  public List<GraphQLStory> substories = new ArrayList<>();

  @JsonProperty("all_substories")
  public FeedStorySubstoriesConnection allSubstories = new FeedStorySubstoriesConnection();

  @JsonProperty("attached_story")
  public GraphQLStory attachedStory;

  /** The story this one is a substory or the attached story of; not part of the JSON. */
  public GraphQLStory parent;

  @JsonProperty("action_links")
  public List<GraphQLStoryActionLink> actionLinks = new ArrayList<>();

  @JsonProperty("actors")
  public List<GraphQLActor> actors = new ArrayList<>();

  @JsonProperty("message")
  public GraphQLTextWithEntities message;

  @JsonProperty("privacy_scope")
  public GraphQLPrivacyScope privacyScope;

  @JsonProperty("explicit_place")
  public GraphQLPlace explicitPlace;

  /**
   * Starts as an empty connection with count 0 rather than null.
   */
  @JsonProperty("edit_history")
  GraphQLEditHistoryConnection editHistory = new GraphQLEditHistoryConnection();

  /**
   * New stories start as VISIBLE, so when the story_visibility key is absent they stay visible.
   */
  @JsonProperty("story_visibility")
  public HideableUnit$StoryVisibility storyVisibility = HideableUnit$StoryVisibility.VISIBLE;

  @JsonProperty("visible_height")
  public int visibleHeight;

  @JsonProperty("last_negative_feedback_action")
  public GraphQLNegativeFeedbackAction lastNegativeFeedbackAction;

  /**
   * Package-private; outside the package it is read and written through getImpressionCount and
   * setImpressionCount.
   */
  @JsonProperty("impression_count")
  int impressionCount;

  /**
   * Kept as an int; FeedStoryBuilder writes 1 for true and 0 for false.
   */
  @JsonProperty("impressions_logged")
  public int impressionsLogged;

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

  /** The story's first action link, or null. */
  public GraphQLStoryActionLink getPrimaryActionLink() {
    return actionLinks.isEmpty() ? null : actionLinks.get(0);
  }

  public GraphQLEditHistoryConnection getEditHistory() {
    return editHistory;
  }

  public int getImpressionCount() {
    return impressionCount;
  }

  public void setImpressionCount(int impressionCount) {
    this.impressionCount = impressionCount;
  }

  @Override
  public void setLastNegativeFeedbackAction(GraphQLNegativeFeedbackAction action) {
    this.lastNegativeFeedbackAction = action;
  }

  @Override
  public void updateStoryVisibility(long fetchTimeMs, HideableUnit$StoryVisibility storyVisibility, int visibleHeight) {
    this.storyVisibility = storyVisibility;
    this.visibleHeight = visibleHeight;
  }

  @Override
  public void updateImpressionsLogged(int impressionsLogged) {
    this.impressionsLogged = impressionsLogged;
  }

  /** Makes the given story this one's parent, and this story the parent of its own children. */
  public void setParentStoryRecursive(GraphQLStory parent) {
    // Sets this story's parent before recursing, so calling it on the root with null relinks the
    // whole tree. For example, root A with substory B, whose attached story is C, ends with
    // B.parent == A and C.parent == B. Only substories and attachedStory are visited, so stories
    // held only in allSubstories keep whatever parent they had.
    this.parent = parent;
    for (GraphQLStory substory : substories) {
      substory.setParentStoryRecursive(this);
    }
    if (attachedStory != null) {
      attachedStory.setParentStoryRecursive(this);
    }
  }

  /**
   * Protected, so only code in this package or in subclasses, such as FeedStoryBuilder, can call
   * it.
   */
  @Override
  protected GraphQLStory clone() {
    try {
      // Object.clone copies fields shallowly, so the clone shares every list, the feedback and the
      // attached story with this one. The class is Cloneable, so the catch only satisfies the
      // checked exception.
      return (GraphQLStory) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
