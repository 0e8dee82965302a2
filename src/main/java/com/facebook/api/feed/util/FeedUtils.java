package com.facebook.api.feed.util;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class FeedUtils {
  /** The list with each item that is the old one, by identity, replaced by the new one. */
  public static <T> ImmutableList<T> replaceItem(List<T> list, T newItem, T oldItem) {
    ImmutableList.Builder<T> builder = ImmutableList.builder();
    for (T item : list) {
      // Compares by identity, not equals, so an equal but separate item stays. For example, [a, b,
      // a] with old a and new c gives [c, b, c]. A null item makes the ImmutableList builder
      // throw.
      builder.add(item == oldItem ? newItem : item);
    }
    return builder.build();
  }
}
