/*
 * Instances come from the injector rather than from a constructor call. getInstance returns
 * whatever object the injector has bound for this class.
 */
package com.facebook.database.process;

import com.facebook.inject.InjectorLike;

/**
 * Knows which of the app's processes its databases belong to; every database here is the main
 * process's.
 */
public class DatabaseProcessRegistry {
  public static DatabaseProcessRegistry getInstance(InjectorLike injector) {
    return injector.getInstance(DatabaseProcessRegistry.class);
  }
}
