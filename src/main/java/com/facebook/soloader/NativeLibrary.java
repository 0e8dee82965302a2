/*
 * Loads each named native library in list order on the first loadLibraries call; the synchronized
 * check of loaded makes later or concurrent calls do nothing.
 */
package com.facebook.soloader;

import java.util.List;

/**
 * A set of native libraries loaded together, once.
 */
public class NativeLibrary {
  private final List<String> libraryNames;
  private boolean loaded;

  protected NativeLibrary(List<String> libraryNames) {
    this.libraryNames = libraryNames;
  }

  public synchronized void loadLibraries() {
    if (!loaded) {
      for (String name : libraryNames) {
        System.loadLibrary(name);
      }
      // Set only after every load has returned, so if System.loadLibrary throws, loaded stays
      // false and the next call retries the whole list from the start.
      loaded = true;
    }
  }
}
