/*
 * Column definitions of the sync status table: two INTEGER time columns, which ALL lists in
 * declared order.
 */
package com.facebook.bookmark.ipc;

public class BookmarkContract$BookmarkSyncStatusTable$Columns {
  public static final BookmarkContract.Column LAST_SYNC_TIME = new BookmarkContract.Column("last_sync_time", "INTEGER");
  public static final BookmarkContract.Column LAST_LOCAL_CHANGE_TIME = new BookmarkContract.Column("last_local_change_time", "INTEGER");

  public static final BookmarkContract.Column[] ALL = {LAST_SYNC_TIME, LAST_LOCAL_CHANGE_TIME};
}
