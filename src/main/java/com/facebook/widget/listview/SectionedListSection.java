/*
 * Contract for a titled list section whose items can be partly hidden until it is expanded.
 */
package com.facebook.widget.listview;

import java.util.List;

import javax.annotation.Nonnull;

public interface SectionedListSection<T> {
  String getTitle();

  @Nonnull
  List<T> getItems();

  boolean hasHiddenItems();

  void setExpanded(boolean expanded);
}
