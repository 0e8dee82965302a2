/*
 * Immutable string key; append concatenates with no separator, so new PrefKey("/").append("a/")
 * gives "/a/" and callers must supply their own slashes.
 */
package com.facebook.prefs.shared;

/**
 * A path-like preference key; keys are built by appending to a parent.
 */
public class PrefKey {
  private final String key;

  public PrefKey(String key) {
    this.key = key;
  }

  public PrefKey append(String suffix) {
    return new PrefKey(key + suffix);
  }

  @Override
  public String toString() {
    return key;
  }
}
