/*
 * Keeps feedback objects by id, each with its own age limit, plus an index from story id to
 * feedback id, and every public entry point takes the instance lock. Writes go through
 * refreshFeedback, which keeps whichever copy has the later fetch time. Reads drop any entry older
 * than entryTtlMs.
 */
package com.facebook.api.feedcache.memory;

import android.os.SystemClock;

import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.mutators.FeedbackMutator;
import com.facebook.api.ufiservices.FetchNodeListParams;
import com.facebook.cache.TrackedLruCache;
import com.facebook.graphql.model.GraphQLFeedback;

import java.util.HashMap;
import java.util.Map;

/**
 * The newest feedback seen for each feedback id, kept for the entry TTL, and the feedback id of
 * each story.
 */
class FeedbackCache {
  private final int entryTtlMs;
  private final FeedbackMutator feedbackMutator;
  private final TrackedLruCache<String, Entry> entries;
  private final Map<String, String> feedbackIdsByStoryId = new HashMap<>();

  private static class Entry {
    final GraphQLFeedback feedback;
    /**
     * Taken from elapsedRealtime when the entry is built; wall-clock changes don't move that
     * clock, so the age counts from creation.
     */
    final long storedAtMs = SystemClock.elapsedRealtime();

    Entry(GraphQLFeedback feedback) {
      this.feedback = feedback;
    }
  }

  FeedbackCache(int entryTtlMs, FeedbackMutator feedbackMutator, TrackedLruCache.Factory lruCacheFactory) {
    this.entryTtlMs = entryTtlMs;
    this.feedbackMutator = feedbackMutator;
    this.entries = lruCacheFactory.cache("feedback_cache", Integer.MAX_VALUE);
  }

  synchronized GraphQLFeedback getFeedback(String feedbackId) {
    Entry entry = entries.get(feedbackId);
    if (entry == null) {
      return null;
    }
    // With entryTtlMs 60000 and storedAtMs 1000, a read at 61000 still returns the entry, and a
    // read at 61001 removes it and returns null.
    if (SystemClock.elapsedRealtime() - entry.storedAtMs > entryTtlMs) {
      entries.remove(feedbackId);
      return null;
    }
    return entry.feedback;
  }

  /**
   * Ignores the module and paging params and does the plain id lookup.
   */
  GraphQLFeedback getFeedback(String feedbackId, String callerModule, FetchNodeListParams params) {
    return getFeedback(feedbackId);
  }

  synchronized GraphQLFeedback getCachedFeedback(String storyId) {
    String feedbackId = feedbackIdsByStoryId.get(storyId);
    // An index hit whose entry has expired still yields null.
    return feedbackId == null ? null : getFeedback(feedbackId);
  }

  /** Keeps the feedback of a story unless newer feedback of its id is cached. */
  synchronized void put(GraphQLFeedback feedback, String storyId) {
    refreshFeedback(feedback, FetchFeedbackType.BASE_ONLY, null);
    if (storyId != null) {
      feedbackIdsByStoryId.put(storyId, feedback.id);
    }
  }

  /**
   * The newer of the given feedback and the cached one of its id; at equal fetch times the
   * given one, which is then kept.
   */
  synchronized GraphQLFeedback refreshFeedback(GraphQLFeedback feedback, FetchFeedbackType fetchFeedbackType,
      String callerModule) {
    if (feedback == null) {
      return null;
    }
    // This read also evicts an expired copy, so a stale entry never wins the comparison below.
    GraphQLFeedback cached = getFeedback(feedback.id);
    // A cached fetch time of 200 against a given 100 returns the cached copy; a given 200 against
    // a cached 200 replaces the cached one.
    if (cached != null && cached.getFetchTimeMs() > feedback.getFetchTimeMs()) {
      return cached;
    }
    entries.put(feedback.id, new Entry(feedback));
    return feedback;
  }

  synchronized void clear() {
    entries.evictAll();
    feedbackIdsByStoryId.clear();
  }
}
