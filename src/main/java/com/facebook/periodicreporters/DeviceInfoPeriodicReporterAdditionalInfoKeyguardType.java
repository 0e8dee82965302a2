/*
 * Stores the KeyguardTypeResolver passed to the constructor in a final field that is fixed for the
 * object's life; a null argument is stored unchecked.
 */
package com.facebook.periodicreporters;

import com.facebook.keyguardtype.KeyguardTypeResolver;

/**
 * Holds the keyguard type resolver that its provider hands it.
 */
public class DeviceInfoPeriodicReporterAdditionalInfoKeyguardType {
  private final KeyguardTypeResolver keyguardTypeResolver;

  public DeviceInfoPeriodicReporterAdditionalInfoKeyguardType(KeyguardTypeResolver keyguardTypeResolver) {
    this.keyguardTypeResolver = keyguardTypeResolver;
  }
}
