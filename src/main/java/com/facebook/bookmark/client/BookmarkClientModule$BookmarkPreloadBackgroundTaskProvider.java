/*
 * Builds a BookmarkPreloadBackgroundTask from the injected BookmarkManager and AppStateManager, a
 * ViewerContext provider and the system clock. Unlike the sponsored-fetch provider, it passes no
 * interval.
 */
package com.facebook.bookmark.client;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.time.TimeModule$SystemClockProvider;
import com.facebook.inject.AbstractProvider;

class BookmarkClientModule$BookmarkPreloadBackgroundTaskProvider extends AbstractProvider<BookmarkPreloadBackgroundTask> {
    final BookmarkClientModule module;

    private BookmarkClientModule$BookmarkPreloadBackgroundTaskProvider(BookmarkClientModule bookmarkClientModule) {
        this.module = bookmarkClientModule;
    }

    BookmarkClientModule$BookmarkPreloadBackgroundTaskProvider(BookmarkClientModule bookmarkClientModule, byte marker) {
        this(bookmarkClientModule);
    }

    @Override
    public final BookmarkPreloadBackgroundTask get() {
        // Each get() builds a new task, and no instance is kept here.
        return new BookmarkPreloadBackgroundTask(getInstance(BookmarkManager.class), getInstance(AppStateManager.class), getProvider(ViewerContext.class), TimeModule$SystemClockProvider.getInstance(this));
    }
}
