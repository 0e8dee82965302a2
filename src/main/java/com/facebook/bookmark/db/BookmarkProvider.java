/*
 * Serves the bookmark tables to other components. A UriMatcher turns each URI into an index into
 * TABLE_NAMES, and every query, insert, delete and update runs directly on the database from
 * BookmarkDatabaseSupplier, fetched from the injector on each call. Each write notifies observers
 * of the URI it was given.
 */
package com.facebook.bookmark.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.bookmark.ipc.BookmarkContract;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable;
import com.facebook.inject.FbInjector;

import java.util.ArrayList;

/**
 * Serves the bookmark tables of BookmarkContract from the bookmarks database. A batch is applied
 * in one transaction: an operation whose expected count fails rolls the whole batch back.
 */
public class BookmarkProvider extends ContentProvider {
  /**
   * NO_MATCH is the root code, so a URI that fits no pattern matches to -1.
   */
  private static final UriMatcher TABLES = new UriMatcher(UriMatcher.NO_MATCH);
  /**
   * Indexed by the match codes added below. Codes 0 and 1 both name the bookmarks table, so the
   * /update URI reaches the same table as the plain URI.
   */
  private static final String[] TABLE_NAMES = {
      BookmarkContract$BookmarksTable.TABLE_NAME,
      BookmarkContract$BookmarksTable.TABLE_NAME,
      BookmarkContract$BookmarkGroupOrderTable.TABLE_NAME,
      BookmarkContract$BookmarkSyncStatusTable.TABLE_NAME};

  static {
    TABLES.addURI(BookmarkContract.AUTHORITY, BookmarkContract$BookmarksTable.TABLE_NAME, 0);
    TABLES.addURI(BookmarkContract.AUTHORITY, BookmarkContract$BookmarksTable.TABLE_NAME + "/update", 1);
    TABLES.addURI(BookmarkContract.AUTHORITY, BookmarkContract$BookmarkGroupOrderTable.TABLE_NAME, 2);
    TABLES.addURI(BookmarkContract.AUTHORITY, BookmarkContract$BookmarkSyncStatusTable.TABLE_NAME, 3);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  private SQLiteDatabase getDatabase() {
    // SQLiteOpenHelper caches its database, so repeated calls on the same supplier return the same
    // connection.
    return FbInjector.get(getContext()).getInstance(BookmarkDatabaseSupplier.class).get();
  }

  private static String getTable(Uri uri) {
    int match = TABLES.match(uri);
    if (match == UriMatcher.NO_MATCH) {
      // Unknown URIs fail here instead of falling through to some table.
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
    return TABLE_NAMES[match];
  }

  private void notifyChange(Uri uri) {
    getContext().getContentResolver().notifyChange(uri, null);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return getDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public String getType(Uri uri) {
    // Both bookmark URIs give the same type, because they share a table name.
    return "vnd.android.cursor.dir/vnd." + BookmarkContract.AUTHORITY + "." + getTable(uri);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // insertOrThrow throws on a constraint failure, in which case notifyChange is never reached.
    long rowId = getDatabase().insertOrThrow(getTable(uri), null, values);
    notifyChange(uri);
    // Appends the new row id to the given URI, so a row id of 7 gives that URI followed by /7.
    return Uri.withAppendedPath(uri, String.valueOf(rowId));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count = getDatabase().delete(getTable(uri), selection, selectionArgs);
    // Observers are notified even when no row was deleted.
    notifyChange(uri);
    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int count = getDatabase().update(getTable(uri), values, selection, selectionArgs);
    notifyChange(uri);
    return count;
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
      throws OperationApplicationException {
    SQLiteDatabase db = getDatabase();
    db.beginTransaction();
    try {
      // The base applyBatch sends each operation to this provider's insert, update and delete.
      // They reach the same cached connection, so all of them run inside this transaction. An
      // expected-count mismatch throws OperationApplicationException.
      ContentProviderResult[] results = super.applyBatch(operations);
      db.setTransactionSuccessful();
      return results;
    } finally {
      // If setTransactionSuccessful was not reached, endTransaction rolls back the whole batch.
      // Notifications already sent for earlier operations are not withdrawn.
      db.endTransaction();
    }
  }
}
