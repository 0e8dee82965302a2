/*
 * Builds a BookmarkDatabaseSupplier on each get() from the injected Context, thread utility,
 * database process registry, bookmark schema part and user checker, each resolved through this
 * provider's injector.
 */
package com.facebook.bookmark.db;

import android.content.Context;

import com.facebook.common.executors.DefaultAndroidThreadUtil;
import com.facebook.database.process.DatabaseProcessRegistry;
import com.facebook.database.userchecked.DbUserChecker;
import com.facebook.inject.AbstractProvider;

public final class BookmarkDatabaseSupplierAutoProvider extends AbstractProvider<BookmarkDatabaseSupplier> {
    @Override
    public final BookmarkDatabaseSupplier get() {
        return new BookmarkDatabaseSupplier(getInstance(Context.class), DefaultAndroidThreadUtil.getInstance(this), DatabaseProcessRegistry.getInstance(this), BookmarkDbSchemaPart.getInstance(this), DbUserChecker.getInstance(this));
    }
}
