/*
 * Pairs a KeyChain with a NativeCryptoLibrary. Both are fixed at construction in final fields, so
 * one object carries the key source and the native library together.
 */
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;

/**
 * Holds the key chain and the native crypto library that its provider hands it.
 */
public class Crypto {
  private final KeyChain keyChain;
  private final NativeCryptoLibrary nativeCryptoLibrary;

  public Crypto(KeyChain keyChain, NativeCryptoLibrary nativeCryptoLibrary) {
    this.keyChain = keyChain;
    this.nativeCryptoLibrary = nativeCryptoLibrary;
  }
}
