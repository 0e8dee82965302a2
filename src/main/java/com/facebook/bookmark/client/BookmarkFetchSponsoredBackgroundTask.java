/*
 * Holds what a periodic fetch of sponsored bookmarks needs: the bookmark manager, the app state, a
 * provider of the viewer context, a clock, and the interval between fetches in milliseconds. All
 * are fixed in the constructor.
 */
package com.facebook.bookmark.client;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.time.Clock;

import javax.inject.Provider;

/**
 * Holds the bookmark manager, the app state, the viewer and the clock for fetching sponsored
 * bookmarks, with the interval between fetches.
 */
public class BookmarkFetchSponsoredBackgroundTask {
  private final BookmarkManager bookmarkManager;
  private final AppStateManager appStateManager;
  /**
   * A Provider rather than a value, so the viewer can be looked up when it is used instead of at
   * construction.
   */
  private final Provider<ViewerContext> viewerContextProvider;
  private final Clock clock;
  /**
   * Milliseconds, and package-visible, unlike the other fields.
   */
  final long intervalMs;

  public BookmarkFetchSponsoredBackgroundTask(BookmarkManager bookmarkManager, AppStateManager appStateManager,
      Provider<ViewerContext> viewerContextProvider, Clock clock, long intervalMs) {
    this.bookmarkManager = bookmarkManager;
    this.appStateManager = appStateManager;
    this.viewerContextProvider = viewerContextProvider;
    this.clock = clock;
    this.intervalMs = intervalMs;
  }
}
