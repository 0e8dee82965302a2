/*
 * Calling bindMulti here declares the one set that each package's module adds its own providers
 * to.
 */
package com.facebook.gk;

import com.facebook.inject.AbstractLibraryModule;

/**
 * Declares the set the packages add their GatekeeperSetProviders to.
 */
public class GkModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bindMulti(GatekeeperSetProvider.class);
  }
}
