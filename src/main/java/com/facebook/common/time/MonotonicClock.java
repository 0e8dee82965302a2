/*
 * Use this for measuring intervals, since wall clock changes do not affect it.
 */
package com.facebook.common.time;

/**
 * A clock that never goes back, in milliseconds since boot.
 */
public interface MonotonicClock {
  long now();
}
