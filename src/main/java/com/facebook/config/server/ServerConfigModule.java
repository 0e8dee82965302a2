/*
 * Binds the user agent string as a singleton, so the package lookup and string building run only
 * once per injector.
 */
package com.facebook.config.server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.http.annotations.UserAgentString;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.InjectorLike;

/**
 * Binds how the app presents itself to servers.
 */
public class ServerConfigModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(String.class).annotatedWith(UserAgentString.class).toProvider(new UserAgentStringProvider()).asSingleton();
  }

  /** The platform's agent followed by the app's package and version. */
  public static class UserAgentStringProvider extends AbstractProvider<String> {
    public static String getInstance(InjectorLike injector) {
      return injector.getAnnotatedInstance(String.class, UserAgentString.class);
    }

    @Override
    public String get() {
      Context context = getInstance(Context.class);
      String version;
      try {
        // Flag 0 asks for basic package info only; a NameNotFoundException for the app's own
        // package is rethrown as an unchecked exception.
        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
        throw new IllegalStateException(e);
      }
      // With http.agent "ua", package "pkg" and version "ver" this gives "ua [pkg/ver]"; with no
      // http.agent property the prefix is "Android", and a null versionName prints as "null".
      return System.getProperty("http.agent", "Android") + " [" + context.getPackageName() + "/" + version + "]";
    }
  }
}
