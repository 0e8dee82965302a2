/*
 * Front end over two in-memory caches, one for feed units and one for feedback, where the unit
 * cache also receives the feedback cache when it is constructed. Reads look up an entry and wrap
 * it in a result marked as stale cache data with the entry's own fetch time, or return null when
 * nothing is found. Most writes are passed straight to the unit cache. The like-related updates
 * read a unit, transform it with the story mutator and put the result back. Only addFeedResult,
 * setMessage and clear are synchronized here.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedResult;
import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.api.feed.mutators.FeedbackMutator;
import com.facebook.api.story.FetchSingleStoryResult;
import com.facebook.api.ufiservices.FetchNodeListParams;
import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.executor.GraphQLResult;
import com.facebook.graphql.model.DiscoveryFeedUnit;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.FeedUnitEdge;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLStoryActionLink;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Default implementation of FeedMemoryCache that uses two separate caches: one for
 * feed units and one for GraphQLFeedbacks.
 */
@ThreadSafe
public class DefaultFeedMemoryCache implements FeedMemoryCache {
  private final FeedUnitCache feedUnitCache;

  private final FeedbackCache feedbackCache;

  private final FeedStoryMutator storyMutator;

  /**
   * Only stored and returned by getCapacity; it is not passed to either cache in this class.
   */
  private int capacity;

  public DefaultFeedMemoryCache(
      int capacity,
      int entryTtlMs,
      FeedbackMutator feedbackMutator,
      FeedStoryMutator storyMutator,
      FbErrorReporter errorReporter,
      TrackedLruCache.Factory lruCacheFactory,
      Clock clock) {
    this.storyMutator = storyMutator;
    this.capacity = capacity;
    // Built first because the unit cache constructor takes it.
    this.feedbackCache =
        new FeedbackCache(entryTtlMs, feedbackMutator, lruCacheFactory);
    this.feedUnitCache = new FeedUnitCache(
        feedbackCache,
        entryTtlMs,
        storyMutator,
        errorReporter,
        lruCacheFactory,
        clock);
  }

  /**
   * Stores each edge's unit under its dedup key; a null edge list adds nothing.
   */
  public final synchronized void addFeedResult(FetchFeedResult result) {
    FeedHomeStories stories = result.homeStories;
    if (stories.feedUnitEdges != null) {
      for (FeedUnitEdge edge : stories.feedUnitEdges) {
        feedUnitCache.putFeedUnit(edge.story, edge.getDedupKey());
      }
    }
  }

  public final ArrayList<FeedUpdate> getFeedUpdates(long cutoffTimeMs) {
    return feedUnitCache.getFeedUpdates(cutoffTimeMs);
  }

  private static DataFreshnessResult getStaleFreshness() {
    // Cached data is always reported as stale.
    return DataFreshnessResult.FROM_CACHE_STALE;
  }

  /**
   * A null story gives a null result; otherwise the result carries the story's own fetch time.
   */
  private static FetchSingleStoryResult toStoryResult(GraphQLStory story) {
    return story == null
        ? null
        : new FetchSingleStoryResult(
            story,
            getStaleFreshness(),
            story.getFetchTimeMs());
  }

  public final FetchSingleStoryResult getStoryById(String storyId) {
    return toStoryResult(feedUnitCache.getStoryById(storyId));
  }

  public final FetchSingleStoryResult getStoryByKey(String storyKey) {
    return toStoryResult(feedUnitCache.getStoryByKey(storyKey));
  }

  /**
   * A null id throws; a missing unit or one that is not a story gives null.
   */
  public final FetchSingleStoryResult getStoryByUnitId(String unitId) {
    GraphQLStory story = null;
    FeedUnit unit = feedUnitCache.getFeedUnit(Preconditions.checkNotNull(unitId));
    if (unit instanceof GraphQLStory) {
      story = (GraphQLStory) unit;
    }
    return story == null ? null : toStoryResult(story);
  }

  private static GraphQLResult<GraphQLFeedback> toFeedbackResult(GraphQLFeedback feedback) {
    return feedback == null
        ? null
        : new GraphQLResult<GraphQLFeedback>(
            feedback,
            getStaleFreshness(),
            feedback.getFetchTimeMs());
  }

  public final GraphQLResult<GraphQLFeedback> getFeedback(String feedbackId) {
    Preconditions.checkNotNull(feedbackId);
    return toFeedbackResult(feedbackCache.getFeedback(feedbackId));
  }

  public final GraphQLResult<GraphQLFeedback> getFeedbackWithParams(
      String feedbackId,
      String callerModule,
      FetchNodeListParams fetchNodeListParams) {
    Preconditions.checkNotNull(feedbackId);
    return toFeedbackResult(
        feedbackCache.getFeedback(feedbackId, callerModule, fetchNodeListParams));
  }

  public final void updateStory(
      FetchSingleStoryResult storyResult,
      String callerModule,
      FetchFeedbackType fetchFeedbackType) {
    // Both the story and its cacheId must be non-null, or checkNotNull throws before anything is
    // stored.
    Preconditions.checkNotNull(storyResult.story);
    // if this top-level object has no cacheId, we can't make this look up
    Preconditions.checkNotNull(storyResult.story.cacheId);
    feedUnitCache.putStory(storyResult.story, callerModule, fetchFeedbackType);
  }

