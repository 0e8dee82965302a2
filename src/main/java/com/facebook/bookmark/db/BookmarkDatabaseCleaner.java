/*
 * Clears the bookmarks as part of clearing user data. Both bookmark tables are emptied, and the
 * sync-status row is reset instead of deleted. Keeping that row, which BookmarkDbSchemaPart
 * inserts when the table is made, lets later updates to it still find a row.
 */
package com.facebook.bookmark.db;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.facebook.auth.privacy.IHaveUserData;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable$Columns;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable;

/**
 * Empties the bookmark tables with the user's other data, leaving the sync status row at zero.
 */
public class BookmarkDatabaseCleaner implements IHaveUserData {
  private final ContentResolver contentResolver;

  public BookmarkDatabaseCleaner(ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }

  @Override
  public void clearUserData() {
    // A null selection deletes every row of the table.
    contentResolver.delete(BookmarkContract$BookmarksTable.CONTENT_URI, null, null);
    contentResolver.delete(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI, null, null);
    ContentValues zero = new ContentValues();
    zero.put(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_SYNC_TIME.getName(), 0);
    zero.put(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_LOCAL_CHANGE_TIME.getName(), 0);
    // A null selection updates every row, so both times return to 0, as on a fresh database.
    contentResolver.update(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI, zero, null, null);
  }
}
