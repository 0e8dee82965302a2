/*
 * Gives feedback storage access to the feed database through the supplier it is built with.
 * getInstance makes a new handler on every call.
 */
package com.facebook.api.feedcache.db;

import com.facebook.inject.InjectorLike;

/**
 * Keeps cached feedback in the feed cache's database.
 */
public class DbFeedbackHandler {
  private final FeedDatabaseSupplier databaseSupplier;

  public DbFeedbackHandler(FeedDatabaseSupplier databaseSupplier) {
    this.databaseSupplier = databaseSupplier;
  }

  public static DbFeedbackHandler getInstance(InjectorLike injector) {
    return new DbFeedbackHandler(injector.getInstance(FeedDatabaseSupplier.class));
  }
}
