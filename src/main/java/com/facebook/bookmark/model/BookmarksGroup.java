/*
 * A group keeps its bookmarks in two lists, visible and hidden. Callers get either the visible
 * list itself or a merged copy of both.
 */
package com.facebook.bookmark.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of bookmarks: the visible ones first, then the ones behind "more".
 */
public class BookmarksGroup {
  public final String id;
  public final String name;
  private final List<Bookmark> visibleBookmarks;
  private final List<Bookmark> hiddenBookmarks;

  /**
   * The lists are stored as passed, not copied, so changes the caller makes later show through the
   * getters.
   */
  public BookmarksGroup(String id, String name, List<Bookmark> visibleBookmarks, List<Bookmark> hiddenBookmarks) {
    this.id = id;
    this.name = name;
    this.visibleBookmarks = visibleBookmarks;
    this.hiddenBookmarks = hiddenBookmarks;
  }

  public List<Bookmark> getVisibleBookmarks() {
    return visibleBookmarks;
  }

  public List<Bookmark> getAllBookmarks() {
    // Builds a new list on each call, visible first and then hidden; 3 visible and 2 hidden give
    // 5, with the hidden ones at indexes 3 and 4.
    List<Bookmark> all = new ArrayList<>(visibleBookmarks);
    all.addAll(hiddenBookmarks);
    return all;
  }

  public int getVisibleCount() {
    return visibleBookmarks.size();
  }
}
