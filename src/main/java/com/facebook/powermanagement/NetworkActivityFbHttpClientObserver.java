/*
 * Stores the NetworkActivityBroadcastManager given to the constructor in a final field that is set
 * once; the constructor does no null check, so a null is kept as is.
 */
package com.facebook.powermanagement;

import com.facebook.common.hardware.NetworkActivityBroadcastManager;

/**
 * Holds the network activity broadcast manager that its provider hands it.
 */
public class NetworkActivityFbHttpClientObserver {
  private final NetworkActivityBroadcastManager networkActivityBroadcastManager;

  public NetworkActivityFbHttpClientObserver(NetworkActivityBroadcastManager networkActivityBroadcastManager) {
    this.networkActivityBroadcastManager = networkActivityBroadcastManager;
  }
}
