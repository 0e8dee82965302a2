/*
 * Collects the fields of a FeedUnitPartial through chained setters and passes itself to the
 * FeedUnitPartial constructor, which reads the package-visible fields directly. copyFrom
 * overwrites every field from an existing partial, and mergeWith relies on it before replacing the
 * impression value.
 */
package com.facebook.api.feedcache.db;

import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;

public class FeedUnitPartial$Builder {
  String type;
  String cacheId;
  long fetchTimeMs;
  int impressionsLogged;
  /**
   * Unless it is set, build() stores VISIBLE. The numeric fields start at 0, and the strings and
   * the action start at null.
   */
  HideableUnit$StoryVisibility storyVisibility = HideableUnit$StoryVisibility.VISIBLE;
  int visibleHeight;
  /**
   * There is no setter for this field, so it only receives a value through copyFrom. Otherwise
   * build() stores null.
   */
  GraphQLNegativeFeedbackAction lastNegativeFeedbackAction;

  public final FeedUnitPartial$Builder setType(String type) {
    this.type = type;
    return this;
  }

  public final FeedUnitPartial$Builder setCacheId(String cacheId) {
    this.cacheId = cacheId;
    return this;
  }

  public final FeedUnitPartial$Builder setFetchTimeMs(long fetchTimeMs) {
    this.fetchTimeMs = fetchTimeMs;
    return this;
  }

  public final FeedUnitPartial$Builder setImpressionsLogged(int impressionsLogged) {
    this.impressionsLogged = impressionsLogged;
    return this;
  }

  public final FeedUnitPartial$Builder setStoryVisibility(HideableUnit$StoryVisibility storyVisibility) {
    this.storyVisibility = storyVisibility;
    return this;
  }

  public final FeedUnitPartial$Builder setVisibleHeight(int visibleHeight) {
    this.visibleHeight = visibleHeight;
    return this;
  }

  public final FeedUnitPartial$Builder copyFrom(FeedUnitPartial feedUnitPartial) {
    this.type = feedUnitPartial.getType();
    this.cacheId = feedUnitPartial.getCacheId();
    this.fetchTimeMs = feedUnitPartial.getFetchTimeMs();
    this.impressionsLogged = feedUnitPartial.getImpressionsLogged();
    this.storyVisibility = feedUnitPartial.getStoryVisibility();
    this.visibleHeight = feedUnitPartial.getVisibleHeight();
    this.lastNegativeFeedbackAction = feedUnitPartial.getLastNegativeFeedbackAction();
    return this;
  }

  /**
   * Each call makes a new partial from the current field values. The builder stays usable, and
   * later setter calls only reassign its fields, so partials that were already built are not
   * affected.
   */
  public final FeedUnitPartial build() {
    return new FeedUnitPartial(this);
  }
}
