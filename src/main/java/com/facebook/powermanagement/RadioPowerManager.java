/*
 * Tracks whether the radio is active from broadcasts. The receiver returned by getActionReceiver
 * overwrites a flag on every intent it gets, and isRadioActive reads that flag back.
 */
package com.facebook.powermanagement;

import com.facebook.common.hardware.NetworkActivityBroadcastManager;
import com.facebook.content.ActionReceiver;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;

/**
 * Follows whether the radio is busy with the app's traffic, from the network activity
 * broadcasts its ActionReceiver is given.
 */
public class RadioPowerManager {
  /**
   * Volatile because the receiver writes it and isRadioActive may read it from another thread; it
   * stays false until the first intent arrives.
   */
  private volatile boolean radioActive;

  /**
   * Any action other than ACTION_NETWORK_ACTIVE turns the flag off, a null action included,
   * because the equals call on the constant returns false for null instead of throwing.
   */
  private final ActionReceiver actionReceiver = (context, intent) ->
      radioActive = NetworkActivityBroadcastManager.ACTION_NETWORK_ACTIVE.equals(intent.getAction());

  public static Lazy<RadioPowerManager> getLazy(InjectorLike injector) {
    return injector.getLazy(RadioPowerManager.class);
  }

  public ActionReceiver getActionReceiver() {
    return actionReceiver;
  }

  public boolean isRadioActive() {
    return radioActive;
  }
}
