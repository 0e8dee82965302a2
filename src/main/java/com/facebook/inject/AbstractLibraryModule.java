/*
 * A module whose dependencies are declared through require(). These are recorded for FbInjector to
 * check once every module is installed.
 */
package com.facebook.inject;

/**
 * A module of a library package, which its users require or install.
 */
public abstract class AbstractLibraryModule extends AbstractPrivateModule {
  protected void require(Class<? extends AbstractPrivateModule> module) {
    requireModule(module);
  }

  /** Library modules add no bindings before their generated ones. */
  protected void prepareBinder() {
  }
}
