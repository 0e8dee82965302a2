/*
 * Creates a new Crypto object on each get(), pairing the shared SharedPreferencesBackedKeyChain
 * with the shared NativeCryptoLibrary, both from their lazily initialised getInstance methods.
 */
package com.facebook.crypto;

import com.facebook.crypto.keychain.SharedPreferencesBackedKeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;
import com.facebook.inject.AbstractProvider;

public final class CryptoAutoProvider extends AbstractProvider<Crypto> {
    @Override
    public final Crypto get() {
        return createInstance();
    }

    private Crypto createInstance() {
        return new Crypto(SharedPreferencesBackedKeyChain.getInstance(this), NativeCryptoLibrary.getInstance(this));
    }
}
