/*
 * Section whose items depend on an expanded flag: subclasses give full and collapsed lists,
 * getItems picks one, and hasHiddenItems is true only while collapsed and the full list is longer.
 */
package com.facebook.widget.listview;

import java.util.List;

import javax.annotation.Nonnull;

public abstract class ExpandableSectionedListSection<T> implements SectionedListSection<T> {
  private final String title;
  /**
   * Starts false, so sections begin collapsed.
   */
  private boolean expanded;

  public ExpandableSectionedListSection(String title) {
    this.title = title;
  }

  @Override
  public final String getTitle() {
    return title;
  }

  @Override
  @Nonnull
  public final List<T> getItems() {
    return expanded ? getExpandedItems() : getCollapsedItems();
  }

  @Override
  public final boolean hasHiddenItems() {
    return !expanded && getExpandedItems().size() > getCollapsedItems().size();
  }

  @Override
  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public abstract List<T> getExpandedItems();

  protected abstract List<T> getCollapsedItems();
}
