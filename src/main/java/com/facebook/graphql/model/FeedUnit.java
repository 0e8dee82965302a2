/*
 * The contract every feed unit shares: a cache id plus a writable fetch time in milliseconds.
 */
package com.facebook.graphql.model;

/**
 * A unit of the news feed, cached under its cache id and as fresh as its fetch time.
 */
public interface FeedUnit {
  String getCacheId();

  long getFetchTimeMs();

  void setFetchTimeMs(long fetchTimeMs);
}
