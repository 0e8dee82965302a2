/*
 * An INeedInit whose init passes the stored Context to TempFileCleanupService.scheduleCleanup; the
 * initializer does no cleaning itself.
 */
package com.facebook.common.tempfile;

import android.content.Context;

import com.facebook.common.init.INeedInit;

/**
 * Schedules the periodic temp file cleanup when the application starts.
 */
public class TempFileCleanupServiceInitializer implements INeedInit {
  private final Context context;

  public TempFileCleanupServiceInitializer(Context context) {
    this.context = context;
  }

  @Override
  public void init() {
    TempFileCleanupService.scheduleCleanup(context);
  }
}
