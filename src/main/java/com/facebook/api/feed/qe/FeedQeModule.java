/*
 * An injector module whose configure adds no bindings, so installing it changes nothing.
 */
package com.facebook.api.feed.qe;

import com.facebook.inject.AbstractLibraryModule;

/**
 * Nothing of this library is bound here yet; the module is required by the feed cache.
 */
public class FeedQeModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
  }
}
