/*
 * Lets a provider reach other bindings. Every InjectorLike method forwards to the injector field,
 * which Binding.attach fills while FbInjector's constructor runs. Before that the field is null,
 * so these methods work only once the binding is attached, for example from a get() called through
 * that injector.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.Set;

import javax.inject.Provider;

/**
 * A provider that resolves what it needs through the injector it is bound in.
 */
public abstract class AbstractProvider<T> implements Provider<T>, InjectorLike {
  /**
   * Package-private so that Binding.attach can set it. A provider bound in two injectors keeps
   * whichever injector attached it last.
   */
  FbInjector injector;

  @Override
  public <S> S getInstance(Class<S> type) {
    return injector.getInstance(type);
  }

  @Override
  public <S> S getAnnotatedInstance(Class<S> type, Class<? extends Annotation> annotation) {
    return injector.getAnnotatedInstance(type, annotation);
  }

  @Override
  public <S> S getUnscopedInstance(Class<S> type) {
    return injector.getUnscopedInstance(type);
  }

  @Override
  public <S> Provider<S> getProvider(Class<S> type) {
    return injector.getProvider(type);
  }

  @Override
  public <S> Provider<S> getProvider(Class<S> type, Class<? extends Annotation> annotation) {
    return injector.getProvider(type, annotation);
  }

  @Override
  public <S> Lazy<S> getLazy(Class<S> type) {
    return injector.getLazy(type);
  }

  @Override
  public <S> Lazy<S> getAnnotatedLazy(Class<S> type, Class<? extends Annotation> annotation) {
    return injector.getAnnotatedLazy(type, annotation);
  }

  @Override
  public <S> Set<S> getSet(Class<S> type) {
    return injector.getSet(type);
  }

  @Override
  public <S> Binding<S> getBinding(Class<S> type) {
    return injector.getBinding(type);
  }

  @Override
  public FbInjector getInjector() {
    return injector;
  }
}
