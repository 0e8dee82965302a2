/*
 * Keeps an AccessibilityManager and an FbErrorReporter in final fields set once by the
 * constructor, so neither can be swapped afterwards; the constructor does no null check and stores
 * a null argument as given.
 */
package com.facebook.periodicreporters;

import android.view.accessibility.AccessibilityManager;
import com.facebook.common.errorreporting.FbErrorReporter;

/**
 * Holds the accessibility manager and the error reporter that its provider hands it.
 */
public class DeviceInfoPeriodicReporterAdditionalInfoAccessibility {
  private final AccessibilityManager accessibilityManager;
  private final FbErrorReporter errorReporter;

  public DeviceInfoPeriodicReporterAdditionalInfoAccessibility(AccessibilityManager accessibilityManager, FbErrorReporter errorReporter) {
    this.accessibilityManager = accessibilityManager;
    this.errorReporter = errorReporter;
  }
}
