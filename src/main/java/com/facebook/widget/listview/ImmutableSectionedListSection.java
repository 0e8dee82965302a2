/*
 * Section with a fixed title and item list that never hides items; expanding does nothing. The
 * no-argument form has a null title and an empty list.
 */
package com.facebook.widget.listview;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

public class ImmutableSectionedListSection<T> implements SectionedListSection<T> {
  private final String title;
  private final List<T> items;

  public ImmutableSectionedListSection() {
    this(null, ImmutableList.<T>of());
  }

  public ImmutableSectionedListSection(String title, ImmutableList<T> items) {
    this.title = title;
    // Null items throw NullPointerException here, keeping getItems non-null.
    this.items = Preconditions.checkNotNull(items);
  }

  @Override
  public final String getTitle() {
    return title;
  }

  @Override
  @Nonnull
  public final List<T> getItems() {
    return items;
  }

  @Override
  public final boolean hasHiddenItems() {
    return false;
  }

  @Override
  public final void setExpanded(boolean expanded) {
    // unsupported operation
  }
}
