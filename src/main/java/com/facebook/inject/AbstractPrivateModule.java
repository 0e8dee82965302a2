/*
 * Subclasses add bindings in configure(). Binder.install calls configure(Binder), which stores the
 * binder before running configure(), so bind and the other helpers work only from then on.
 * installModule nests modules into the same binder, and requireModule records a check that runs
 * after all installs.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;

/**
 * A module: its configure() adds bindings to the binder of the injector it is installed in.
 */
public abstract class AbstractPrivateModule {
  private Binder binder;

  protected abstract void configure();

  final void configure(Binder binder) {
    // Must come before configure(), because every helper below reads this field.
    this.binder = binder;
    configure();
  }

  protected Binder getBinder() {
    return binder;
  }

  protected <T> Binding<T> bind(Class<T> type) {
    return binder.bind(type);
  }

  protected <T> MultiBinding<T> bindMulti(Class<T> type) {
    return binder.bindMulti(type);
  }

  protected <T> MultiBinding<T> bindAnnotatedMulti(Class<T> type, Class<? extends Annotation> annotation) {
    return binder.bindAnnotatedMulti(type, annotation);
  }

  /** Installs the module, once per injector, into the same binder. */
  protected void installModule(Class<? extends AbstractPrivateModule> module) {
    try {
      // Needs an accessible no-argument constructor. An instance is made even when the class is
      // already installed, and Binder.install then drops it.
      binder.install(module.getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot install " + module.getName(), e);
    }
  }

  /** The injector fails to build unless the module is installed too. */
  protected void requireModule(Class<? extends AbstractPrivateModule> module) {
    binder.require(module, getClass());
  }
}
