/*
 * Wall time can jump when the device clock is changed.
 */
package com.facebook.common.time;

/**
 * The wall clock, in milliseconds since the epoch.
 */
public interface Clock {
  long now();
}
