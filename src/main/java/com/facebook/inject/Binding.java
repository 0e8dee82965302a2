/*
 * Records what it is given through its fluent setters and makes instances in get(). Unscoped
 * bindings ask the provider on every call, while singletons and toInstance bindings keep one
 * value.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * One binding of a type, optionally annotated, to a provider; built by {@link Binder#bind}.
 */
public class Binding<T> {
  final Class<T> type;
  Class<? extends Annotation> annotation;
  private Provider<? extends T> provider;
  private boolean singleton;
  private T instance;

  Binding(Class<T> type) {
    this.type = type;
  }

  public Binding<T> annotatedWith(Class<? extends Annotation> annotation) {
    this.annotation = annotation;
    return this;
  }

  public Binding<T> toProvider(Provider<? extends T> provider) {
    this.provider = provider;
    return this;
  }

  public void toInstance(T instance) {
    this.instance = instance;
    // Marked as a singleton, so get() returns this value and never asks the provider.
    this.singleton = true;
  }

  public void asSingleton() {
    this.singleton = true;
  }

  String key() {
    return Binder.key(type, annotation);
  }

  void attach(FbInjector injector) {
    // Providers that extend AbstractProvider receive the injector they resolve their own
    // dependencies through.
    if (provider instanceof AbstractProvider) {
      ((AbstractProvider<?>) provider).injector = injector;
    }
  }

  T get() {
    if (!singleton) {
      return provider.get();
    }
    // There is one lock per binding, so two threads asking at the same moment get the same
    // instance.
    synchronized (this) {
      // A provider that returns null leaves instance null, so the provider is asked again on the
      // next call.
      if (instance == null) {
        ScopeStack scopeStack = ScopeStack.get();
        // Singleton stays on this thread's ScopeStack while the provider runs, and finally pops it
        // even if the provider throws. In that case instance remains null and a later get()
        // retries.
        scopeStack.push(Singleton.class);
        try {
          instance = provider.get();
        } finally {
          scopeStack.pop(Singleton.class);
        }
      }
      return instance;
    }
  }
}
