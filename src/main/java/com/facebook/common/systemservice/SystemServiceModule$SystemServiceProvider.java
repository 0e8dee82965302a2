/*
 * Generic provider that returns Context.getSystemService for the name given at construction, cast
 * unchecked to T. A mismatched T therefore fails only where the caller uses the result, and an
 * unknown name yields whatever getSystemService returns.
 */
package com.facebook.common.systemservice;

import android.content.Context;

import com.facebook.inject.AbstractProvider;

class SystemServiceModule$SystemServiceProvider<T> extends AbstractProvider<T>
{
    private final String serviceName;

    SystemServiceModule$SystemServiceProvider(String serviceName)
    {
        this.serviceName = serviceName;
    }

    @Override
    public final T get()
    {
        Context context = getInstance(Context.class);
        return (T)context.getSystemService(serviceName);
    }
}
