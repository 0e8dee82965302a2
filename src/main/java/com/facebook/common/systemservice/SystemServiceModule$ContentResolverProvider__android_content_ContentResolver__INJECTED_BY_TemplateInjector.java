/*
 * Adapts the static SystemServiceModule.ContentResolverProvider.getInstance to a
 * javax.inject.Provider. Each get() asks it for a ContentResolver through the injector captured at
 * construction.
 */
package com.facebook.common.systemservice;

import android.content.ContentResolver;

import com.facebook.inject.InjectorLike;

import javax.inject.Provider;

public class SystemServiceModule$ContentResolverProvider__android_content_ContentResolver__INJECTED_BY_TemplateInjector
    implements Provider<ContentResolver>
{
    @Override
    public final ContentResolver get() {
        return createContentResolver();
    }

    SystemServiceModule$ContentResolverProvider__android_content_ContentResolver__INJECTED_BY_TemplateInjector(InjectorLike injector) {
        this.injector = injector;
    }

    private ContentResolver createContentResolver() {
        return SystemServiceModule.ContentResolverProvider.getInstance(injector);
    }

    /**
     * Held for the provider's lifetime and passed unchanged to every getInstance call.
     */
    private final InjectorLike injector;
}
