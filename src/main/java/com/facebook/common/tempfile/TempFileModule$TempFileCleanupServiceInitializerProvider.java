/*
 * Builds a new TempFileCleanupServiceInitializer on each get() and passes it the Context taken
 * from this provider's injector. No instance is kept between calls.
 */
package com.facebook.common.tempfile;

import android.content.Context;

import com.facebook.inject.AbstractProvider;

class TempFileModule$TempFileCleanupServiceInitializerProvider extends AbstractProvider<TempFileCleanupServiceInitializer>
{
    private TempFileModule$TempFileCleanupServiceInitializerProvider()
    {
    }

    // Package-level entry point used by the enclosing module.
    TempFileModule$TempFileCleanupServiceInitializerProvider(byte marker)
    {
        // Forwards to the private constructor; the byte argument is never read.
        this();
    }

    private TempFileCleanupServiceInitializer createInitializer()
    {
        return new TempFileCleanupServiceInitializer(getInstance(Context.class));
    }

    @Override
    public final TempFileCleanupServiceInitializer get()
    {
        return createInitializer();
    }
}
