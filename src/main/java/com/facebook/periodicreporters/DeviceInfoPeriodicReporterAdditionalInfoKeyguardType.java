package com.facebook.periodicreporters;

import com.facebook.keyguardtype.KeyguardTypeResolver;

/**
 * Adds the keyguard type to the periodic device info report.
 */
public class DeviceInfoPeriodicReporterAdditionalInfoKeyguardType {
  private final KeyguardTypeResolver keyguardTypeResolver;

  public DeviceInfoPeriodicReporterAdditionalInfoKeyguardType(KeyguardTypeResolver keyguardTypeResolver) {
    this.keyguardTypeResolver = keyguardTypeResolver;
  }
}
