/*
 * Provides the app's PackageManager in two ways. get() reads it from the injector's Context on
 * every call, while the static getPackageManager keeps one instance for the whole class. On its
 * first call the static path holds the class lock, pushes the Singleton scope and enters the
 * ContextScope. It then loads the manager and unwinds both in reverse order through nested finally
 * blocks.
 */
package com.facebook.common.systemservice;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Singleton;

public class SystemServiceModule$PackageManagerProvider extends AbstractProvider<PackageManager>
{
    /**
     * Class-wide cache filled only by getPackageManager under the class lock; it stays null until
     * a load succeeds.
     */
    private static PackageManager packageManager;

    SystemServiceModule$PackageManagerProvider()
    {
    }

    private static PackageManager loadPackageManager(InjectorLike injector)
    {
        Context context = injector.getInjector().getInstance(Context.class);
        return context.getPackageManager();
    }

    private PackageManager resolvePackageManager()
    {
        Context context = getInjector().getInstance(Context.class);
        return context.getPackageManager();
    }

    @Override
    public final PackageManager get()
    {
        return resolvePackageManager();
    }

    // Lazily creates the shared instance inside the singleton and context scopes.
    public static PackageManager getPackageManager(InjectorLike injector)
    {
        synchronized (SystemServiceModule$PackageManagerProvider.class)
        {
            // If loading throws, the assignment never happens, so the field stays null and a later
            // call retries the whole scoped load.
            if (packageManager == null)
            {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try
                {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try
                    {
                        packageManager = loadPackageManager(injector.getInjector());
                    }
                    finally
                    {
                        contextScope.exit();
                    }
                }
                finally
                {
                    // Popped in finally so that a failed load does not leave Singleton on this
                    // thread's scope stack.
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return packageManager;
    }
}
