/*
 * Binds a single FbErrorReporter instance, so every injection point shares the same reporter.
 */
package com.facebook.common.errorreporting;

import com.facebook.inject.AbstractLibraryModule;

public class ErrorReportingModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(FbErrorReporter.class).toInstance(new FbErrorReporter());
  }
}
