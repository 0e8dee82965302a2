/*
 * get returns a method reference to System.currentTimeMillis; the static getInstance fetches
 * whichever Clock the injector has bound.
 */
package com.facebook.common.time;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.InjectorLike;

/**
 * The system wall clock.
 */
public class TimeModule$SystemClockProvider extends AbstractProvider<Clock> {
  public static Clock getInstance(InjectorLike injector) {
    return injector.getInstance(Clock.class);
  }

  @Override
  public Clock get() {
    return System::currentTimeMillis;
  }
}
