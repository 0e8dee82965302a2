/*
 * Waits until bytes are first requested to make the real SecureRandom, then keeps that instance
 * for every later call.
 */
package com.facebook.common.random;

import com.facebook.inject.InjectorLike;

import java.security.SecureRandom;

import javax.inject.Provider;

/**
 * A SecureRandom that makes the real one from its provider on first use.
 */
public class LazySecureRandom extends SecureRandom {
  private final Provider<SecureRandom> provider;
  private SecureRandom delegate;

  LazySecureRandom(Provider<SecureRandom> provider) {
    this.provider = provider;
  }

  public static LazySecureRandom getInstance(InjectorLike injector) {
    return injector.getInstance(LazySecureRandom.class);
  }

  /**
   * Synchronized so that two threads asking at the same moment get the same delegate, and the
   * provider is called only once.
   */
  private synchronized SecureRandom getDelegate() {
    if (delegate == null) {
      delegate = provider.get();
    }
    return delegate;
  }

  @Override
  public void nextBytes(byte[] bytes) {
    getDelegate().nextBytes(bytes);
  }
}
