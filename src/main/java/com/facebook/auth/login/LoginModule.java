/*
 * Binds the logged-in-user store as a singleton built from the shared preferences, and binds
 * ViewerContext to whatever that store reports when it is looked up.
 */
package com.facebook.auth.login;

import com.facebook.auth.datastore.LoggedInUserAuthDataStore;
import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.FbSharedPreferencesModule;

public class LoginModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    // Required because the store's provider asks for FbSharedPreferences.
    requireModule(FbSharedPreferencesModule.class);
    bind(LoggedInUserAuthDataStore.class).toProvider(new AbstractProvider<LoggedInUserAuthDataStore>() {
      @Override
      public LoggedInUserAuthDataStore get() {
        return new LoggedInUserAuthDataStore(getInstance(FbSharedPreferences.class));
      }
    }).asSingleton();
    // Not a singleton, so each lookup reads the stored user id afresh and yields null while logged
    // out.
    bind(ViewerContext.class).toProvider(new AbstractProvider<ViewerContext>() {
      @Override
      public ViewerContext get() {
        return getInstance(LoggedInUserAuthDataStore.class).getViewerContext();
      }
    });
  }
}
