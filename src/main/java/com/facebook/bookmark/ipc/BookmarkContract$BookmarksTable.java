/*
 * Names the bookmarks table and its two URIs: CONTENT_URI for the rows, and UPDATE_URI, which is
 * CONTENT_URI with an extra "update" path segment.
 */
package com.facebook.bookmark.ipc;

import android.net.Uri;

/**
 * The bookmarks, one row for each group a bookmark is in. Updates through UPDATE_URI change
 * single values, such as a count, of rows already stored.
 */
public class BookmarkContract$BookmarksTable {
  public static final String TABLE_NAME = "bookmarks";
  public static final Uri CONTENT_URI = Uri.withAppendedPath(BookmarkContract.AUTHORITY_URI, TABLE_NAME);
  public static final Uri UPDATE_URI = Uri.withAppendedPath(CONTENT_URI, "update");
}
