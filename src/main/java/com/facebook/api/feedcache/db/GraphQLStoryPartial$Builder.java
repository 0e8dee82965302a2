/*
 * Collects the fields of a story cache entry through chained setters, each of which returns the
 * same builder, and build() then hands the whole builder to the GraphQLStoryPartial constructor,
 * which reads the package-private fields directly. copyFrom fills every settable field from an
 * existing partial so that a caller can override a few of them afterwards, as
 * GraphQLStoryPartial.mergeWith does with the impression count and flags. Fields that are never
 * set keep their defaults: visibility VISIBLE, zero for numbers, false for booleans and null for
 * references.
 */
package com.facebook.api.feedcache.db;

import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;

public class GraphQLStoryPartial$Builder {
  String id;
  /**
   * Has no setter and copyFrom leaves it alone, so every partial built here carries the story
   * object type.
   */
  String objectType = GraphQLStoryPartial.storyObjectType;
  long fetchTimeMs;
  /**
   * Bit field that the built partial reports back through getImpressionsLogged; updateStory tests
   * bit 0 of it.
   */
  int flags;
  HideableUnit$StoryVisibility storyVisibility =
      HideableUnit$StoryVisibility.VISIBLE;
  GraphQLNegativeFeedbackAction lastNegativeFeedbackAction;
  int visibleHeight;
  GraphQLPrivacyScope privacyScope;
  int impressionCount;
  GraphQLTextWithEntities message;
  String pageId;
  boolean doesViewerLikePage;
  String explicitPlaceId;
  boolean hasViewerSavedExplicitPlace;

  public final GraphQLStoryPartial$Builder setId(String id) {
    this.id = id;
    return this;
  }

  public final GraphQLStoryPartial$Builder setFetchTimeMs(long fetchTimeMs) {
    this.fetchTimeMs = fetchTimeMs;
    return this;
  }

  public final GraphQLStoryPartial$Builder setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  public final GraphQLStoryPartial$Builder setStoryVisibility(
      HideableUnit$StoryVisibility storyVisibility) {
    this.storyVisibility = storyVisibility;
    return this;
  }

  public final GraphQLStoryPartial$Builder setLastNegativeFeedbackAction(
      GraphQLNegativeFeedbackAction lastNegativeFeedbackAction) {
    this.lastNegativeFeedbackAction = lastNegativeFeedbackAction;
    return this;
  }

  public final GraphQLStoryPartial$Builder setVisibleHeight(int height) {
    this.visibleHeight = height;
    return this;
  }

  public final GraphQLStoryPartial$Builder setPrivacyScope(GraphQLPrivacyScope privacyScope) {
    this.privacyScope = privacyScope;
    return this;
  }

  public final GraphQLStoryPartial$Builder setImpressionCount(int impressionCount) {
    this.impressionCount = impressionCount;
    return this;
  }

  public final GraphQLStoryPartial$Builder setMessage(GraphQLTextWithEntities message) {
    this.message = message;
    return this;
  }

  public final GraphQLStoryPartial$Builder setPageId(String pageId) {
    this.pageId = pageId;
    return this;
  }

  public final GraphQLStoryPartial$Builder setExplicitPlaceId(String explicitPlaceId) {
    this.explicitPlaceId = explicitPlaceId;
    return this;
  }

  public final GraphQLStoryPartial$Builder setHasViewerSavedExplicitPlace(
      boolean hasViewerSavedExplicitPlace) {
    this.hasViewerSavedExplicitPlace = hasViewerSavedExplicitPlace;
    return this;
  }

  public final GraphQLStoryPartial$Builder setDoesViewerLikePage(boolean doesViewerLikePage) {
    this.doesViewerLikePage = doesViewerLikePage;
    return this;
  }

  /**
   * Overwrites every field except objectType, so any setter calls made before copyFrom are lost
   * and only those made after it take effect.
   */
  public final GraphQLStoryPartial$Builder copyFrom(GraphQLStoryPartial partial) {
    id = partial.getCacheId();
    fetchTimeMs = partial.getFetchTimeMs();
    // The flags come from getImpressionsLogged, which is the same value the constructor passed to
    // the base class as flags, so a copy keeps the bits unchanged.
    flags = partial.getImpressionsLogged();
    storyVisibility = partial.getStoryVisibility();
    lastNegativeFeedbackAction = partial.getLastNegativeFeedbackAction();
    visibleHeight = partial.getVisibleHeight();
    privacyScope = partial.getPrivacyScope();
    impressionCount = partial.getImpressionCount();
    message = partial.getMessage();
    pageId = partial.getPageId();
    doesViewerLikePage = partial.getDoesViewerLikePage();
    explicitPlaceId = partial.getExplicitPlaceId();
    hasViewerSavedExplicitPlace = partial.getHasViewerSavedExplicitPlace();
    return this;
  }

  public final GraphQLStoryPartial build() {
    return new GraphQLStoryPartial(this);
  }
}
