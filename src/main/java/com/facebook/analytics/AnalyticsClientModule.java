/*
 * Registers analytics types with the injector. The logger is one shared instance. The interaction
 * logger and config are singletons built on first request from other bindings.
 */
package com.facebook.analytics;

import android.content.Context;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

public class AnalyticsClientModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(AnalyticsLogger.class).toInstance(new AnalyticsLogger());
    // Built from the bound AnalyticsLogger, so events go through the same logger instance bound
    // above.
    bind(InteractionLogger.class).toProvider(new AbstractProvider<InteractionLogger>() {
      @Override
      public InteractionLogger get() {
        return new InteractionLogger(getInstance(AnalyticsLogger.class));
      }
    }).asSingleton();
    // Needs the Context binding, because the config opens its preferences file in the constructor.
    bind(AnalyticsConfig.class).toProvider(new AbstractProvider<AnalyticsConfig>() {
      @Override
      public AnalyticsConfig get() {
        return new AnalyticsConfig(getInstance(Context.class));
      }
    }).asSingleton();
  }
}
