/*
 * Immutable value that pairs a ScrollState$ScrollPosition with a map from item id to that item's
 * top offset. The constructor stores both as given, and ImmutableMap keeps the map from changing
 * afterwards.
 */
package com.facebook.widget.listview;

import com.google.common.collect.ImmutableMap;

/**
 * A list's scroll position and the tops of its visible items by item id.
 */
public class ScrollState {
  private final ScrollState$ScrollPosition scrollPosition;
  private final ImmutableMap<Long, Integer> itemTops;

  public ScrollState(ScrollState$ScrollPosition scrollPosition, ImmutableMap<Long, Integer> itemTops) {
    this.scrollPosition = scrollPosition;
    this.itemTops = itemTops;
  }

  public ScrollState$ScrollPosition getScrollPosition() {
    return scrollPosition;
  }

  public ImmutableMap<Long, Integer> getItemTops() {
    return itemTops;
  }
}
