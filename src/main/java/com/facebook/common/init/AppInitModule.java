/*
 * Declares the plain INeedInit set and a second set keyed by the background-thread annotation;
 * other modules add members to these.
 */
package com.facebook.common.init;

import com.facebook.inject.AbstractLibraryModule;

/**
 * Declares the two init multi-bindings the application runs.
 */
public class AppInitModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bindMulti(INeedInit.class);
    bindAnnotatedMulti(INeedInit.class, NeedsHighPriorityInitOnBackgroundThread.class);
  }
}
