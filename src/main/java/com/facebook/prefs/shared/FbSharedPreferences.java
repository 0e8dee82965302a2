/*
 * Wraps Android SharedPreferences so callers read and write by PrefKey, whose toString is the
 * stored key. Writes are staged on an Editor from edit() and take effect only when commit() runs.
 */
package com.facebook.prefs.shared;

import android.content.SharedPreferences;

/**
 * The app's preferences, keyed by PrefKey, over Android SharedPreferences.
 */
public class FbSharedPreferences {
  private final SharedPreferences preferences;

  public FbSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Returns defaultValue when no string is stored under the key's text.
   */
  public String getString(PrefKey key, String defaultValue) {
    return preferences.getString(key.toString(), defaultValue);
  }

  public Editor edit() {
    return new Editor(preferences.edit());
  }

  /** Changes written together by commit(). */
  public static class Editor {
    private final SharedPreferences.Editor editor;

    Editor(SharedPreferences.Editor editor) {
      this.editor = editor;
    }

    public Editor putString(PrefKey key, String value) {
      editor.putString(key.toString(), value);
      return this;
    }

    /**
     * Writes synchronously and returns whether the write reached storage; putString calls made
     * before it are only staged.
     */
    public boolean commit() {
      return editor.commit();
    }
  }
}
