/*
 * Installing it satisfies requireModule checks that name it, while adding no bindings because
 * configure() is empty.
 */
package com.facebook.perf;

import com.facebook.inject.AbstractLibraryModule;

/**
 * Nothing of this library is bound here yet; the module is required by the feed cache.
 */
public class PerfModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
  }
}
