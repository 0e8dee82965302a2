/*
 * Supplies a fresh NetworkActivityFbHttpClientObserver on each get(), built around the
 * NetworkActivityBroadcastManager.
 */
package com.facebook.powermanagement;

import com.facebook.common.hardware.NetworkActivityBroadcastManager;
import com.facebook.inject.AbstractProvider;

public final class NetworkActivityFbHttpClientObserverAutoProvider extends AbstractProvider<NetworkActivityFbHttpClientObserver> {
  @Override
  public final NetworkActivityFbHttpClientObserver get() {
    return createInstance();
  }

  private NetworkActivityFbHttpClientObserver createInstance() {
    // The broadcast manager is taken from its static accessor, with this provider passed in.
    return new NetworkActivityFbHttpClientObserver(NetworkActivityBroadcastManager.getInstance(this));
  }
}
