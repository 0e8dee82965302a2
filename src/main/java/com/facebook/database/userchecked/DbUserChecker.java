/*
 * getInstance asks the injector for the bound DbUserChecker, so callers share DatabaseModule's
 * single instance.
 */
package com.facebook.database.userchecked;

import com.facebook.inject.InjectorLike;

/**
 * Checks that a database holds the logged-in user's data.
 */
public class DbUserChecker {
  public static DbUserChecker getInstance(InjectorLike injector) {
    return injector.getInstance(DbUserChecker.class);
  }
}
