/*
 * Names the sync status table and builds its content URI by appending the table name to the
 * provider's authority URI.
 */
package com.facebook.bookmark.ipc;

import android.net.Uri;

/**
 * One row: when the bookmarks were last synced with the server and last changed here.
 */
public class BookmarkContract$BookmarkSyncStatusTable {
  public static final String TABLE_NAME = "bookmark_sync_status";
  public static final Uri CONTENT_URI = Uri.withAppendedPath(BookmarkContract.AUTHORITY_URI, TABLE_NAME);
}
