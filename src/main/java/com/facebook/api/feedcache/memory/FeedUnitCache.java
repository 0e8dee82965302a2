/*
 * Holds feed units in an LRU map by cache id. A reverse index from feedback id to the cache ids
 * carrying that feedback lets one feedback change reach every unit that shows it. Every store goes
 * through putUnit, which unindexes the old entry, replaces it and reindexes the new one through
 * each adapter, also writing the unit's feedback to FeedbackCache. Units are never edited in
 * place: a change builds a new object and puts it back, and an update that returns the same object
 * stores nothing. Public methods are synchronized, and the private helpers rely on their callers
 * holding the lock.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.graphql.model.FeedStoryBuilder;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached feed units by cache id, each with its keys, and the cache ids that carry each
 * feedback. The adapters of the unit types index the units and apply feedback to them.
 */
class FeedUnitCache {
  /** Visits each feedback a unit carries. */
  interface Visitor {
    /**
     * The feedback may be null; index skips null feedback.
     */
    void visit(FeedUnit unit, GraphQLFeedback feedback);
  }

  /** A cached unit with its keys and whether it is current data. */
  static class CacheEntry {
    final FeedUnit unit;
    final String primaryKey;
    final String secondaryKey;
    /**
     * Passed to the adapters' applyFeedback and carried over whenever the unit is put again.
     */
    final boolean isCurrentData;
    /**
     * putUnit always sets this equal to the primary key; getFeedUpdates reports it.
     */
    final String dedupKey;

    CacheEntry(FeedUnit unit, String primaryKey, String secondaryKey, boolean isCurrentData, String dedupKey) {
      this.unit = unit;
      this.primaryKey = primaryKey;
      this.secondaryKey = secondaryKey;
      this.isCurrentData = isCurrentData;
      this.dedupKey = dedupKey;
    }
  }

  private final FeedbackCache feedbackCache;
  private final TrackedLruCache<String, CacheEntry> entries;
  /**
   * A HashMultimap, so a cache id appears at most once for each feedback id. index() is the only
   * method that changes it.
   */
  private final HashMultimap<String, String> cacheIdsByFeedbackId = HashMultimap.create();
  private final FeedStoryCacheAdapter storyAdapter;
  private final List<FeedUnitCacheBaseAdapter> adapters;
  private final Clock clock;

  FeedUnitCache(FeedbackCache feedbackCache, int entryTtlMs, FeedStoryMutator storyMutator, FbErrorReporter errorReporter,
      TrackedLruCache.Factory lruCacheFactory, Clock clock) {
    this.feedbackCache = feedbackCache;
    this.clock = clock;
    // The limit passed is Integer.MAX_VALUE, so units leave through removeFeedUnit or clear.
    this.entries = lruCacheFactory.cache("feed_unit_cache", Integer.MAX_VALUE);
    this.storyAdapter = new FeedStoryCacheAdapter(this, feedbackCache, storyMutator, errorReporter, clock);
    // The story adapter comes first, so it runs first in index, putFeedback and clear. Both
    // adapters get this cache before the constructor has finished.
    this.adapters = ImmutableList.of(storyAdapter, new PremiumVideosFUCacheAdapter(this, feedbackCache));
  }

  synchronized CacheEntry getEntry(String cacheId) {
    // A null cache id answers null without reaching the map.
    return cacheId == null ? null : entries.get(cacheId);
  }

  synchronized FeedUnit getUnit(String cacheId) {
    CacheEntry entry = getEntry(cacheId);
    return entry == null ? null : entry.unit;
  }

  /**
   * Takes no lock itself; getUnit takes it.
   */
  FeedUnit getFeedUnit(String cacheId) {
    return getUnit(cacheId);
  }

