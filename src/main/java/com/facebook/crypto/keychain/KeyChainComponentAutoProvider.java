/*
 * Builds a KeyChainComponent on each get() around the shared SharedPreferencesBackedKeyChain, the
 * same key chain CryptoAutoProvider hands to Crypto.
 */
package com.facebook.crypto.keychain;

import com.facebook.inject.AbstractProvider;

public final class KeyChainComponentAutoProvider extends AbstractProvider<KeyChainComponent> {
    @Override
    public final KeyChainComponent get() {
        return createInstance();
    }

    private KeyChainComponent createInstance() {
        return new KeyChainComponent(SharedPreferencesBackedKeyChain.getInstance(this));
    }
}
