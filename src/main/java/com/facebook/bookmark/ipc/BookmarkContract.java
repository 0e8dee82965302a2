/*
 * Root of the bookmark contract: the authority and its content URI, from which every table URI is
 * built, and Column, the name and SQL type pair that every column list is made of.
 */
package com.facebook.bookmark.ipc;

import android.database.Cursor;
import android.net.Uri;

/**
 * The bookmark provider's authority, tables and columns.
 */
public class BookmarkContract {
  public static final String AUTHORITY = "com.facebook.bookmark.provider";
  public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

  /** A table column: its name and SQL type. */
  public static class Column {
    private final String name;
    private final String type;

    public Column(String name, String type) {
      this.name = name;
      this.type = type;
    }

    public String getName() {
      return name;
    }

    public int getColumnIndex(Cursor cursor) {
      // Looks the column up by name instead of assuming a position; getColumnIndexOrThrow throws
      // IllegalArgumentException when the cursor lacks the column.
      return cursor.getColumnIndexOrThrow(name);
    }

    @Override
    public String toString() {
      // Joins name and type with a space, e.g. "position INTEGER", which is the form of a column
      // definition in SQL.
      return name + " " + type;
    }
  }
}
