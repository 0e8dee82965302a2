/*
 * Counts how often each string id is used and, while the fbt_string_batch config flag is on,
 * reports those counts in batches as one analytics event. getInstance builds a single shared
 * instance lazily under a class lock. logStringUsage is synchronized on that instance, and that
 * lock guards the counts map and the batch counter.
 */
package com.facebook.resources;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.logger.HoneyClientEvent;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ThreadSafe
public class FbResourcesUsageLogger {
  /**
   * Set on the first getInstance call and returned on every later call.
   */
  private static FbResourcesUsageLogger instance;
  private final AnalyticsConfig analyticsConfig;
  private final AnalyticsLogger analyticsLogger;
  @GuardedBy("this")
  private final HashMap<Long, Long> counts = Maps.newHashMap();
  @GuardedBy("this")
  private int batchCount = 0;

  private static FbResourcesUsageLogger create(InjectorLike injector) {
    return new FbResourcesUsageLogger(injector.getInstance(AnalyticsLogger.class), injector.getInstance(AnalyticsConfig.class));
  }

  public static FbResourcesUsageLogger getInstance(InjectorLike injector) {
    synchronized (FbResourcesUsageLogger.class) {
      if (instance == null) {
        // The singleton is created inside the singleton scope and the context scope.
        ScopeStack scopeStack = ScopeStack.get();
        scopeStack.push(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = create(injector.getInjector());
          } finally {
            contextScope.exit();
          }
        } finally {
          scopeStack.pop(Singleton.class);
        }
      }
    }
    return instance;
  }

  @Inject
  public FbResourcesUsageLogger(AnalyticsLogger analyticsLogger, AnalyticsConfig analyticsConfig) {
    this.analyticsLogger = analyticsLogger;
    this.analyticsConfig = analyticsConfig;
  }

  public final synchronized void logStringUsage(long stringId) {
    if (this.analyticsConfig.getBoolean("fbt_string_batch", false)) {
      // An id not yet in the map starts from zero, so its first use stores 1 and an id already at
      // 2 becomes 3.
      long count = (this.counts.containsKey(stringId) ? this.counts.get(stringId) : 0L) + 1L;
      this.counts.put(stringId, count);
      this.batchCount++;
      // The collected counts are reported once every 50 usages.
      if (this.batchCount >= 50) {
        HoneyClientEvent honeyClientEvent = new HoneyClientEvent("fbt_string_batch");
        for (Map.Entry<Long, Long> entry : this.counts.entrySet()) {
          // Each id becomes a parameter named string_<id>. For example, id 42 used 7 times adds
          // string_42 = 7, and 50 calls spread over 3 ids produce an event with 3 parameters.
          honeyClientEvent.addParameter("string_" + entry.getKey(), entry.getValue());
        }
        this.analyticsLogger.reportEvent(honeyClientEvent);
        this.counts.clear();
        this.batchCount = 0;
      }
    }
  }
}
