/*
 * Flattens the sections into one row list in which each section takes a header row followed by one
 * row per item. getCount, getItem, getItemViewType and getView all walk the sections fresh from
 * the wrapped adapter on each call, so a lookup costs time in proportion to the number of sections
 * and always reflects the current data.
 */
package com.facebook.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows each section of a SectionedListAdapter as its title row followed by its items.
 */
public class SectionedListWrapperAdapter extends BaseAdapter {
  private static final int HEADER = 0;
  private static final int ITEM = 1;

  private final SectionedListAdapter adapter;

  public SectionedListWrapperAdapter(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int getCount() {
    int count = 0;
    // Each section counts its header plus its items: sections of 2 and 0 items give 3 + 1 = 4
    // rows.
    for (SectionedListSection<?> section : adapter.getSections()) {
      count += 1 + section.getItems().size();
    }
    return count;
  }

  /** The section at a title row, or the item at an item row. */
  @Override
  public Object getItem(int position) {
    for (SectionedListSection<?> section : adapter.getSections()) {
      // At this point position is relative to the current section: 0 is its header and 1 to size
      // are its items. With sections A (2 items) and B (1 item), position 4 skips A's 3 rows to
      // become 1, which is B's first item.
      if (position == 0) {
        return section;
      }
      if (position <= section.getItems().size()) {
        return section.getItems().get(position - 1);
      }
      position -= 1 + section.getItems().size();
    }
    // Reached when the position is at or beyond getCount.
    throw new IndexOutOfBoundsException();
  }

  @Override
  public long getItemId(int position) {
    // The row index serves as the id, so ids shift whenever rows before them are added or removed.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // HEADER (0) and ITEM (1) must both stay below this count for ListView's view recycling.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return getItem(position) instanceof SectionedListSection ? HEADER : ITEM;
  }

  @Override
  public boolean isEnabled(int position) {
    // Header rows cannot be clicked or selected; only item rows are enabled.
    return getItemViewType(position) == ITEM;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Object item = getItem(position);
    // convertView is passed through so the wrapped adapter can reuse it; ListView only offers a
    // recycled view of the same view type, which keeps header and item views apart.
    return item instanceof SectionedListSection
        ? adapter.getSectionHeaderView((SectionedListSection<?>) item, convertView, parent)
        : adapter.getItemView(item, convertView, parent);
  }
}