  /**
   * Callers hold the lock. With add true, each adapter registers the unit and every feedback it
   * carries is recorded. With add false, the registration and the feedback-id mapping are undone,
   * but FeedbackCache keeps what it was given.
   */
  private void index(final CacheEntry entry, final boolean add) {
    for (FeedUnitCacheBaseAdapter adapter : adapters) {
      if (add) {
        adapter.onUnitAdded(entry.unit, entry.primaryKey);
      } else {
        adapter.onUnitRemoved(entry.unit, entry.primaryKey);
      }
      adapter.visitFeedback(entry.unit, (unit, feedback) -> {
        if (feedback != null) {
          if (add) {
            cacheIdsByFeedbackId.put(feedback.id, unit.getCacheId());
            // A story hands its story id to FeedbackCache; any other unit hands null.
            feedbackCache.put(feedback, unit instanceof GraphQLStory ? ((GraphQLStory) unit).id : null);
          } else {
            // Drops only this cache id from the feedback id's set; other units carrying the same
            // feedback stay mapped.
            cacheIdsByFeedbackId.remove(feedback.id, unit.getCacheId());
          }
        }
      });
    }
  }

  /** Stores the unit under its cache id, in place of the entry it had. */
  synchronized void putUnit(FeedUnit unit, String primaryKey, String secondaryKey, boolean isCurrentData) {
    CacheEntry old = entries.get(unit.getCacheId());
    if (old != null) {
      // The old entry must be unindexed before the new one is indexed. Otherwise a unit whose
      // feedback id changed would stay mapped to its old feedback.
      index(old, false);
    }
    // A unit put without a key keeps the key it was cached under, which is also its dedup key.
    String key = primaryKey != null || old == null ? primaryKey : old.primaryKey;
    // For example, if the old primary key was "k1", a put with null keeps "k1", a put with "k2"
    // gives "k2", and a first put with null stores null.
    CacheEntry entry = new CacheEntry(unit, key, secondaryKey, isCurrentData, key);
    entries.put(unit.getCacheId(), entry);
    index(entry, true);
  }

  /**
   * Stores a unit of a fetched feed under its dedup key, refreshed from the caches: a story by its
   * adapter, any other unit by the other adapters, whose re-put keeps the key.
   */
  synchronized void putFeedUnit(FeedUnit unit, String dedupKey) {
    if (unit instanceof GraphQLStory) {
      // Stories go to the story adapter with the dedup key, BASE_ONLY and true; this branch calls
      // no putUnit itself.
      storyAdapter.refreshStory(unit, dedupKey, null, FetchFeedbackType.BASE_ONLY, true);
    } else {
      // The unit is stored before the other adapters refresh it, and the story adapter is skipped
      // in that loop.
      putUnit(unit, dedupKey, null, true);
      for (FeedUnitCacheBaseAdapter adapter : adapters) {
        if (adapter != storyAdapter) {
          adapter.refreshUnit(unit, null, FetchFeedbackType.BASE_ONLY);
        }
      }
    }
  }

  /** Stores a story unless the cached copy is newer. */
  synchronized void putStory(GraphQLStory story, String callerModule, FetchFeedbackType fetchFeedbackType) {
    CacheEntry entry = getEntry(story.cacheId);
    // Equal fetch times still replace the cached copy. For example, with 1000 cached, an incoming
    // 900 is ignored while 1000 or 1200 is stored.
    if (entry == null || entry.unit.getFetchTimeMs() <= story.getFetchTimeMs()) {
      // The cached keys carry over, so a story fetched on its own keeps the feed keys it was first
      // cached under; an uncached story is stored with no keys.
      putUnit(story, entry == null ? null : entry.primaryKey, entry == null ? null : entry.secondaryKey, true);
    }
  }

  /** Gives every cached unit that carries the feedback, and their parents, the feedback. */
  synchronized void putFeedback(GraphQLFeedback feedback) {
    // FeedbackCache gets the feedback first, with no story id.
    feedbackCache.put(feedback, null);
    // copyOf takes a snapshot, because putUnit below unindexes and reindexes, which changes this
    // set during the loop.
    for (String cacheId : ImmutableList.copyOf(cacheIdsByFeedbackId.get(feedback.id))) {
      CacheEntry entry = getEntry(cacheId);
      // Skips a mapped id whose entry is gone.
      if (entry == null) {
        continue;
      }
      FeedUnit unit = entry.unit;
      for (FeedUnitCacheBaseAdapter adapter : adapters) {
        // Each adapter receives the previous adapter's output, so changes from all the adapters
        // add up.
        unit = adapter.applyFeedback(unit, feedback, entry.isCurrentData);
      }
      // Identity check: only a new object is stored.
      if (unit != entry.unit) {
        putUnit(unit, entry.primaryKey, entry.secondaryKey, entry.isCurrentData);
      }
    }
  }

