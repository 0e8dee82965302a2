/*
 * Three cases: fetched from the server, or read from cache while fresh or stale.
 */
package com.facebook.fbservice.results;

/**
 * Where a result came from and how fresh it is.
 */
public enum DataFreshnessResult {
  FROM_SERVER,
  FROM_CACHE_UP_TO_DATE,
  FROM_CACHE_STALE
}
