package com.facebook.periodicreporters;

import android.view.accessibility.AccessibilityManager;
import com.facebook.common.errorreporting.FbErrorReporter;

/**
 * Adds the accessibility state to the periodic device info report.
 */
public class DeviceInfoPeriodicReporterAdditionalInfoAccessibility {
  private final AccessibilityManager accessibilityManager;
  private final FbErrorReporter errorReporter;

  public DeviceInfoPeriodicReporterAdditionalInfoAccessibility(AccessibilityManager accessibilityManager, FbErrorReporter errorReporter) {
    this.accessibilityManager = accessibilityManager;
    this.errorReporter = errorReporter;
  }
}
