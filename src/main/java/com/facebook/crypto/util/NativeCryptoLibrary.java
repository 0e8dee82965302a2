/*
 * Names the native code behind the crypto library as the two libraries cryptox and fb_crypto,
 * passed to NativeLibrary, and shares one instance through getInstance. ensureLoaded triggers the
 * load and turns a linking failure into CryptoInitializationException.
 */
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.facebook.soloader.NativeLibrary;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;
import javax.inject.Singleton;

public class NativeCryptoLibrary extends NativeLibrary {
    private static NativeCryptoLibrary instance;

    /**
     * Takes no injector because the object has no dependencies.
     */
    private static NativeCryptoLibrary createInstance() {
        return new NativeCryptoLibrary();
    }

    @Inject
    public NativeCryptoLibrary() {
        super(ImmutableList.of("cryptox", "fb_crypto"));
    }

    /** Lazily creates the shared instance inside the singleton scope. */
    public static NativeCryptoLibrary getInstance(InjectorLike injectorLike) {
        synchronized (NativeCryptoLibrary.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        // Nothing is read from the injector during construction, yet its
                        // ContextScope is still entered around it like in the other getInstance
                        // methods.
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.pop(Singleton.class);
                }
            }
        }
        return instance;
    }

    public final void ensureLoaded() {
        try {
            // Only UnsatisfiedLinkError is translated into the crypto-specific exception, which
            // wraps the link error. Any other error from loadLibraries passes through unchanged.
            loadLibraries();
        } catch (UnsatisfiedLinkError e) {
            throw new CryptoInitializationException(e);
        }
    }
}