  /** Applies feedback unless newer feedback of its id is cached. */
  synchronized void updateFeedback(GraphQLFeedback feedback, FetchFeedbackType fetchFeedbackType, String fetchModule) {
    // refreshFeedback returns the feedback to keep, and it is applied only when that is the
    // argument itself. If a newer copy of the id is cached, that copy comes back and nothing
    // changes.
    if (feedbackCache.refreshFeedback(feedback, fetchFeedbackType, fetchModule) == feedback) {
      putFeedback(feedback);
    }
  }

  synchronized ArrayList<FeedUpdate> getFeedUpdates(long cutoffTimeMs) {
    ArrayList<FeedUpdate> updates = new ArrayList<>();
    for (CacheEntry entry : entries.snapshot().values()) {
      // Only units fetched strictly after the cutoff are reported. For example, a cutoff of 5000
      // skips a unit fetched at 5000 and includes one fetched at 5001.
      if (entry.unit.getFetchTimeMs() > cutoffTimeMs) {
        updates.add(new FeedUpdate(entry.unit, entry.dedupKey));
      }
    }
    return updates;
  }

  GraphQLStory getStoryById(String storyId) {
    return storyAdapter.getFirstStoryForId(storyId);
  }

  GraphQLStory getStoryByKey(String key) {
    return storyAdapter.getStoryForKey(key);
  }

  private interface StoryUpdate {
    GraphQLStory update(GraphQLStory story);
  }

  /**
   * Callers hold the lock. The ids are copied first, because putUnit changes the indexes the
   * iterable may come from. Missing entries and non-story units are skipped.
   */
  private void updateStories(Iterable<String> cacheIds, StoryUpdate storyUpdate) {
    for (String cacheId : ImmutableList.copyOf(cacheIds)) {
      CacheEntry entry = getEntry(cacheId);
      if (entry != null && entry.unit instanceof GraphQLStory) {
        GraphQLStory updated = storyUpdate.update((GraphQLStory) entry.unit);
        // An update that returns the same story stores nothing.
        if (updated != entry.unit) {
          putUnit(updated, entry.primaryKey, entry.secondaryKey, entry.isCurrentData);
        }
      }
    }
  }

  /**
   * Every actor with the id is replaced by a new actor carrying the patch's name. The profile
   * picture comes from the patch only when refreshProfilePhoto is set. When no actor matches, the
   * story itself is returned, so nothing is stored.
   */
  private static GraphQLStory replaceActor(GraphQLStory story, String actorId, GraphQLActor patch, boolean refreshProfilePhoto) {
    List<GraphQLActor> actors = new ArrayList<>();
    boolean found = false;
    for (GraphQLActor actor : story.actors) {
      if (actorId.equals(actor.id)) {
        GraphQLActor updated = new GraphQLActor(actorId, patch.name);
        updated.profilePicture = refreshProfilePhoto ? patch.profilePicture : actor.profilePicture;
        actor = updated;
        found = true;
      }
      actors.add(actor);
    }
    return found ? new FeedStoryBuilder(story).setActors(actors).build() : story;
  }

  synchronized void updateActor(String actorId, GraphQLActor actorPatch, boolean refreshProfilePhoto) {
    // Visits every cached unit, not only the copies of one story.
    updateStories(entries.snapshot().keySet(), story -> replaceActor(story, actorId, actorPatch, refreshProfilePhoto));
  }

  synchronized void updateStoryActor(String storyId, String actorId, GraphQLActor actorPatch, boolean refreshProfilePhoto) {
    // Visits only the cache ids the story adapter lists for this story id.
    updateStories(storyAdapter.getCacheIds(storyId), story -> replaceActor(story, actorId, actorPatch, refreshProfilePhoto));
  }

  synchronized void updateString(String storyId, String newString) {
    // The plain string becomes a text with entities, and the story adapter applies it by story id.
    storyAdapter.updateText(storyId, new GraphQLTextWithEntities(newString));
  }

  private interface CommentsUpdate {
    void update(List<GraphQLComment> comments);
  }

