/*
 * Supplies BookmarkManager by building a BookmarkClient from dependencies resolved through the
 * injector: the Android Context, the service operation factory, the experiment controller with the
 * bookmark ad-style experiment, and the local-broadcast FbBroadcastManager. The last argument
 * comes from the owning BookmarkClientModule through getClientFlag, which is why the provider
 * keeps a reference to that module.
 */
package com.facebook.bookmark.client;

import android.content.Context;

import com.facebook.abtest.qe.bootstrap.framework.QuickExperimentController;
import com.facebook.base.broadcast.FbBroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.bookmark.BookmarkManager;
import com.facebook.bookmark.abtest.NekoBookmarkAdStyleAndroidQuickExperiment;
import com.facebook.fbservice.ops.BlueServiceOperationFactory;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.inject.AbstractProvider;

class BookmarkClientModule$BookmarkClientProvider extends AbstractProvider<BookmarkManager> {
    final BookmarkClientModule module;

    private BookmarkClientModule$BookmarkClientProvider(BookmarkClientModule bookmarkClientModule) {
        this.module = bookmarkClientModule;
    }

    /**
     * Package-visible entry point that ignores the byte argument and passes the module to the
     * private constructor.
     */
    BookmarkClientModule$BookmarkClientProvider(BookmarkClientModule bookmarkClientModule, byte marker) {
        this(bookmarkClientModule);
    }

    @Override
    public final BookmarkManager get() {
        Context context = this.getInjector().getInstance(Context.class);
        BlueServiceOperationFactory blueServiceOperationFactory = DefaultBlueServiceOperationFactory.getInstance(this.getInjector());
        QuickExperimentController quickExperimentController = this.getInjector().getInstance(QuickExperimentController.class);
        // Each get() call builds a new BookmarkClient, and nothing here caches it.
        return new BookmarkClient(context, blueServiceOperationFactory, quickExperimentController, NekoBookmarkAdStyleAndroidQuickExperiment.getInstance(), this.getInjector().getAnnotatedInstance(FbBroadcastManager.class, LocalBroadcast.class), BookmarkClientModule.getClientFlag(this.module));
    }
}
