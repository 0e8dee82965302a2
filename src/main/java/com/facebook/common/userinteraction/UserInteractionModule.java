/*
 * configure binds nothing, so installing this module adds no bindings; it only satisfies modules
 * that require it.
 */
package com.facebook.common.userinteraction;

import com.facebook.inject.AbstractLibraryModule;

/**
 * Nothing of this library is bound here yet; the module is required by the feed cache.
 */
public class UserInteractionModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
  }
}