  /**
   * Reads the feedback from FeedbackCache, changes the comment list of a copy, and pushes the copy
   * through putFeedback to every unit carrying it. Nothing happens when the id isn't cached.
   */
  private void updateComments(String feedbackId, CommentsUpdate commentsUpdate) {
    GraphQLFeedback feedback = feedbackCache.getFeedback(feedbackId);
    if (feedback != null) {
      GraphQLFeedback updated = feedback.copy();
      commentsUpdate.update(updated.comments);
      putFeedback(updated);
    }
  }

  synchronized void addComment(String feedbackId, GraphQLComment comment) {
    updateComments(feedbackId, comments -> comments.add(comment));
  }

  synchronized void updateComment(String feedbackId, GraphQLComment comment) {
    // Replaces every comment with the same id; a comment that isn't already present is not added.
    updateComments(feedbackId, comments -> comments.replaceAll(old -> old.id.equals(comment.id) ? comment : old));
  }

  synchronized void setImpressionCount(String storyId, int impressionCount) {
    updateStories(storyAdapter.getCacheIds(storyId),
        story -> new FeedStoryBuilder(story).setImpressionCount(impressionCount).build());
  }

  /** Marks the story's impressions as logged, as a change newer than its fetch. */
  synchronized void setStoryFlag(String cacheId, boolean set) {
    // The fetch time is set to now, so a later putStory with an older fetch of the story is
    // ignored, the flag survives, and getFeedUpdates reports the story as changed.
    updateStories(ImmutableList.of(cacheId),
        story -> new FeedStoryBuilder(story).setImpressionsLogged(set).setFetchTimeMs(clock.now()).build());
  }

  /** Marks the story's impressions as logged until the story is fetched again. */
  synchronized void setStoryFlagOverride(String cacheId, boolean set) {
    // The fetch time is kept, so the next fetched copy whose fetch time is no older replaces the
    // story and the flag with it.
    updateStories(ImmutableList.of(cacheId), story -> new FeedStoryBuilder(story).setImpressionsLogged(set).build());
  }

  synchronized void setStoryVisibility(String cacheId, HideableUnit$StoryVisibility visibility) {
    FeedUnit unit = getUnit(cacheId);
    if (unit instanceof GraphQLStory) {
      // Keeps the story's current visible height.
      storyAdapter.setStoryVisibilityRecursive(cacheId, visibility, ((GraphQLStory) unit).visibleHeight);
    }
  }

  synchronized void setStoryVisibilityAndHeight(String cacheId, HideableUnit$StoryVisibility visibility, int height) {
    storyAdapter.setStoryVisibilityRecursive(cacheId, visibility, height);
  }

  /** The cache ids of every cached copy of the unit's story. */
  synchronized ImmutableList<String> getStoryIdsFor(String cacheId) {
    FeedUnit unit = getUnit(cacheId);
    // A missing or non-story unit answers an empty list.
    return unit instanceof GraphQLStory ? storyAdapter.getCacheIds(((GraphQLStory) unit).id) : ImmutableList.<String>of();
  }

  synchronized void setNegativeFeedbackAction(String cacheId, GraphQLNegativeFeedbackAction action) {
    storyAdapter.setNegativeFeedbackAction(cacheId, action);
  }

  synchronized void setMessage(String cacheId, GraphQLTextWithEntities message) {
    FeedUnit unit = getUnit(cacheId);
    if (unit instanceof GraphQLStory) {
      // The cache id is turned into the story id before the text goes to the adapter.
      storyAdapter.updateText(((GraphQLStory) unit).id, message);
    }
  }

  synchronized void setPrivacyScope(String cacheId, GraphQLPrivacyScope privacyScope) {
    storyAdapter.setPrivacyScope(cacheId, privacyScope);
  }

  synchronized void removeFeedUnit(String cacheId) {
    // A null id removes nothing. A removed entry is unindexed, so no feedback id still points to
    // it.
    CacheEntry entry = cacheId == null ? null : entries.remove(cacheId);
    if (entry != null) {
      index(entry, false);
    }
  }

  synchronized void clear() {
    // Empties the units, the feedback index and each adapter's state; FeedbackCache is not cleared
    // here.
    entries.evictAll();
    cacheIdsByFeedbackId.clear();
    for (FeedUnitCacheBaseAdapter adapter : adapters) {
      adapter.reset();
    }
  }
}
