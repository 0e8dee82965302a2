/*
 * Looks up the running app's PackageInfo. The PackageManager comes from the cached static
 * SystemServiceModule$PackageManagerProvider.getPackageManager, and the package name comes from
 * the injected Context. Both go to getPackageInfo with flags 0 on every get().
 */
package com.facebook.common.systemservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.inject.AbstractProvider;

class SystemServiceModule$PackageInfoProvider extends AbstractProvider<PackageInfo>
{
    private SystemServiceModule$PackageInfoProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    SystemServiceModule$PackageInfoProvider(byte marker)
    {
        this();
    }

    private PackageInfo createPackageInfo()
    {
        PackageManager packageManager = SystemServiceModule$PackageManagerProvider.getPackageManager(this);
        Context context = getInstance(Context.class);
        String packageName = context.getPackageName();
        try
        {
            // Flags 0 asks only for the basic fields, with no activities, permissions or
            // signatures filled in.
            return packageManager.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // get() cannot declare checked exceptions, so NameNotFoundException is rethrown
            // wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final PackageInfo get()
    {
        return createPackageInfo();
    }
}
