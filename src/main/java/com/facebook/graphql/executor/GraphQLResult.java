/*
 * An immutable holder of three things: a fetched value, a DataFreshnessResult saying whether it
 * came from the server or from a fresh or stale cache, and a client time in milliseconds.
 */
package com.facebook.graphql.executor;

import com.facebook.fbservice.results.DataFreshnessResult;

/**
 * A GraphQL result with its freshness and the time it was fetched.
 */
public class GraphQLResult<T> {
  public final T result;
  public final DataFreshnessResult freshness;
  public final long clientTimeMs;

  public GraphQLResult(T result, DataFreshnessResult freshness, long clientTimeMs) {
    this.result = result;
    this.freshness = freshness;
    this.clientTimeMs = clientTimeMs;
  }
}
