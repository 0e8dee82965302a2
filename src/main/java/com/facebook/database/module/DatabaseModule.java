/*
 * Binds one DatabaseProcessRegistry and one DbUserChecker, each made once when the module is
 * configured, so every lookup of either type gets that same object.
 */
package com.facebook.database.module;

import com.facebook.database.process.DatabaseProcessRegistry;
import com.facebook.database.userchecked.DbUserChecker;
import com.facebook.inject.AbstractLibraryModule;

public class DatabaseModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(DatabaseProcessRegistry.class).toInstance(new DatabaseProcessRegistry());
    bind(DbUserChecker.class).toInstance(new DbUserChecker());
  }
}
