/*
 * Shared holder for the two broadcast action names sent when network activity starts and stops.
 */
package com.facebook.common.hardware;

import com.facebook.inject.InjectorLike;

/**
 * Names the broadcasts sent when the app's network traffic starts and stops.
 */
public class NetworkActivityBroadcastManager {
  public static final String ACTION_NETWORK_ACTIVE = "com.facebook.common.hardware.ACTION_NETWORK_ACTIVE";
  public static final String ACTION_NETWORK_INACTIVE = "com.facebook.common.hardware.ACTION_NETWORK_INACTIVE";

  private static final NetworkActivityBroadcastManager INSTANCE = new NetworkActivityBroadcastManager();

  /**
   * Ignores the injector and always returns the single static instance, so every caller gets the
   * same object.
   */
  public static NetworkActivityBroadcastManager getInstance(InjectorLike injector) {
    return INSTANCE;
  }
}
