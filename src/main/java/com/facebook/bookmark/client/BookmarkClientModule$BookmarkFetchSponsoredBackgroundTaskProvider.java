/*
 * Builds a BookmarkFetchSponsoredBackgroundTask from the injected BookmarkManager and
 * AppStateManager, a ViewerContext provider and the system clock. Its fetch interval comes from
 * the bookmark ad-style experiment's config.
 */
package com.facebook.bookmark.client;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.bookmark.abtest.NekoBookmarkAdStyleAndroidQuickExperiment;
import com.facebook.bookmark.abtest.NekoBookmarkAdStyleAndroidQuickExperiment$Config;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.time.TimeModule$SystemClockProvider;
import com.facebook.inject.AbstractProvider;

class BookmarkClientModule$BookmarkFetchSponsoredBackgroundTaskProvider extends AbstractProvider<BookmarkFetchSponsoredBackgroundTask> {
    final BookmarkClientModule module;

    private BookmarkClientModule$BookmarkFetchSponsoredBackgroundTaskProvider(BookmarkClientModule bookmarkClientModule) {
        this.module = bookmarkClientModule;
    }

    BookmarkClientModule$BookmarkFetchSponsoredBackgroundTaskProvider(BookmarkClientModule bookmarkClientModule, byte marker) {
        this(bookmarkClientModule);
    }

    @Override
    public final BookmarkFetchSponsoredBackgroundTask get() {
        // The config is fetched again on each get(), so each task takes the interval current when
        // it is built. For example, 900 seconds becomes 900000, and the cast to long before
        // multiplying keeps large second counts from overflowing int.
        NekoBookmarkAdStyleAndroidQuickExperiment$Config config = getInstance(QuickExperimentController.class).getConfig(NekoBookmarkAdStyleAndroidQuickExperiment.getInstance());
        // The configured interval is in seconds; the task expects milliseconds.
        return new BookmarkFetchSponsoredBackgroundTask(getInstance(BookmarkManager.class), getInstance(AppStateManager.class), getProvider(ViewerContext.class), TimeModule$SystemClockProvider.getInstance(this), ((long) config.fetchIntervalSeconds) * 1000);
    }
}
