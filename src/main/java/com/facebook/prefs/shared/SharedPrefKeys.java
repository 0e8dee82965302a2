/*
 * Root key "/" that other keys are appended to.
 */
package com.facebook.prefs.shared;

public class SharedPrefKeys {
  public static final PrefKey ROOT = new PrefKey("/");
}
