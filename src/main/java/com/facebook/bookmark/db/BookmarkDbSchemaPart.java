/*
 * Creates the three bookmark tables from BookmarkContract's column lists, and seeds the
 * sync-status table with one row of zeros. An upgrade drops all three tables and rebuilds them,
 * discarding their data. getInstance returns the same shared instance whatever injector is passed.
 */
package com.facebook.bookmark.db;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.bookmark.ipc.BookmarkContract;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable$Columns;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable$Columns;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable$Columns;
import com.facebook.inject.InjectorLike;
import com.google.common.base.Joiner;

/**
 * The bookmark tables; the sync status table gets its one row, all zeros, when it is made.
 */
public class BookmarkDbSchemaPart {
  /**
   * The version handed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade, which
   * wipes all three tables.
   */
  static final int VERSION = 1;
  private static final BookmarkDbSchemaPart INSTANCE = new BookmarkDbSchemaPart();

  public static BookmarkDbSchemaPart getInstance(InjectorLike injector) {
    return INSTANCE;
  }

  private static void createTable(SQLiteDatabase db, String name, BookmarkContract.Column[] columns) {
    // Joiner uses each column's toString. For two columns whose strings are a and b, this runs
    // CREATE TABLE name (a, b).
    db.execSQL("CREATE TABLE " + name + " (" + Joiner.on(", ").join(columns) + ")");
  }

  void onCreate(SQLiteDatabase db) {
    createTable(db, BookmarkContract$BookmarksTable.TABLE_NAME, BookmarkContract$BookmarksTable$Columns.ALL);
    createTable(db, BookmarkContract$BookmarkGroupOrderTable.TABLE_NAME, BookmarkContract$BookmarkGroupOrderTable$Columns.ALL);
    createTable(db, BookmarkContract$BookmarkSyncStatusTable.TABLE_NAME, BookmarkContract$BookmarkSyncStatusTable$Columns.ALL);
    // Without a column list, SQLite needs one value per column, so this insert works only while
    // the table has exactly two columns. The zeros are the two sync times that
    // BookmarkDatabaseCleaner also resets.
    db.execSQL("INSERT INTO " + BookmarkContract$BookmarkSyncStatusTable.TABLE_NAME + " VALUES (?, ?)", new Object[] {0, 0});
  }

  void onUpgrade(SQLiteDatabase db) {
    // IF EXISTS lets the upgrade run even when a table is missing.
    db.execSQL("DROP TABLE IF EXISTS " + BookmarkContract$BookmarksTable.TABLE_NAME);
    db.execSQL("DROP TABLE IF EXISTS " + BookmarkContract$BookmarkGroupOrderTable.TABLE_NAME);
    db.execSQL("DROP TABLE IF EXISTS " + BookmarkContract$BookmarkSyncStatusTable.TABLE_NAME);
    onCreate(db);
  }
}
