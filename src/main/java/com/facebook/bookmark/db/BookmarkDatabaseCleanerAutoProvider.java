/*
 * Builds a BookmarkDatabaseCleaner on each get() and hands it the ContentResolver that the
 * system-service module's provider returns for this injector.
 */
package com.facebook.bookmark.db;

import android.content.ContentResolver;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.AbstractProvider;

public final class BookmarkDatabaseCleanerAutoProvider extends AbstractProvider<BookmarkDatabaseCleaner> {
    @Override
    public final BookmarkDatabaseCleaner get() {
        return new BookmarkDatabaseCleaner(SystemServiceModule.ContentResolverProvider.getInstance(this));
    }
}
