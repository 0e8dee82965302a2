/*
 * Keeps cached story units consistent when feedback, visibility, privacy, negative feedback or
 * text change, and tracks where each story is stored. onUnitAdded and onUnitRemoved maintain two
 * indexes: caller key to cache id, and story id to every cache id holding a copy. The setters find
 * the copies through the second index and store each one again with putUnit under its own keys and
 * flag. refreshStory and applyFeedback rebuild a story only when some part actually changed, and
 * updateParentStories then pushes the new child into any cached parent chain.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.graphql.model.FeedStoryBuilder;
import com.facebook.graphql.model.FeedStorySubstoriesConnection;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

class FeedStoryCacheAdapter implements FeedUnitCacheBaseAdapter {
    private final FeedUnitCache feedUnitCache;
    private final FeedbackCache feedbackCache;
    private final FeedStoryMutator feedStoryMutator;
    private final FbErrorReporter errorReporter;
    private final Clock clock;

    /**
     * Maps a caller's key to the cache id of the story added under it. It is annotated as guarded
     * by feedUnitCache, so touch it only while holding that lock. The same applies to the
     * multimap below.
     */
    @GuardedBy("feedUnitCache")
    private final Map<String, String> cacheIds = Maps.newHashMap();

    /**
     * One story id can have several cache ids, one per cached copy; a HashMultimap keeps each (id,
     * cache id) pair once and gives no iteration order.
     */
    @GuardedBy("feedUnitCache")
    private final HashMultimap<String, String> cacheIdsByStoryId = HashMultimap.create();

    public FeedStoryCacheAdapter(FeedUnitCache feedUnitCache, FeedbackCache feedbackCache, FeedStoryMutator feedStoryMutator, FbErrorReporter errorReporter, Clock clock) {
        this.feedUnitCache = feedUnitCache;
        this.feedbackCache = feedbackCache;
        this.feedStoryMutator = feedStoryMutator;
        this.errorReporter = errorReporter;
        this.clock = clock;
    }

    @Override
    public final void reset() {
        // Only the two indexes are cleared; the units held in feedUnitCache are left as they are.
        this.cacheIdsByStoryId.clear();
        this.cacheIds.clear();
    }

    @Override
    public final void onUnitAdded(FeedUnit feedUnit, String key) {
        // Non-story units are ignored. Adding under a key that is already present replaces its
        // earlier cache id, while copies of the same story accumulate in the multimap.
        if (feedUnit instanceof GraphQLStory) {
            GraphQLStory storyGQL = (GraphQLStory) feedUnit;
            if (key != null) {
                this.cacheIds.put(key, storyGQL.getCacheId());
            }
            if (storyGQL.id != null) {
                this.cacheIdsByStoryId.put(storyGQL.id, storyGQL.getCacheId());
            }
        }
    }

    @Override
    public final void onUnitRemoved(FeedUnit feedUnit, String key) {
        if (feedUnit instanceof GraphQLStory) {
            GraphQLStory storyGQL = (GraphQLStory) feedUnit;
            // Removing by key drops the mapping whatever cache id it holds; the multimap removal
            // takes only this exact pair, so other copies of the same story stay indexed.
            if (key != null) {
                this.cacheIds.remove(key);
            }
            if (storyGQL.id != null) {
                this.cacheIdsByStoryId.remove(storyGQL.id, storyGQL.getCacheId());
            }
        }
    }

    @Override
    public final void visitFeedback(FeedUnit feedUnit, FeedUnitCache.Visitor visitor) {
        if (feedUnit instanceof GraphQLStory) {
            visitor.visit(feedUnit, ((GraphQLStory) feedUnit).getFeedback());
        }
    }

    @Override
    public final FeedUnit applyFeedback(FeedUnit feedUnit, GraphQLFeedback graphQLFeedback, boolean isCurrentData) {
        FeedUnit result = feedUnit;
        if (feedUnit instanceof GraphQLStory) {
            GraphQLStory storyGQL = (GraphQLStory) feedUnit;
            // Skips the update when the feedback is the same instance or older than the story's.
            // Example: story feedback fetched at 200 and incoming at 150 leaves the unit
            // unchanged; incoming at 200 as a different object is applied, since only strictly
            // older feedback is refused.
            if (!(graphQLFeedback == storyGQL.getFeedback() || graphQLFeedback.getFetchTimeMs() < storyGQL.getFeedback().getFetchTimeMs())) {
                // The story's own fetch time takes the feedback's, and the new copy is linked into
                // any cached parents before it is returned.
                GraphQLStory updatedStory = new FeedStoryBuilder(storyGQL).setFeedback(graphQLFeedback).setFetchTimeMs(graphQLFeedback.getFetchTimeMs()).build();
                updateParentStories(updatedStory, storyGQL, isCurrentData);
                result = updatedStory;
            }
        }
        return result;
    }

    /**
     * Brings a story up to date with cached feedback and refreshed children, stores it, and
     * returns the result. A null story or one without a cache id is returned as is; a non-story
     * cached under the same id gives null.
     */
    public final GraphQLStory refreshStory(FeedUnit feedUnit, String primaryKey, String secondaryKey, FetchFeedbackType fetchFeedbackType, boolean isCurrentData) {
        GraphQLStory graphQLStory = (GraphQLStory) feedUnit;
        if (graphQLStory == null || graphQLStory.cacheId == null) {
            return graphQLStory;
        }
        FeedUnitCache.CacheEntry entry = this.feedUnitCache.getEntry(graphQLStory.cacheId);
        if (entry != null) {
            if (!(entry.unit instanceof GraphQLStory)) {
                this.errorReporter.report("feed_unit_cache_fail", "Non-story cache entry had the same cache id as a story.");
                return null;
            } else if (entry.unit.getFetchTimeMs() >= graphQLStory.getFetchTimeMs()) {
                return (GraphQLStory) entry.unit;
            }
        }
        // A secondary key from the caller takes priority; otherwise the one the entry was stored
        // under is kept, so the put below does not lose it.
        if (!(entry == null || entry.secondaryKey == null)) {
            if (secondaryKey == null) {
                secondaryKey = entry.secondaryKey;
            }
        }
        GraphQLFeedback feedback = this.feedbackCache.refreshFeedback(graphQLStory.getFeedback(), fetchFeedbackType, null);
        List<GraphQLStory> substories = refreshSubstories(graphQLStory.substories, isCurrentData);
        List<GraphQLStory> allSubstories = refreshSubstories(graphQLStory.allSubstories.substories, isCurrentData);
        GraphQLStory attachedStory = graphQLStory.attachedStory;
        if (graphQLStory.attachedStory != null) {
            // Children are refreshed recursively with BASE_ONLY and no keys, and each is also
            // stored in the cache by that call.
            attachedStory = refreshStory(graphQLStory.attachedStory, null, null, FetchFeedbackType.BASE_ONLY, isCurrentData);
        }
        boolean feedbackChanged = false;
        // Change is detected by reference: refreshFeedback and refreshSubstories hand back the
        // same object when nothing changed, so an unchanged story skips the rebuild and its
        // parents are not touched.
        if (!(feedback == graphQLStory.getFeedback() && attachedStory == graphQLStory.attachedStory && substories == graphQLStory.substories && allSubstories == graphQLStory.allSubstories.substories)) {
            FeedStoryBuilder builder = new FeedStoryBuilder(graphQLStory);
            if (feedback != graphQLStory.getFeedback()) {
                builder.setFeedback(feedback);
                feedbackChanged = true;
            }
            if (substories != graphQLStory.substories) {
                builder.setSubstories(substories);
            }
            if (allSubstories != graphQLStory.allSubstories.substories) {
                builder.setAllSubstories(new FeedStorySubstoriesConnection(allSubstories));
            }
            if (attachedStory != graphQLStory.attachedStory) {
                builder.setAttachedStory(attachedStory);
            }
            GraphQLStory updatedStory = builder.build();
            updateParentStories(updatedStory, graphQLStory, isCurrentData);
            graphQLStory = updatedStory;
        }
        // The story is stored even when unchanged; putFeedback runs only when a new feedback
        // instance was produced.
        this.feedUnitCache.putUnit(graphQLStory, primaryKey, secondaryKey, isCurrentData);
        if (feedbackChanged) {
            this.feedUnitCache.putFeedback(feedback);
        }
        return graphQLStory;
    }

    /**
     * Walks up the parent chain. The new story takes over the old one's parent; if that parent is
     * cached, the mutator builds a parent holding the new child, the recursion relinks that parent
     * to its own parent, and only then is it stored under the parent's keys. It stops at an
     * uncached or missing parent, or when story and parent are the same instance.
     */
    private void updateParentStories(GraphQLStory story, GraphQLStory parent, boolean isCurrentData) {
        Preconditions.checkNotNull(story);
        Preconditions.checkNotNull(parent);

        if (story != parent) {
            story.setParentStoryRecursive(parent.parent);
            // Propagate the change up to the parent story if it is cached.
            GraphQLStory currParentStory = story.parent;
            if (currParentStory != null) {
                FeedUnitCache.CacheEntry parentEntry = this.feedUnitCache.getEntry(currParentStory.cacheId);
                if (parentEntry != null) {
                    GraphQLStory updatedParentStory = this.feedStoryMutator.updateParentStory(story, parent);
                    updateParentStories(updatedParentStory, currParentStory, isCurrentData);
                    this.feedUnitCache.putUnit(updatedParentStory, parentEntry.primaryKey, parentEntry.secondaryKey, isCurrentData);
                }
            }
        }
    }

    /**
     * Returns the original list object when every refresh returned the same instance, which lets
     * refreshStory's reference check see no change. Example: of three substories, a second that
     * comes back as a new object yields a new list of three; one that comes back null is dropped,
     * giving two, and counts as a change.
     */
    private List<GraphQLStory> refreshSubstories(List<GraphQLStory> storyUnits, boolean isCurrentData) {
        ImmutableList.Builder<GraphQLStory> builder = ImmutableList.builder();
        boolean storyUpdated = false;
        for (GraphQLStory story : storyUnits) {
            GraphQLStory updatedStory = refreshStory(story, null, null, FetchFeedbackType.BASE_ONLY, isCurrentData);
            if (updatedStory != null) {
                builder.add(updatedStory);
            }
            storyUpdated = (updatedStory == story) ? storyUpdated : true;
        }
        return storyUpdated ? builder.build() : storyUnits;
    }

    /**
     * Chooses among all cached copies of a story id. The multimap set has no fixed order, so which
     * flagged copy ends up last is not fixed. A null id, or an id with no copies, gives null.
     */
    final GraphQLStory getFirstStoryForId(String storyId) {
        if (storyId != null) {
            GraphQLStory graphQLStory = null;
            for (String cacheId : this.cacheIdsByStoryId.get(storyId)) {
                FeedUnitCache.CacheEntry entry = this.feedUnitCache.getEntry(cacheId);
                // An entry without the flag is returned at once; otherwise the last flagged one is used.
                if (entry.isCurrentData) {
                    graphQLStory = (GraphQLStory) entry.unit;
                } else if (entry.unit instanceof GraphQLStory) {
                    return (GraphQLStory) entry.unit;
                } else {
                    this.errorReporter.report("feed_unit_cache_fail", "Non-story cache entry had the same cache id as a story.");
                    return null;
                }
            }
            return graphQLStory;
        }
        return null;
    }

    final GraphQLStory getStoryForKey(String key) {
        if (key == null) {
            return null;
        }
        // Looks up the cache id stored for the key and reads the unit under it; a non-story unit
        // is reported and treated as absent.
        FeedUnit unit = this.feedUnitCache.getUnit(this.cacheIds.get(key));
        if (unit == null || (unit instanceof GraphQLStory)) {
            return (GraphQLStory) unit;
        }
        this.errorReporter.report("feed_unit_cache_fail", "Non-story cache entry had the same cache id as a story.");
        return null;
    }

    /**
     * Rebuilds the cached story with the new visibility and height and stamps it with the current
     * time, so refreshStory prefers this copy over any incoming one fetched earlier. The entry's
     * keys and current-data flag are kept. Returns the story id, not the cache id, so callers can
     * reach the other copies; null when the entry is missing or not a story.
     */
    private String updateStoryVisibility(FeedUnitCache.CacheEntry cacheEntry, HideableUnit$StoryVisibility storyVisibility, int visibleHeight) {
        String updatedId = null;
        if (cacheEntry != null && (cacheEntry.unit instanceof GraphQLStory)) {
            GraphQLStory graphQLStory = (GraphQLStory) cacheEntry.unit;
            GraphQLStory updatedStory = new FeedStoryBuilder(graphQLStory).setStoryVisibility(storyVisibility).setVisibleHeight(visibleHeight).setFetchTimeMs(this.clock.now()).build();
            this.feedUnitCache.putUnit(updatedStory, cacheEntry.primaryKey, cacheEntry.secondaryKey, cacheEntry.isCurrentData);
            updatedId = updatedStory.id;
        }
        return updatedId;
    }

    private String updateNegativeFeedback(FeedUnitCache.CacheEntry cacheEntry, GraphQLNegativeFeedbackAction action) {
        String updatedId = null;
        if (cacheEntry != null && (cacheEntry.unit instanceof GraphQLStory)) {
            GraphQLStory graphQLStory = (GraphQLStory) cacheEntry.unit;
            // Same pattern as updateStoryVisibility, applied to the last negative feedback action.
            GraphQLStory updatedStory = new FeedStoryBuilder(graphQLStory).setLastNegativeFeedbackAction(action).setFetchTimeMs(this.clock.now()).build();
            this.feedUnitCache.putUnit(updatedStory, cacheEntry.primaryKey, cacheEntry.secondaryKey, cacheEntry.isCurrentData);
            updatedId = updatedStory.id;
        }
        return updatedId;
    }

    /**
     * Updates the given copy first, then every other cache id indexed under the same story id; the
     * originating id is skipped because it is already done. The loop walks a copy of the index set
     * rather than the multimap's live view, because putUnit runs inside it.
     */
    final void setStoryVisibilityRecursive(String cacheId, HideableUnit$StoryVisibility storyVisibility, int visibleHeight) {
        if (cacheId != null) {
            FeedUnitCache.CacheEntry cacheEntry = this.feedUnitCache.getEntry(cacheId);
            String updatedId = updateStoryVisibility(cacheEntry, storyVisibility, visibleHeight);
            if (updatedId != null) {
                for (String visitingId : ImmutableList.copyOf(this.cacheIdsByStoryId.get(updatedId))) {
                    if (!visitingId.equals(cacheId)) {
                        updateStoryVisibility(this.feedUnitCache.getEntry(visitingId), storyVisibility, visibleHeight);
                    }
                }
            }
        }
    }

    final void setStoryVisibility(String storyId, HideableUnit$StoryVisibility storyVisibility) {
        if (storyId != null) {
            // Starts from whichever cache id comes first in the index and sets the visible height
            // to 0; the recursive setter then covers the remaining copies. The story id must have
            // at least one indexed copy for get(0).
            setStoryVisibilityRecursive(getCacheIds(storyId).get(0), storyVisibility, 0);
        }
    }

    final ImmutableList<String> getCacheIds(String storyId) {
        // A snapshot of the index, so callers can hold it while the multimap changes; null for a
        // null id and empty for an unknown one.
        return storyId != null ? ImmutableList.copyOf(this.cacheIdsByStoryId.get(storyId)) : null;
    }

    final void setNegativeFeedbackAction(String cacheId, GraphQLNegativeFeedbackAction action) {
        if (cacheId != null) {
            FeedUnitCache.CacheEntry cacheEntry = this.feedUnitCache.getEntry(cacheId);
            String updatedId = updateNegativeFeedback(cacheEntry, action);
            if (updatedId != null) {
                for (String visitingId : ImmutableList.copyOf(this.cacheIdsByStoryId.get(updatedId))) {
                    if (!visitingId.equals(cacheId)) {
                        updateNegativeFeedback(this.feedUnitCache.getEntry(visitingId), action);
                    }
                }
            }
        }
    }

    final void setPrivacyScope(String cacheId, GraphQLPrivacyScope graphQLPrivacyScope) {
        // Same fan-out over all copies as setStoryVisibilityRecursive, applied to the privacy
        // scope.
        String updatedId = updatePrivacyScope(this.feedUnitCache.getEntry(cacheId), graphQLPrivacyScope);
        if (updatedId != null) {
            for (String visitingId : ImmutableList.copyOf(this.cacheIdsByStoryId.get(updatedId))) {
                if (!visitingId.equals(cacheId)) {
                    updatePrivacyScope(this.feedUnitCache.getEntry(visitingId), graphQLPrivacyScope);
                }
            }
        }
    }

    private String updatePrivacyScope(FeedUnitCache.CacheEntry cacheEntry, GraphQLPrivacyScope privacyScope) {
        String updatedId = null;
        if (cacheEntry != null && (cacheEntry.unit instanceof GraphQLStory)) {
            GraphQLStory graphQLStory = (GraphQLStory) cacheEntry.unit;
            // The fetch time is stamped from the clock for the same reason as in
            // updateStoryVisibility.
            GraphQLStory updatedStory = new FeedStoryBuilder(graphQLStory).setPrivacyScope(privacyScope).setFetchTimeMs(this.clock.now()).build();
            this.feedUnitCache.putUnit(updatedStory, cacheEntry.primaryKey, cacheEntry.secondaryKey, cacheEntry.isCurrentData);
            updatedId = updatedStory.id;
        }
        return updatedId;
    }

    public final void updateText(String storyId, GraphQLTextWithEntities text) {
        Preconditions.checkNotNull(text);
        Preconditions.checkNotNull(storyId);

        // Serves only as a check that some copy exists; each copy is then edited separately.
        GraphQLStory story = getFirstStoryForId(storyId);
        if (story != null) {
            // The mutator runs on each cached copy of the story, which is stored again under its
            // own cache id, keeping its own keys and flag.
            for (String visitingId : ImmutableList.copyOf(this.cacheIdsByStoryId.get(storyId))) {
                FeedUnitCache.CacheEntry cacheEntry = this.feedUnitCache.getEntry(visitingId);
                GraphQLStory updatedStory = this.feedStoryMutator.setText((GraphQLStory) cacheEntry.unit, text, false).getStory();
                this.feedUnitCache.putUnit(updatedStory, cacheEntry.primaryKey, cacheEntry.secondaryKey, cacheEntry.isCurrentData);
            }
        }
    }

    @Override
    public final FeedUnit refreshUnit(FeedUnit unit, String secondaryKey, FetchFeedbackType fetchFeedbackType) {
        // Adapter entry point: no primary key, the caller's secondary key, and the result is
        // stored as current data.
        return refreshStory(unit, null, secondaryKey, fetchFeedbackType, true);
    }
}
