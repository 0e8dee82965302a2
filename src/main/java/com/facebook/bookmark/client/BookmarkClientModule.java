/*
 * Registers singleton providers for BookmarkManager and the two bookmark background tasks, after
 * requiring BlueServiceModule. Each provider is given this module, and through getClientFlag it
 * can read the flag that the module was built with.
 */
package com.facebook.bookmark.client;

import com.facebook.bookmark.BookmarkManager;
import com.facebook.fbservice.module.BlueServiceModule;
import com.facebook.inject.AbstractLibraryModule;

/**
 * Binds the BookmarkManager of an app that is a bookmark client, and its background tasks.
 */
public class BookmarkClientModule extends AbstractLibraryModule {
  private final boolean clientFlag;

  public BookmarkClientModule(boolean clientFlag) {
    this.clientFlag = clientFlag;
  }

  /**
   * A static accessor that lets package code such as the providers read the private flag.
   */
  static boolean getClientFlag(BookmarkClientModule module) {
    return module.clientFlag;
  }

  @Override
  protected void configure() {
    requireModule(BlueServiceModule.class);
    // asSingleton means the injector creates one BookmarkManager and shares it.
    bind(BookmarkManager.class).toProvider(new BookmarkClientModule$BookmarkClientProvider(this, (byte) 0)).asSingleton();
    bind(BookmarkPreloadBackgroundTask.class)
        .toProvider(new BookmarkClientModule$BookmarkPreloadBackgroundTaskProvider(this, (byte) 0)).asSingleton();
    bind(BookmarkFetchSponsoredBackgroundTask.class)
        .toProvider(new BookmarkClientModule$BookmarkFetchSponsoredBackgroundTaskProvider(this, (byte) 0)).asSingleton();
  }
}
