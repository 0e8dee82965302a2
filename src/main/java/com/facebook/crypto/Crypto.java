package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;

/**
 * Encrypts with the key chain's key through the native crypto library.
 */
public class Crypto {
  private final KeyChain keyChain;
  private final NativeCryptoLibrary nativeCryptoLibrary;

  public Crypto(KeyChain keyChain, NativeCryptoLibrary nativeCryptoLibrary) {
    this.keyChain = keyChain;
    this.nativeCryptoLibrary = nativeCryptoLibrary;
  }
}
