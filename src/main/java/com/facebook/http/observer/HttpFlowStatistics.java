/*
 * Per-request counters that several threads may update. The four byte totals are LongAdders that
 * can be added to without locking, while the retry count and the cache flag are guarded by this
 * object's monitor.
 */
package com.facebook.http.observer;

import com.facebook.common.util.TriState;

import java.util.concurrent.atomic.LongAdder;

/**
 * The traffic of one HTTP request: header and body bytes each way, retries, and whether the
 * response came from the cache.
 */
public class HttpFlowStatistics {
  public final LongAdder requestHeaderBytes = new LongAdder();
  public final LongAdder requestBodyBytes = new LongAdder();
  public final LongAdder responseHeaderBytes = new LongAdder();
  public final LongAdder responseBodyBytes = new LongAdder();
  private int retries;
  /**
   * Stays UNSET until setFromCache is called, so readers can tell "not known" apart from a yes or
   * no.
   */
  private TriState fromCache = TriState.UNSET;

  public synchronized void recordRetry() {
    retries++;
  }

  public synchronized int getRetries() {
    return retries;
  }

  public synchronized void setFromCache(TriState fromCache) {
    this.fromCache = fromCache;
  }

  public synchronized TriState getFromCache() {
    return fromCache;
  }
}
