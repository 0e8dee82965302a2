/*
 * Wraps a provider and calls it, under this object's lock, only until a call succeeds.
 */
package com.facebook.inject;

import javax.inject.Provider;

/**
 * A {@link Lazy} that asks its provider once, on the first get().
 */
public class ProviderLazy<T> implements Lazy<T> {
  private Provider<T> provider;
  private T value;

  private ProviderLazy(Provider<T> provider) {
    this.provider = provider;
  }

  public static <T> Lazy<T> create(Provider<T> provider) {
    return new ProviderLazy<T>(provider);
  }

  @Override
  public synchronized T get() {
    // A non-null provider means no value yet. The provider is cleared after a successful call, so
    // the kept value is returned from then on, even if it is null. If the provider throws, it is
    // kept and the next get() tries again.
    if (provider != null) {
      value = provider.get();
      provider = null;
    }
    return value;
  }
}
