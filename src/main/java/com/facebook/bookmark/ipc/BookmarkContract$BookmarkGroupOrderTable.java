/*
 * Names the group order table and builds its content URI by appending the table name to the
 * authority URI.
 */
package com.facebook.bookmark.ipc;

import android.net.Uri;

/**
 * The position of each bookmark group.
 */
public class BookmarkContract$BookmarkGroupOrderTable {
  public static final String TABLE_NAME = "bookmark_group_order";
  public static final Uri CONTENT_URI = Uri.withAppendedPath(BookmarkContract.AUTHORITY_URI, TABLE_NAME);
}
