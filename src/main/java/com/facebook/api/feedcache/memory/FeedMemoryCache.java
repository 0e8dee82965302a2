/*
 * The contract of the in-memory feed cache. It takes fetched feeds, answers stories and feedback
 * by id, key or unit id, and applies local changes such as likes, comments, text, actors,
 * visibility, flags and privacy.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedResult;
import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.story.FetchSingleStoryResult;
import com.facebook.api.ufiservices.FetchNodeListParams;
import com.facebook.graphql.executor.GraphQLResult;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import javax.annotation.Nullable;

/**
 * The feed units, stories and feedback the app keeps in memory.
 */
public interface FeedMemoryCache {
  /**
   * Takes a whole fetched page of home stories.
   */
  void addFeedResult(FetchFeedResult result);

  /**
   * cutoffTimeMs is a time in milliseconds; the answer lists the updates that pass that cutoff.
   */
  ArrayList<FeedUpdate> getFeedUpdates(long cutoffTimeMs);

  /**
   * One story can be looked up three ways: by story id, by story key, or by the id of the unit
   * that holds it.
   */
  FetchSingleStoryResult getStoryById(String storyId);

  FetchSingleStoryResult getStoryByKey(String storyKey);

  FetchSingleStoryResult getStoryByUnitId(String unitId);

  GraphQLResult<GraphQLFeedback> getFeedback(String feedbackId);

  /**
   * Like getFeedback, with the caller's module and the node list parameters of the request.
   */
  GraphQLResult<GraphQLFeedback> getFeedbackWithParams(String feedbackId, String callerModule, FetchNodeListParams fetchNodeListParams);

  /**
   * fetchFeedbackType tells whether the story's feedback holds counts only or is complete.
   */
  void updateStory(FetchSingleStoryResult storyResult, String callerModule, FetchFeedbackType fetchFeedbackType);

  /**
   * fetchModule names where the feedback was fetched.
   */
  void updateFeedback(GraphQLFeedback feedback, FetchFeedbackType fetchFeedbackType, String fetchModule);

  GraphQLFeedback getCachedFeedback(String storyId);

  /**
   * refreshProfilePhoto says whether the patch's profile photo should be taken along with its
   * other fields.
   */
  void updateActor(String actorId, GraphQLActor actorPatch, boolean refreshProfilePhoto);

  /**
   * Same as updateActor, limited to the story with the given id.
   */
  void updateStoryActor(String storyId, String actorId, GraphQLActor actorPatch, boolean refreshProfilePhoto);

  void updateString(String objectId, String newString);

  void addComment(String feedbackId, GraphQLComment comment);

  void updateComment(String feedbackId, GraphQLComment comment);

  void setViewerLikesPage(String storyId, boolean doesViewerLikePage);

  void setImpressionCount(String storyId, int impressionCount);

  int getCapacity();

  void setStoryFlag(String unitId, boolean set);

  void setStoryFlagOverride(String unitId, boolean set);

  /**
   * Sets a story's inline sprouts and the viewer's like together.
   */
  void applyMutation(String storyId, String inlineSprouts, boolean doesViewerLike);

  void setStoryVisibility(String unitId, HideableUnit$StoryVisibility visibility);

  /**
   * Like setStoryVisibility, with an explicit height rather than a kept one.
   */
  void setStoryVisibilityAndHeight(String unitId, HideableUnit$StoryVisibility visibility, int height);

  ImmutableList<String> getStoryIdsFor(String unitId);

  void setNegativeFeedbackAction(String unitId, GraphQLNegativeFeedbackAction action);

  void setMessage(String unitId, GraphQLTextWithEntities message);

  void setPrivacyScope(String unitId, GraphQLPrivacyScope privacyScope);

  void removeFeedUnit(@Nullable String unitId);

  void clear();
}
