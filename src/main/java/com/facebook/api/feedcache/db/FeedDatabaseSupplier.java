/*
 * An SQLiteOpenHelper that opens the feed cache database by name and leaves table creation and
 * upgrades to FeedDbSchemaPart. Callers reach the open database through get().
 */
package com.facebook.api.feedcache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.database.process.DatabaseProcessRegistry;

/**
 * The feed cache's database, named by the cache name, with the tables of its schema part.
 */
public class FeedDatabaseSupplier extends SQLiteOpenHelper {
  private final AndroidThreadUtil threadUtil;
  private final DatabaseProcessRegistry processRegistry;
  private final FeedDbSchemaPart schemaPart;

  public FeedDatabaseSupplier(Context context, AndroidThreadUtil threadUtil, DatabaseProcessRegistry processRegistry,
      FeedDbSchemaPart schemaPart, String cacheName) {
    // The version comes from FeedDbSchemaPart, so raising it there makes the helper call onUpgrade
    // on databases already on disk. A null factory gives the default cursor.
    super(context, cacheName, null, FeedDbSchemaPart.VERSION);
    this.threadUtil = threadUtil;
    this.processRegistry = processRegistry;
    this.schemaPart = schemaPart;
  }

  public SQLiteDatabase get() {
    // The first call may create or upgrade the database file, and later calls return the open
    // handle.
    return getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    schemaPart.onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The old and new versions are ignored: the schema part drops and recreates the table, so
    // stored partials are lost on any upgrade.
    schemaPart.onUpgrade(db);
  }
}
