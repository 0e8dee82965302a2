/*
 * The callback that each view of a traversed tree is handed to, once per view.
 */
package com.facebook.analytics.useractions.utils;

import android.view.View;

/**
 * Visits a view, with its parent (null for the root) and its index in the parent.
 */
public interface ViewProcessor {
  void processView(View view, View parent, int index);
}
