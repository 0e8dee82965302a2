package com.facebook.crypto.exception;

/**
 * There is no key and none may be made.
 */
public class KeyNotFoundException extends RuntimeException {
}