  public final void updateFeedback(
      GraphQLFeedback feedback,
      FetchFeedbackType fetchFeedbackType,
      String fetchModule) {
    feedUnitCache.updateFeedback(feedback, fetchFeedbackType, fetchModule);
  }

  public final GraphQLFeedback getCachedFeedback(String storyId) {
    return feedbackCache.getCachedFeedback(storyId);
  }

  public final void updateActor(
      String actorId,
      GraphQLActor actorPatch,
      boolean refreshProfilePhoto) {
    feedUnitCache.updateActor(actorId, actorPatch, refreshProfilePhoto);
  }

  public final void updateStoryActor(
      String storyId,
      String actorId,
      GraphQLActor actorPatch,
      boolean refreshProfilePhoto) {
    feedUnitCache.updateStoryActor(storyId, actorId, actorPatch, refreshProfilePhoto);
  }

  public final void updateString(String objectId, String newString) {
    feedUnitCache.updateString(objectId, newString);
  }

  public final void addComment(String feedbackId, GraphQLComment comment) {
    feedUnitCache.addComment(feedbackId, comment);
  }

  public final void updateComment(String feedbackId, GraphQLComment comment) {
    feedUnitCache.updateComment(feedbackId, comment);
  }

  /**
   * Acts only on a cached story whose page like state differs from the requested one, so repeating
   * the same value is a no-op. The toggled story is stored with no caller module and the BASE_ONLY
   * fetch type.
   */
  public final void setViewerLikesPage(String storyId, boolean doesViewerLikePage) {
    Preconditions.checkNotNull(storyId);
    FeedUnit unit = feedUnitCache.getFeedUnit(storyId);
    if (unit instanceof GraphQLStory) {
      GraphQLStory story = (GraphQLStory) unit;
      GraphQLStoryActionLink storyActionLink = story.getPrimaryActionLink();
      if (storyActionLink.page.doesViewerLike() != doesViewerLikePage) {
        story = storyMutator.togglePageLike(story, storyActionLink).getStory();
        feedUnitCache.putStory(story, null, FetchFeedbackType.BASE_ONLY);
      }
    }
  }

  public final void setImpressionCount(String storyId, int impressionCount) {
    feedUnitCache.setImpressionCount(storyId, impressionCount);
  }

  public final int getCapacity() {
    return capacity;
  }

  public final void setStoryFlag(String unitId, boolean set) {
    feedUnitCache.setStoryFlag(unitId, set);
  }

  public final void setStoryFlagOverride(String unitId, boolean set) {
    feedUnitCache.setStoryFlagOverride(unitId, set);
  }

  /**
   * Stories get the like state set and are then refreshed before being stored. Discovery units are
   * updated with the inline sprouts and stored again, keeping the dedup key of their current
   * entry. A missing unit or any other unit type is left as it is.
   */
  public final void applyMutation(
      String storyId, String inlineSprouts, boolean doesViewerLike) {
    Preconditions.checkNotNull(storyId);
    FeedUnit unit = feedUnitCache.getFeedUnit(storyId);
    if (unit != null) {
      if (unit instanceof GraphQLStory) {
        GraphQLStory story = (GraphQLStory) unit;
        story = storyMutator.setDoesViewerLike(story, doesViewerLike);
        story = storyMutator.refreshStory(story);
        feedUnitCache.putStory(story, null, FetchFeedbackType.BASE_ONLY);
      } else if (unit instanceof DiscoveryFeedUnit) {
        DiscoveryFeedUnit feedUnit = (DiscoveryFeedUnit) unit;
        feedUnit = FeedStoryMutator.updateDiscoveryUnit(
            feedUnit, inlineSprouts, doesViewerLike);
        // The dedup key is read from the existing entry under the unit's cache id, so re-inserting
        // does not change the key.
        feedUnitCache.putFeedUnit(
            feedUnit,
            feedUnitCache.getEntry(feedUnit.getCacheId()).dedupKey);
      }
    }
  }

  public final void setStoryVisibility(String unitId, HideableUnit$StoryVisibility visibility) {
    feedUnitCache.setStoryVisibility(unitId, visibility);
  }

  public final void setStoryVisibilityAndHeight(
      String unitId, HideableUnit$StoryVisibility visibility, int height) {
    feedUnitCache.setStoryVisibilityAndHeight(unitId, visibility, height);
  }

  public final ImmutableList<String> getStoryIdsFor(String unitId) {
    return feedUnitCache.getStoryIdsFor(unitId);
  }


  public final void setNegativeFeedbackAction(String unitId, GraphQLNegativeFeedbackAction action) {
    feedUnitCache.setNegativeFeedbackAction(unitId, action);
  }

  public final synchronized void setMessage(String unitId, GraphQLTextWithEntities message) {
    feedUnitCache.setMessage(unitId, message);
  }


  public final void setPrivacyScope(String unitId, GraphQLPrivacyScope privacyScope) {
    feedUnitCache.setPrivacyScope(unitId, privacyScope);
  }

  public final void removeFeedUnit(@Nullable String unitId) {
    feedUnitCache.removeFeedUnit(unitId);
  }

  /**
   * Clears both caches under one lock so that no synchronized call sees one cleared and the other
   * full.
   */
  @Override
  public final synchronized void clear() {
    feedUnitCache.clear();
    feedbackCache.clear();
  }
}
