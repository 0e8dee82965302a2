/*
 * Creates executor services that each run on a freshly started Android HandlerThread, and exposes
 * one shared factory instance built lazily under a class lock.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.HandlerThread;

import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultHandlerExecutorServiceFactory implements HandlerExecutorServiceFactory {
  private static HandlerExecutorServiceFactory instance;

  @Override
  public final HandlerExecutorService create(String threadName) {
    // Each call starts a new named thread; start must come before getLooper, which returns null
    // for a thread that is not alive.
    HandlerThread thread = new HandlerThread(threadName);
    thread.start();
    return new HandlerExecutorServiceImpl(new Handler(thread.getLooper()));
  }

  private static HandlerExecutorServiceFactory createInstance() {
    return new DefaultHandlerExecutorServiceFactory();
  }

  public static HandlerExecutorServiceFactory getInstance(InjectorLike injector) {
    // Locking on the class makes the null check and creation atomic, so concurrent callers share
    // one instance; the Singleton scope and context scope wrap only construction and are unwound
    // in reverse order even if it throws.
    synchronized (DefaultHandlerExecutorServiceFactory.class) {
      if (instance == null) {
        ScopeStack stack = ScopeStack.get();
        stack.push(Singleton.class);
        try {
          ContextScope scope = injector.getInstance(ContextScope.class);
          scope.enter();
          try {
            instance = createInstance();
          } finally {
            scope.exit();
          }
        } finally {
          stack.pop(Singleton.class);
        }
      }
    }
    return instance;
  }

  @Inject
  public DefaultHandlerExecutorServiceFactory() {
  }
}
