/*
 * Immutable value for one bookmark. It has no group, position or visibility fields; those belong
 * to the BookmarksGroup that lists it.
 */
package com.facebook.bookmark.model;

/**
 * One bookmark of the app's menu.
 */
public class Bookmark {
  public final long id;
  public final String name;
  public final String url;
  public final String icon;
  public final String pic;
  public final String type;
  public final String clientToken;
  private final int count;

  /**
   * count is the fourth parameter, ahead of icon, which differs from the field order, so callers
   * must match positions with care.
   */
  public Bookmark(long id, String name, String url, int count, String icon, String pic, String type, String clientToken) {
    this.id = id;
    this.name = name;
    this.url = url;
    this.count = count;
    this.icon = icon;
    this.pic = pic;
    this.type = type;
    this.clientToken = clientToken;
  }

  /** The number of new items the bookmark shows. */
  public int getCount() {
    return count;
  }
}
