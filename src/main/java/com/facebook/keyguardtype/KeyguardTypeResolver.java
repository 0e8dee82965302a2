/*
 * getInstance ignores the injector and always returns one shared instance that has no fields.
 */
package com.facebook.keyguardtype;

import com.facebook.inject.InjectorLike;

/**
 * Tells which kind of lock screen the device uses.
 */
public class KeyguardTypeResolver {
  private static final KeyguardTypeResolver INSTANCE = new KeyguardTypeResolver();

  public static KeyguardTypeResolver getInstance(InjectorLike injector) {
    return INSTANCE;
  }
}
