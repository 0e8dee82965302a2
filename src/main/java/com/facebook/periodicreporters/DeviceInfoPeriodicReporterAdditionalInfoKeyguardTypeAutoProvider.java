/*
 * Creates a DeviceInfoPeriodicReporterAdditionalInfoKeyguardType on each get() call, with a
 * KeyguardTypeResolver as its only dependency.
 */
package com.facebook.periodicreporters;

import com.facebook.inject.AbstractProvider;
import com.facebook.keyguardtype.KeyguardTypeResolver;

public final class DeviceInfoPeriodicReporterAdditionalInfoKeyguardTypeAutoProvider extends AbstractProvider<DeviceInfoPeriodicReporterAdditionalInfoKeyguardType> {
  @Override
  public final DeviceInfoPeriodicReporterAdditionalInfoKeyguardType get() {
    return createInstance();
  }

  private DeviceInfoPeriodicReporterAdditionalInfoKeyguardType createInstance() {
    // The resolver comes from its own static accessor, with this provider passed in.
    return new DeviceInfoPeriodicReporterAdditionalInfoKeyguardType(KeyguardTypeResolver.getInstance(this));
  }
}
