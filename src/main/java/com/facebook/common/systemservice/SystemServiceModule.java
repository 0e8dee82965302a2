/*
 * Every binding goes through a provider, so each value is fetched from the injected Context when
 * it is requested, not when configure runs. The layout inflater and the accessibility manager
 * share one generic provider, which is given the Context's service name constant.
 */
package com.facebook.common.systemservice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityManager;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.InjectorLike;

/**
 * Binds the Context's system services and package facts.
 */
public class SystemServiceModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(ContentResolver.class).toProvider(new ContentResolverProvider());
    bind(ApplicationInfo.class).toProvider(new SystemServiceModule$ApplicationInfoProvider());
    bind(Geocoder.class).toProvider(new SystemServiceModule$GeocoderProvider((byte) 0));
    bind(PackageInfo.class).toProvider(new SystemServiceModule$PackageInfoProvider((byte) 0));
    bind(PackageManager.class).toProvider(new SystemServiceModule$PackageManagerProvider());
    bind(Resources.class).toProvider(new SystemServiceModule$ResourcesProvider((byte) 0));
    bind(LayoutInflater.class)
        .toProvider(new SystemServiceModule$SystemServiceProvider<LayoutInflater>(Context.LAYOUT_INFLATER_SERVICE));
    bind(AccessibilityManager.class)
        .toProvider(new SystemServiceModule$SystemServiceProvider<AccessibilityManager>(Context.ACCESSIBILITY_SERVICE));
  }

  /** The Context's ContentResolver. */
  public static class ContentResolverProvider extends AbstractProvider<ContentResolver> {
    /**
     * The static form lets code that holds only an injector get the resolver without a provider
     * instance.
     */
    public static ContentResolver getInstance(InjectorLike injector) {
      return injector.getInstance(Context.class).getContentResolver();
    }

    @Override
    public ContentResolver get() {
      // Passes this provider as the injector, so get and getInstance resolve Context the same way.
      return getInstance(this);
    }
  }
}
