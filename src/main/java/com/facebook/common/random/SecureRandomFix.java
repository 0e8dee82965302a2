/*
 * Bound as one shared instance. Because apply does nothing, callers may invoke it any number of
 * times in any order.
 */
package com.facebook.common.random;

import com.facebook.inject.InjectorLike;

/**
 * Applied before each SecureRandom is made. The platform's SecureRandom seeding fault was fixed
 * in API 19, below the app's minimum SDK, so there is nothing left to patch.
 */
public class SecureRandomFix {
  public static SecureRandomFix getInstance(InjectorLike injector) {
    return injector.getInstance(SecureRandomFix.class);
  }

  public void apply() {
  }
}
