/*
 * Produces a new DeviceInfoPeriodicReporterAdditionalInfoAccessibility per get() call, supplying
 * Android's AccessibilityManager and the error reporter.
 */
package com.facebook.periodicreporters;

import android.view.accessibility.AccessibilityManager;

import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.inject.AbstractProvider;

public final class DeviceInfoPeriodicReporterAdditionalInfoAccessibilityAutoProvider extends AbstractProvider<DeviceInfoPeriodicReporterAdditionalInfoAccessibility> {
  @Override
  public final DeviceInfoPeriodicReporterAdditionalInfoAccessibility get() {
    return createInstance();
  }

  private DeviceInfoPeriodicReporterAdditionalInfoAccessibility createInstance() {
    // Both dependencies are resolved eagerly, at the moment the reporter is constructed.
    return new DeviceInfoPeriodicReporterAdditionalInfoAccessibility(getInstance(AccessibilityManager.class), getInstance(FbErrorReporter.class));
  }
}
