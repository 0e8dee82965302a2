/*
 * Everything is built in the constructor. Context and ContextScope are bound first, every module
 * is installed into one Binder, required modules are checked, and then each binding is attached
 * and indexed by key. Lookups go through that map, scoped instances live on the Binding objects,
 * and multi-bindings are read from the Binder on each getSet call. Every lookup throws
 * IllegalStateException for an unknown key, except getBinding(Class), which returns null.
 */
package com.facebook.inject;

import android.content.Context;

import com.facebook.base.FbApplication;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashMap;

import javax.inject.Provider;

/**
 * The injector built from the application's modules, with the Context and its ContextScope bound.
 */
public class FbInjector implements InjectorLike {
  private final Map<String, Binding<?>> bindings = new HashMap<>();
  private final Binder binder = new Binder();

  public FbInjector(Context context, List<? extends AbstractPrivateModule> modules) {
    // These are bound before any module, so a module that binds Context or ContextScope replaces
    // them when the map is filled.
    binder.bind(Context.class).toInstance(context);
    binder.bind(ContextScope.class).toInstance(new ContextScope());
    for (AbstractPrivateModule module : modules) {
      binder.install(module);
    }
    // Runs after all installs, so a required module may be installed after the module that
    // requires it.
    binder.checkRequiredModules();
    // Keys are read only now, after every configure() has run, so annotatedWith calls made after
    // bind() are included.
    for (Binding<?> binding : binder.bindings) {
      binding.attach(this);
      bindings.put(binding.key(), binding);
    }
  }

  /** The application's injector. */
  public static FbInjector get(Context context) {
    // The application context must be an FbApplication, otherwise the cast throws
    // ClassCastException.
    return ((FbApplication) context.getApplicationContext()).getInjector();
  }

  /** The modules installed, in installation order. */
  public Set<Class<?>> getModules() {
    // This is a live view of the binder's map, and modules installed from inside other modules
    // appear at the point they were installed.
    return binder.modules.keySet();
  }

  @SuppressWarnings("unchecked")
  private <T> Binding<T> getBinding(Class<T> type, Class<? extends Annotation> annotation) {
    Binding<T> binding = (Binding<T>) bindings.get(Binder.key(type, annotation));
    if (binding == null) {
      throw new IllegalStateException("No binding for " + Binder.key(type, annotation));
    }
    return binding;
  }

  @Override
  public <T> T getInstance(Class<T> type) {
    return getBinding(type, null).get();
  }

  @Override
  public <T> T getAnnotatedInstance(Class<T> type, Class<? extends Annotation> annotation) {
    return getBinding(type, annotation).get();
  }

  @Override
  public <T> T getUnscopedInstance(Class<T> type) {
    // Resolves exactly as getInstance does, singletons included.
    return getInstance(type);
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> type) {
    return getProvider(type, null);
  }

  @Override
  public <T> Provider<T> getProvider(Class<T> type, Class<? extends Annotation> annotation) {
    // The binding is looked up now, so a missing binding throws when the provider is requested,
    // not when it is used.
    Binding<T> binding = getBinding(type, annotation);
    return binding::get;
  }

  @Override
  public <T> Lazy<T> getLazy(Class<T> type) {
    // The Lazy asks the provider only once, so even an unscoped binding yields one value per Lazy.
    return ProviderLazy.create(getProvider(type));
  }

  @Override
  public <T> Lazy<T> getAnnotatedLazy(Class<T> type, Class<? extends Annotation> annotation) {
    return ProviderLazy.create(getProvider(type, annotation));
  }

  @Override
  public <T> Set<T> getSet(Class<T> type) {
    return getSet(type, null);
  }

  /** The multi-binding's set, each element made through its class's own binding. */
  public <T> Set<T> getSet(Class<T> type, Class<? extends Annotation> annotation) {
    @SuppressWarnings("unchecked")
    MultiBinding<T> multiBinding = (MultiBinding<T>) binder.multiBindings.get(Binder.key(type, annotation));
    if (multiBinding == null) {
      // With no multi-binding for the key, the result is an empty set, not an error.
      return Collections.emptySet();
    }
    // A new set is built on every call, in add() order. Equal instances collapse, and a member
    // class without its own binding makes getInstance throw.
    Set<T> set = new LinkedHashSet<>();
    for (Class<? extends T> member : multiBinding.classes) {
      set.add(getInstance(member));
    }
    return set;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> Binding<T> getBinding(Class<T> type) {
    return (Binding<T>) bindings.get(Binder.key(type, null));
  }

  @Override
  public FbInjector getInjector() {
    return this;
  }
}
