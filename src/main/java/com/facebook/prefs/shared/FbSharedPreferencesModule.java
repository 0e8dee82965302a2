/*
 * Binds FbSharedPreferences as a singleton whose provider opens the private SharedPreferences file
 * named by PREFERENCES_NAME from the injected Context, so every consumer shares one wrapper over
 * one file.
 */
package com.facebook.prefs.shared;

import android.content.Context;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

public class FbSharedPreferencesModule extends AbstractLibraryModule {
  public static final String PREFERENCES_NAME = "fb_shared_preferences";

  @Override
  protected void configure() {
    bind(FbSharedPreferences.class).toProvider(new AbstractProvider<FbSharedPreferences>() {
      @Override
      public FbSharedPreferences get() {
        return new FbSharedPreferences(
            getInstance(Context.class).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
      }
    }).asSingleton();
  }
}
