/*
 * Supplies the key and fills IVs; generateKey and destroyKey manage the key's lifetime.
 */
package com.facebook.crypto.keychain;

/**
 * Holds the key that data is encrypted with.
 */
public interface KeyChain {
  byte[] getKey();

  void fillRandomIv(byte[] iv);

  byte[] generateKey();

  void destroyKey();
}
