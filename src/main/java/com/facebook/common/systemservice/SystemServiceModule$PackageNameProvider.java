/*
 * Provides the app's package name. get() calls Context.getPackageName() on each call, and the
 * static getPackageName stores the first result in a class-wide field. That first static call
 * holds the class lock while it pushes the Singleton scope and enters the ContextScope. It reads
 * the name and then exits both scopes in reverse order.
 */
package com.facebook.common.systemservice;

import android.content.Context;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Singleton;

public class SystemServiceModule$PackageNameProvider extends AbstractProvider<String>
{
    /**
     * Null until the first successful static load; afterwards calls return it without touching
     * scopes or the Context.
     */
    private static String packageName;

    private SystemServiceModule$PackageNameProvider()
    {
    }

    private static String loadPackageName(InjectorLike injector)
    {
        Context context = injector.getInstance(Context.class);
        return context.getPackageName();
    }

    private String resolvePackageName()
    {
        Context context = getInstance(Context.class);
        return context.getPackageName();
    }

    @Override
    public final String get()
    {
        return resolvePackageName();
    }

    // Lazily creates the shared instance inside the singleton and context scopes.
    public static String getPackageName(InjectorLike injector)
    {
        synchronized (SystemServiceModule$PackageNameProvider.class)
        {
            if (packageName == null)
            {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try
                {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try
                    {
                        // An exception here skips the assignment, so the cache stays null and a
                        // later call tries again once both finally blocks have unwound.
                        packageName = loadPackageName(injector.getInjector());
                    }
                    finally
                    {
                        contextScope.exit();
                    }
                }
                finally
                {
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return packageName;
    }
}
