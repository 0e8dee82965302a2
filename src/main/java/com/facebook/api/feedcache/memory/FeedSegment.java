/*
 * Wraps a page info only for display: toString gives the simple class name and the start and end
 * cursors joined by colons, e.g. FeedSegment:a:b.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.graphql.model.GraphQLPageInfo;

import javax.annotation.concurrent.Immutable;

@Immutable
public class FeedSegment {
  private GraphQLPageInfo pageInfo;

  public FeedSegment(GraphQLPageInfo pageInfo) {
    this.pageInfo = pageInfo;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ':'
        + pageInfo.startCursor
        + ':'
        + pageInfo.endCursor;
  }
}
