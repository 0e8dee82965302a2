/*
 * Defines the one partials table of the feed database and the steps to create and upgrade it;
 * FeedDatabaseSupplier calls them.
 */
package com.facebook.api.feedcache.db;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.inject.InjectorLike;

/**
 * The feed cache's table: the partial state of each unit, by cache id.
 */
public class FeedDbSchemaPart {
  /**
   * Passed to the open helper as the database version, so raising it wipes the stored partials on
   * the next open.
   */
  static final int VERSION = 1;
  static final String PARTIALS_TABLE = "feed_unit_partials";
  static final String CACHE_ID = "cache_id";
  static final String TYPE = "type";
  static final String PARTIAL = "partial";

  private static final FeedDbSchemaPart INSTANCE = new FeedDbSchemaPart();

  public static FeedDbSchemaPart getInstance(InjectorLike injector) {
    return INSTANCE;
  }

  void onCreate(SQLiteDatabase db) {
    // cache_id is the primary key, and the handler's replace-on-conflict insert relies on it to
    // keep one row per unit.
    db.execSQL("CREATE TABLE " + PARTIALS_TABLE + " (" + CACHE_ID + " TEXT PRIMARY KEY, " + TYPE + " TEXT, "
        + PARTIAL + " TEXT)");
  }

  void onUpgrade(SQLiteDatabase db) {
    // Dropping first lets onCreate run on a database of any older layout.
    db.execSQL("DROP TABLE IF EXISTS " + PARTIALS_TABLE);
    onCreate(db);
  }
}
