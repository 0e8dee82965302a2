package com.facebook.powermanagement;

import com.facebook.common.hardware.NetworkActivityBroadcastManager;

/**
 * Watches the HTTP client's traffic for the network activity broadcasts.
 */
public class NetworkActivityFbHttpClientObserver {
  private final NetworkActivityBroadcastManager networkActivityBroadcastManager;

  public NetworkActivityFbHttpClientObserver(NetworkActivityBroadcastManager networkActivityBroadcastManager) {
    this.networkActivityBroadcastManager = networkActivityBroadcastManager;
  }
}
