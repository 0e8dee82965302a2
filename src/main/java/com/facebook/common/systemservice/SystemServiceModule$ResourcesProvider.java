/*
 * Hands out the Resources of the Context that the provider's injector supplies, fetching them
 * afresh on each get() with no caching.
 */
package com.facebook.common.systemservice;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.inject.AbstractProvider;

class SystemServiceModule$ResourcesProvider extends AbstractProvider<Resources>
{
    private SystemServiceModule$ResourcesProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    SystemServiceModule$ResourcesProvider(byte marker)
    {
        // Forwards to the private constructor; the byte argument is never read.
        this();
    }

    private Resources createResources()
    {
        Context context = getInjector().getInstance(Context.class);
        return context.getResources();
    }

    @Override
    public final Resources get()
    {
        return createResources();
    }
}
