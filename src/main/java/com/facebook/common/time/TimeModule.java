/*
 * Binds both clocks as singletons backed by platform time sources: currentTimeMillis for wall
 * time, elapsedRealtime for monotonic time.
 */
package com.facebook.common.time;

import android.os.SystemClock;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.InjectorLike;

/**
 * Binds the wall clock and the monotonic clock.
 */
public class TimeModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(Clock.class).toProvider(new TimeModule$SystemClockProvider()).asSingleton();
    bind(MonotonicClock.class).toProvider(new RealtimeSinceBootClockProvider()).asSingleton();
  }

  /** The time since boot, sleep included. */
  public static class RealtimeSinceBootClockProvider extends AbstractProvider<MonotonicClock> {
    public static MonotonicClock getInstance(InjectorLike injector) {
      return injector.getInstance(MonotonicClock.class);
    }

    @Override
    public MonotonicClock get() {
      // Unlike uptimeMillis, elapsedRealtime keeps counting while the device sleeps, so intervals
      // that span a sleep are measured in full.
      return SystemClock::elapsedRealtime;
    }
  }
}
