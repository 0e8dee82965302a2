/*
 * Declares the hooks a unit cache calls for each unit type: a reset, a notice when a unit is added
 * or removed under a key, a walk over the unit's feedback, and two methods that return the unit to
 * keep after feedback is applied or the unit is refreshed.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLFeedback;

/**
 * What FeedUnitCache asks of the adapter of a unit type: to index units, to visit and apply
 * their feedback, and to refresh them from the caches.
 */
interface FeedUnitCacheBaseAdapter {
  void reset();

  void onUnitAdded(FeedUnit feedUnit, String key);

  void onUnitRemoved(FeedUnit feedUnit, String key);

  void visitFeedback(FeedUnit feedUnit, FeedUnitCache.Visitor visitor);

  FeedUnit applyFeedback(FeedUnit feedUnit, GraphQLFeedback feedback, boolean isCurrentData);

  FeedUnit refreshUnit(FeedUnit feedUnit, String secondaryKey, FetchFeedbackType fetchFeedbackType);
}
