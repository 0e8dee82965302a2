/*
 * Captures a list view's scroll state: whether it rests at top, bottom or in between, plus the
 * pixel top of each visible row keyed by adapter item id, combined into a ScrollState.
 */
package com.facebook.widget.listview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Captures the scroll position and the tops of the visible items of a list view.
 */
public class ListViewScrollStateHelper {
  public static ScrollState$ScrollPosition getScrollPosition(ListView listView) {
    int firstVisibleItem = listView.getFirstVisiblePosition();
    int lastVisibleItem = listView.getLastVisiblePosition();
    // When stacked from the bottom, the bottom check comes first, so an empty list or one showing
    // its last row reads BOTTOM even if the first row shows too; otherwise TOP wins in that case.
    if (listView.isStackFromBottom()) {
      if (listView.getCount() == 0 || lastVisibleItem == listView.getCount() - 1) {
        return ScrollState$ScrollPosition.BOTTOM;
      } else if (firstVisibleItem == 0) {
        return ScrollState$ScrollPosition.TOP;
      }
    } else {
      if (listView.getCount() == 0 || firstVisibleItem == 0) {
        return ScrollState$ScrollPosition.TOP;
      } else if (lastVisibleItem == listView.getCount() - 1) {
          return ScrollState$ScrollPosition.BOTTOM;
      }
    }
    return ScrollState$ScrollPosition.MIDDLE;
  }

  private static ImmutableMap<Long, Integer> getItemTops(ListView listView) {
    // Linked map keeps rows in screen order.
    Map<Long, Integer> itemTops = Maps.newLinkedHashMap();
    int firstVisibleItem = listView.getFirstVisiblePosition();
    int lastVisibleItem = listView.getLastVisiblePosition();
    ListAdapter adapter = listView.getAdapter();
    for (int i = firstVisibleItem; i <= lastVisibleItem && i < adapter.getCount(); i++) {
      long itemId = adapter.getItemId(i);
      // Rows without a valid id are skipped, so only identifiable rows keep positions.
      if (itemId != AdapterView.INVALID_ROW_ID) {
        // Child index is relative to the first visible position.
        View child = listView.getChildAt(i - firstVisibleItem);
        if (child != null) {
          itemTops.put(itemId, child.getTop());
        }
      }
    }
    return ImmutableMap.copyOf(itemTops);
  }

  public static ScrollState getScrollState(ListView listView) {
    ScrollState$ScrollPosition scrollPosition = getScrollPosition(listView);
    ImmutableMap<Long, Integer> itemTops = getItemTops(listView);
    return new ScrollState(scrollPosition, itemTops);
  }
}
