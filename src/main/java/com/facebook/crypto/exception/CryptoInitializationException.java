/*
 * An unchecked wrapper that keeps the underlying failure as its cause, so callers need not declare
 * it.
 */
package com.facebook.crypto.exception;

/**
 * The native crypto libraries could not be loaded.
 */
public class CryptoInitializationException extends RuntimeException {
  public CryptoInitializationException(Throwable cause) {
    super(cause);
  }
}
