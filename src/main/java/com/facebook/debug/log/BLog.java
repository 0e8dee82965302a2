/*
 * Static wrappers over android.util.Log. debug writes at debug level and e at error level. The
 * Class overload tags each message with the class's simple name.
 */
package com.facebook.debug.log;

import android.util.Log;

/**
 * The project's log, over android.util.Log.
 */
public class BLog {
  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void debug(Class<?> tag, String message) {
    debug(tag.getSimpleName(), message);
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
  }
}
