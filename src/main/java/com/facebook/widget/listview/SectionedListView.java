/*
 * Holds a sectioned adapter and shows it through a wrapper adapter built from it; plain setAdapter
 * calls are ignored and getAdapter returns the wrapper.
 */
package com.facebook.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * A ListView that shows a SectionedListAdapter through a wrapping adapter.
 */
public class SectionedListView extends BetterListView {
  protected SectionedListAdapter sectionedAdapter;
  protected BaseAdapter wrappedAdapter;

  public SectionedListView(Context context) {
    super(context);
  }

  public SectionedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SectionedListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public ListAdapter getAdapter() {
    return wrappedAdapter;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    // The adapter is only set through setSectionedListAdapter().
  }

  public SectionedListAdapter getSectionedListAdapter() {
    return sectionedAdapter;
  }

  public void setSectionedListAdapter(SectionedListAdapter adapter) {
    // Detaches the previous sectioned adapter from its old wrapper before replacing it.
    if (sectionedAdapter != null) {
      sectionedAdapter.setWrapperAdapter(null);
    }

    sectionedAdapter = adapter;
    // The wrapper is rebuilt on every call and linked back to the sectioned adapter before the
    // list receives it.
    wrappedAdapter = new SectionedListWrapperAdapter(sectionedAdapter);
    sectionedAdapter.setWrapperAdapter(wrappedAdapter);
    super.setAdapter(wrappedAdapter);
  }
}
