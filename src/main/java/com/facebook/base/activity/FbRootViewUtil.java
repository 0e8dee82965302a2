/*
 * Finds the activity's content frame by the platform id android.R.id.content, the parent of the
 * views set with setContentView.
 */
package com.facebook.base.activity;

import android.app.Activity;
import android.view.View;

public class FbRootViewUtil {
  /** The view holding the activity's content. */
  public static View getRootView(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }
}
