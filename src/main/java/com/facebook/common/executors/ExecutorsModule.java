/*
 * The thread util is one fixed instance. The handler factory is looked up again on every request.
 * The analytics executor is made once, on its first request, from that factory.
 */
package com.facebook.common.executors;

import com.facebook.analytics.logger.AnalyticsThreadExecutor;
import com.facebook.inject.AbstractLibraryModule;
import com.facebook.inject.AbstractProvider;

import java.util.concurrent.ExecutorService;

/**
 * Binds the thread util, the handler executor factory and the analytics thread's executor.
 */
public class ExecutorsModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(AndroidThreadUtil.class).toInstance(new DefaultAndroidThreadUtil());
    // Not a singleton: each request calls DefaultHandlerExecutorServiceFactory.getInstance,
    // passing this provider as the injector.
    bind(HandlerExecutorServiceFactory.class).toProvider(new AbstractProvider<HandlerExecutorServiceFactory>() {
      @Override
      public HandlerExecutorServiceFactory get() {
        return DefaultHandlerExecutorServiceFactory.getInstance(this);
      }
    });
    bind(ExecutorService.class).annotatedWith(AnalyticsThreadExecutor.class).toProvider(new AbstractProvider<ExecutorService>() {
      @Override
      public ExecutorService get() {
        // The asSingleton below makes this run once, so the app has one AnalyticsThread executor;
        // without it, each injection would make another executor on a new thread.
        return getInstance(HandlerExecutorServiceFactory.class).create("AnalyticsThread");
      }
    }).asSingleton();
  }
}
