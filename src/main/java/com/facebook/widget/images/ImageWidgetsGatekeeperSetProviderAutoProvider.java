/*
 * Provider that builds a new ImageWidgetsGatekeeperSetProvider on every get call, so no instance
 * is shared through it.
 */
package com.facebook.widget.images;

import com.facebook.inject.AbstractProvider;

public final class ImageWidgetsGatekeeperSetProviderAutoProvider extends AbstractProvider<ImageWidgetsGatekeeperSetProvider> {
  @Override
  public final ImageWidgetsGatekeeperSetProvider get() {
    return createInstance();
  }

  private static ImageWidgetsGatekeeperSetProvider createInstance() {
    return new ImageWidgetsGatekeeperSetProvider();
  }
}
