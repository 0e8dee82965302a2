package com.facebook.bookmark;

/**
 * Keeps the user's bookmarks.
 */
public interface BookmarkManager {
}
