/*
 * Binds one shared TempFileManager and adds the cleanup initializer to the INeedInit set, so
 * cleanup scheduling runs alongside the other inits.
 */
package com.facebook.common.tempfile;

import android.content.Context;

import com.facebook.common.init.INeedInit;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

public class TempFileModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(TempFileManager.class).toProvider(new AbstractProvider<TempFileManager>() {
      @Override
      public TempFileManager get() {
        // Context is looked up on the first request; asSingleton keeps that one manager for the
        // app.
        return new TempFileManager(getInstance(Context.class));
      }
    }).asSingleton();
    bind(TempFileCleanupServiceInitializer.class)
        .toProvider(new TempFileModule$TempFileCleanupServiceInitializerProvider((byte) 0));
    bindMulti(INeedInit.class).add(TempFileCleanupServiceInitializer.class);
  }
}
