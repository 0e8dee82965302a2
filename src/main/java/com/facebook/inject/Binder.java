/*
 * Modules write into this while they are being installed. bind appends a Binding to an ordered
 * list, multi-bindings are shared per key, installed modules are kept by class, and required
 * modules are noted. FbInjector reads all of this afterwards, so an annotation set after bind()
 * returns still counts.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the bindings of the modules an injector is built from.
 */
public class Binder {
  final List<Binding<?>> bindings = new ArrayList<>();
  final Map<String, MultiBinding<?>> multiBindings = new LinkedHashMap<>();
  final Map<Class<?>, AbstractPrivateModule> modules = new LinkedHashMap<>();
  private final Map<Class<?>, Class<?>> requiredBy = new LinkedHashMap<>();

  static String key(Class<?> type, Class<? extends Annotation> annotation) {
    return annotation == null ? type.getName() : type.getName() + "@" + annotation.getName();
  }

  public <T> Binding<T> bind(Class<T> type) {
    Binding<T> binding = new Binding<T>(type);
    // Duplicates stay in this list. When FbInjector indexes bindings by key, the later binding
    // with the same key wins.
    bindings.add(binding);
    return binding;
  }

  public <T> MultiBinding<T> bindMulti(Class<T> type) {
    return bindAnnotatedMulti(type, null);
  }

  @SuppressWarnings("unchecked")
  public <T> MultiBinding<T> bindAnnotatedMulti(Class<T> type, Class<? extends Annotation> annotation) {
    // Every module asking for the same type and annotation gets the same MultiBinding, so all
    // their add() calls build one set.
    return (MultiBinding<T>) multiBindings.computeIfAbsent(key(type, annotation), k -> new MultiBinding<T>());
  }

  void install(AbstractPrivateModule module) {
    // Modules are keyed by class, so a second module of the same class is ignored and its
    // configure never runs.
    if (modules.putIfAbsent(module.getClass(), module) == null) {
      module.configure(this);
    }
  }

  void require(Class<?> module, Class<?> by) {
    // Only the first requiring module is remembered, for the error message.
    requiredBy.putIfAbsent(module, by);
  }

  void checkRequiredModules() {
    for (Map.Entry<Class<?>, Class<?>> entry : requiredBy.entrySet()) {
      if (!modules.containsKey(entry.getKey())) {
        throw new IllegalStateException(
            "Module " + entry.getKey().getName() + " required by " + entry.getValue().getName() + " is not installed");
      }
    }
  }
}
