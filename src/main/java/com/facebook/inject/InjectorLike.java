/*
 * The lookups that both FbInjector and AbstractProvider offer: instances, providers, lazies and
 * sets by type, some with an annotation, plus the binding itself and the injector behind it.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.Set;

import javax.inject.Provider;

/**
 * What a class may ask of the injector it is bound in.
 */
public interface InjectorLike {
  <T> T getInstance(Class<T> type);

  <T> T getAnnotatedInstance(Class<T> type, Class<? extends Annotation> annotation);

  <T> T getUnscopedInstance(Class<T> type);

  <T> Provider<T> getProvider(Class<T> type);

  <T> Provider<T> getProvider(Class<T> type, Class<? extends Annotation> annotation);

  <T> Lazy<T> getLazy(Class<T> type);

  <T> Lazy<T> getAnnotatedLazy(Class<T> type, Class<? extends Annotation> annotation);

  <T> Set<T> getSet(Class<T> type);

  /** The binding of the type, or null when it has none. */
  <T> Binding<T> getBinding(Class<T> type);

  /**
   * FbInjector returns itself, and AbstractProvider returns the injector it was attached to.
   */
  FbInjector getInjector();
}
