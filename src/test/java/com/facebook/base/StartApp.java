package com.facebook.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start command: starts the application under Robolectric and prints what it logged.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FbApplication")) {
      System.out.println(item.msg);
    }
  }
}
