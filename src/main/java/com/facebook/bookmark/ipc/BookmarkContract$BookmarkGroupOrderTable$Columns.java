/*
 * Column definitions of the bookmark group order table, with group_id as its primary key; ALL
 * lists both columns in order.
 */
package com.facebook.bookmark.ipc;

public class BookmarkContract$BookmarkGroupOrderTable$Columns {
  public static final BookmarkContract.Column GROUP_ID = new BookmarkContract.Column("group_id", "TEXT PRIMARY KEY");
  public static final BookmarkContract.Column POSITION = new BookmarkContract.Column("position", "INTEGER");

  public static final BookmarkContract.Column[] ALL = {GROUP_ID, POSITION};
}
