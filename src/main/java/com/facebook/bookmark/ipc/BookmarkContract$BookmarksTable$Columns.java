/*
 * Column definitions of the bookmarks table, each pairing a column name with its SQL type. Unlike
 * the group order table, group_id here is plain TEXT with no key constraint, so the same
 * bookmark_id can appear in several rows.
 */
package com.facebook.bookmark.ipc;

public class BookmarkContract$BookmarksTable$Columns {
  public static final BookmarkContract.Column BOOKMARK_ID = new BookmarkContract.Column("bookmark_id", "INTEGER");
  public static final BookmarkContract.Column NAME = new BookmarkContract.Column("name", "TEXT");
  public static final BookmarkContract.Column URL = new BookmarkContract.Column("url", "TEXT");
  public static final BookmarkContract.Column ICON = new BookmarkContract.Column("icon", "TEXT");
  public static final BookmarkContract.Column PIC = new BookmarkContract.Column("pic", "TEXT");
  public static final BookmarkContract.Column TYPE = new BookmarkContract.Column("type", "TEXT");
  public static final BookmarkContract.Column CLIENT_TOKEN = new BookmarkContract.Column("client_token", "TEXT");
  public static final BookmarkContract.Column COUNT = new BookmarkContract.Column("count", "INTEGER");
  public static final BookmarkContract.Column GROUP_ID = new BookmarkContract.Column("group_id", "TEXT");
  public static final BookmarkContract.Column GROUP_NAME = new BookmarkContract.Column("group_name", "TEXT");
  public static final BookmarkContract.Column POSITION = new BookmarkContract.Column("position", "INTEGER");
  public static final BookmarkContract.Column VISIBLE = new BookmarkContract.Column("visible", "INTEGER");

  /**
   * Twelve columns in declared order; a projection taken from ALL puts BOOKMARK_ID first and
   * VISIBLE twelfth.
   */
  public static final BookmarkContract.Column[] ALL = {
      BOOKMARK_ID, NAME, URL, ICON, PIC, TYPE, CLIENT_TOKEN, COUNT, GROUP_ID, GROUP_NAME, POSITION, VISIBLE};
}
