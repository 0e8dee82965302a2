/*
 * ProviderLazy implements this by asking a provider only once.
 */
package com.facebook.inject;

/**
 * A value made on the first get() and kept for every later one.
 */
public interface Lazy<T> {
  T get();
}
