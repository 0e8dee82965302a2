/*
 * Adapter contract for sticky headers: their views, count, height, and which positions are
 * headers.
 */
package com.facebook.widget.listview;

import android.view.View;
import android.view.ViewGroup;

public interface BetterListView$StickyHeaderAdapter {
  float getHeaderHeight();

  View getHeaderView(int position, View convertView, ViewGroup parent);

  int getHeaderCount();

  boolean isHeaderPosition(int position);
}
