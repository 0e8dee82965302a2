/*
 * Prints the FbApplication log lines written while the application started, then starts the
 * launcher activity and prints its view tree.
 */
package com.facebook.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start command: starts the application and its launcher activity under Robolectric and
 * prints what the application logged and what the activity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() {
    // The application is created before the test method runs, so its startup lines are already
    // logged and print ahead of anything from the activity.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FbApplication")) {
      System.out.println(item.msg);
    }
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    print(activity.findViewById(android.R.id.content), "");
  }

  /**
   * Prints one line per view, indented two spaces per level, and adds a TextView's text in quotes
   * only while it is visible. It recurses depth first into every child of a ViewGroup.
   */
  private static void print(View view, String indent) {
    String text = view instanceof TextView && view.getVisibility() == View.VISIBLE
        ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + text);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
