/*
 * Values are passed along with fetched feedback; FeedUnitCache uses BASE_ONLY when storing units
 * of a fetched feed.
 */
package com.facebook.api.feed;

/**
 * How much of a feedback a fetch asks for: its counts only, or its comments and likers too.
 */
public enum FetchFeedbackType {
  BASE_ONLY,
  COMPLETE
}
