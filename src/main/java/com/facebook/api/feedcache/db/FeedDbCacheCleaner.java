/*
 * Deletes the feed database's stored partials when user data is cleared.
 */
package com.facebook.api.feedcache.db;

import com.facebook.auth.privacy.IHaveUserData;

/**
 * Deletes the stored partials with the user's other data.
 */
public class FeedDbCacheCleaner implements IHaveUserData {
  private final FeedDatabaseSupplier databaseSupplier;

  public FeedDbCacheCleaner(FeedDatabaseSupplier databaseSupplier) {
    this.databaseSupplier = databaseSupplier;
  }

  @Override
  public void clearUserData() {
    // A null where clause deletes every row; the table itself stays.
    databaseSupplier.get().delete(FeedDbSchemaPart.PARTIALS_TABLE, null, null);
  }
}
