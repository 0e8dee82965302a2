/*
 * Fixes the temp folder path at construction; cleanUp empties that folder.
 */
package com.facebook.common.tempfile;

import android.content.Context;

import com.facebook.inject.InjectorLike;

import java.io.File;

/**
 * Manages the app's temp folder, "temp" in its cache folder.
 */
public class TempFileManager {
  private final File folder;

  public TempFileManager(Context context) {
    this.folder = new File(context.getCacheDir(), "temp");
  }

  public static TempFileManager getInstance(InjectorLike injector) {
    return injector.getInstance(TempFileManager.class);
  }

  /** Deletes the files in the temp folder. */
  public void cleanUp() {
    File[] files = folder.listFiles();
    // listFiles returns null when the folder is missing or is not a directory, so cleaning a
    // folder that was never created does nothing.
    if (files != null) {
      for (File file : files) {
        // A failed delete is ignored, and a subfolder that is not empty stays, because File.delete
        // removes only empty directories.
        file.delete();
      }
    }
  }
}
