/*
 * Classes are kept in add order, duplicates included. FbInjector.getSet resolves each one, and
 * equal instances collapse in the resulting set.
 */
package com.facebook.inject;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes added to a multi-binding; the set is made through each class's own binding.
 */
public class MultiBinding<T> {
  final List<Class<? extends T>> classes = new ArrayList<>();

  public MultiBinding<T> add(Class<? extends T> type) {
    classes.add(type);
    return this;
  }
}
