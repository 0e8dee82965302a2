/*
 * Holds what preloading bookmarks needs: the bookmark manager, the app state, a provider of the
 * viewer context, and a clock. All are fixed in the constructor.
 */
package com.facebook.bookmark.client;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.time.Clock;

import javax.inject.Provider;

/**
 * Holds the bookmark manager, the app state, the viewer and the clock for preloading bookmarks.
 */
public class BookmarkPreloadBackgroundTask {
  private final BookmarkManager bookmarkManager;
  private final AppStateManager appStateManager;
  /**
   * A Provider rather than a value, so the viewer can be looked up when it is used instead of at
   * construction.
   */
  private final Provider<ViewerContext> viewerContextProvider;
  private final Clock clock;

  public BookmarkPreloadBackgroundTask(BookmarkManager bookmarkManager, AppStateManager appStateManager,
      Provider<ViewerContext> viewerContextProvider, Clock clock) {
    this.bookmarkManager = bookmarkManager;
    this.appStateManager = appStateManager;
    this.viewerContextProvider = viewerContextProvider;
    this.clock = clock;
  }
}
