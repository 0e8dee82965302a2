/*
 * Subclasses supply the sections and build the header and item views, and
 * SectionedListWrapperAdapter calls them to fill its rows. setWrapperAdapter links back to that
 * wrapper so notifyDataSetChanged reaches the adapter the ListView actually holds.
 */
package com.facebook.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Gives a SectionedListView its sections and the views of their titles and items.
 */
public abstract class SectionedListAdapter {
  private BaseAdapter wrapperAdapter;

  public abstract List<? extends SectionedListSection<?>> getSections();

  public abstract View getSectionHeaderView(SectionedListSection<?> section, View convertView, ViewGroup parent);

  public abstract View getItemView(Object item, View convertView, ViewGroup parent);

  /**
   * A later call replaces the earlier wrapper; only the most recent one is notified.
   */
  public void setWrapperAdapter(BaseAdapter wrapperAdapter) {
    this.wrapperAdapter = wrapperAdapter;
  }

  /** Tells the list that the sections changed. */
  public void notifyDataSetChanged() {
    // Before setWrapperAdapter is called, the notification is dropped silently rather than
    // throwing.
    if (wrapperAdapter != null) {
      wrapperAdapter.notifyDataSetChanged();
    }
  }
}
