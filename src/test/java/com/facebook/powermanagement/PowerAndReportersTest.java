/*
 * Checks that RadioPowerManager follows network active and inactive broadcasts sent through the
 * application, and that several classes resolve to non-null objects from the application injector.
 */
package com.facebook.powermanagement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.common.hardware.NetworkActivityBroadcastManager;
import com.facebook.inject.FbInjector;
import com.facebook.performancelogger.ActivityTracerTtiAnalyticsListener;
import com.facebook.performancelogger.DelegatingPerformanceLogger;
import com.facebook.periodicreporters.DeviceInfoPeriodicReporterAdditionalInfoAccessibility;
import com.facebook.periodicreporters.DeviceInfoPeriodicReporterAdditionalInfoKeyguardType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerAndReportersTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(app);

  @Test
  public void networkActivityBroadcastsReachTheRadioPowerManager() {
    // The manager is obtained before the first broadcast, and the assertions depend on it seeing
    // the broadcasts sent afterwards.
    RadioPowerManager radioPowerManager = RadioPowerManager.getLazy(injector).get();
    app.sendBroadcast(new Intent(NetworkActivityBroadcastManager.ACTION_NETWORK_ACTIVE));
    // Broadcasts are delivered on the main looper, so idling it runs delivery before isRadioActive
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(radioPowerManager.isRadioActive());
    app.sendBroadcast(new Intent(NetworkActivityBroadcastManager.ACTION_NETWORK_INACTIVE));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(radioPowerManager.isRadioActive());
  }

  @Test
  public void autoProvidersGiveTheirObjects() {
    // Only that each lookup yields an object is checked, not its state.
    assertTrue(injector.getInstance(NetworkActivityFbHttpClientObserver.class) != null);
    assertTrue(injector.getInstance(DelegatingPerformanceLogger.class) != null);
    assertTrue(injector.getInstance(ActivityTracerTtiAnalyticsListener.class) != null);
    assertTrue(injector.getInstance(DeviceInfoPeriodicReporterAdditionalInfoAccessibility.class) != null);
    assertTrue(injector.getInstance(DeviceInfoPeriodicReporterAdditionalInfoKeyguardType.class) != null);
  }
}
