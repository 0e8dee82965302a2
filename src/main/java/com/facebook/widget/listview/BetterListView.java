/*
 * A ListView subclass that only forwards the three standard View constructors, so it can be
 * created in code or inflated from layout XML with or without a default style.
 */
package com.facebook.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's ListView.
 */
public class BetterListView extends ListView {
  public BetterListView(Context context) {
    super(context);
  }

  public BetterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BetterListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
