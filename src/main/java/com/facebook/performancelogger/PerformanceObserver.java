package com.facebook.performancelogger;

/**
 * Told of the performance markers; each is added to the PerformanceObserver set.
 */
public interface PerformanceObserver {
}
