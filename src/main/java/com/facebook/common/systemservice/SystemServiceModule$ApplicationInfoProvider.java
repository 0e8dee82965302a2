/*
 * Resolves the app's ApplicationInfo from the injected Context in two ways. get() serves injector
 * lookups, and the static getApplicationInfo(InjectorLike) serves callers that hold only an
 * injector. Both paths call Context.getApplicationInfo() afresh each time and cache nothing.
 */
package com.facebook.common.systemservice;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.InjectorLike;

public class SystemServiceModule$ApplicationInfoProvider extends AbstractProvider<ApplicationInfo>
{
    SystemServiceModule$ApplicationInfoProvider()
    {
    }

    /**
     * This static twin of resolveApplicationInfo takes the injector as a parameter because a
     * static method has no provider instance to look the Context up from.
     */
    private static ApplicationInfo loadApplicationInfo(InjectorLike injector)
    {
        Context context = injector.getInstance(Context.class);
        return context.getApplicationInfo();
    }

    private ApplicationInfo resolveApplicationInfo()
    {
        Context context = getInstance(Context.class);
        return context.getApplicationInfo();
    }

    @Override
    public final ApplicationInfo get()
    {
        return resolveApplicationInfo();
    }

    public static ApplicationInfo getApplicationInfo(InjectorLike injector)
    {
        return loadApplicationInfo(injector);
    }
}
