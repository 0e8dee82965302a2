/*
 * Opens the bookmarks_db SQLite database through SQLiteOpenHelper at BookmarkDbSchemaPart.VERSION,
 * and hands table creation and upgrade to the schema part. The helper calls onCreate when the file
 * is new, or onUpgrade when the stored version is lower. Either happens on the first get().
 */
package com.facebook.bookmark.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.common.executors.AndroidThreadUtil;
import com.facebook.database.process.DatabaseProcessRegistry;
import com.facebook.database.userchecked.DbUserChecker;

/**
 * The bookmarks database, with the tables of its schema part.
 */
public class BookmarkDatabaseSupplier extends SQLiteOpenHelper {
  public static final String DATABASE_NAME = "bookmarks_db";

  private final AndroidThreadUtil threadUtil;
  private final DatabaseProcessRegistry processRegistry;
  private final BookmarkDbSchemaPart schemaPart;
  private final DbUserChecker userChecker;

  public BookmarkDatabaseSupplier(Context context, AndroidThreadUtil threadUtil, DatabaseProcessRegistry processRegistry,
      BookmarkDbSchemaPart schemaPart, DbUserChecker userChecker) {
    super(context, DATABASE_NAME, null, BookmarkDbSchemaPart.VERSION);
    this.threadUtil = threadUtil;
    this.processRegistry = processRegistry;
    this.schemaPart = schemaPart;
    this.userChecker = userChecker;
  }

  public SQLiteDatabase get() {
    // Opens or creates the database on the first call. The helper caches the connection, so later
    // calls on this instance return the same one.
    return getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    schemaPart.onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Ignores both versions: any upgrade drops and recreates every table, so stored bookmarks are
    // lost.
    schemaPart.onUpgrade(db);
  }
}
