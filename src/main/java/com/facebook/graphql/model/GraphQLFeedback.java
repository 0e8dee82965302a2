/*
 * Jackson-mapped like and comment data. fetchTimeMs is package-private, so code outside the
 * package can only read it, through getFetchTimeMs.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The likes of something Feedbackable, as fetched at its fetch time.
 */
public class GraphQLFeedback {
  @JsonProperty("id")
  public String id;

  @JsonProperty("does_viewer_like")
  public boolean doesViewerLike;

  @JsonProperty("like_count")
  public int likeCount;

  @JsonProperty("likers")
  public List<GraphQLActor> likers = new ArrayList<>();

  @JsonProperty("comments")
  public List<GraphQLComment> comments = new ArrayList<>();

  @JsonProperty("fetch_time_ms")
  long fetchTimeMs;

  public long getFetchTimeMs() {
    return fetchTimeMs;
  }

  /** A copy whose likes can be changed. */
  public GraphQLFeedback copy() {
    GraphQLFeedback copy = new GraphQLFeedback();
    copy.id = id;
    copy.doesViewerLike = doesViewerLike;
    copy.likeCount = likeCount;
    // The likers and comments lists are copied, so adding or removing entries on the copy leaves
    // this object's lists alone. The actor and comment objects inside are still shared.
    copy.likers = new ArrayList<>(likers);
    copy.comments = new ArrayList<>(comments);
    copy.fetchTimeMs = fetchTimeMs;
    return copy;
  }
}
