/*
 * Creates a new FeedDbGatekeeperSetProvider on every get() call through a static factory that
 * takes nothing from the injector.
 */
package com.facebook.api.feedcache.db;

import com.facebook.inject.AbstractProvider;

public final class FeedDbGatekeeperSetProviderAutoProvider extends AbstractProvider<FeedDbGatekeeperSetProvider> {
  @Override
  public final FeedDbGatekeeperSetProvider get() {
    return createGatekeeperSetProvider();
  }

  private static FeedDbGatekeeperSetProvider createGatekeeperSetProvider() {
    return new FeedDbGatekeeperSetProvider();
  }
}
