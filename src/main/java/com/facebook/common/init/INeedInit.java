/*
 * Implementations join an INeedInit multi-binding to have init called.
 */
package com.facebook.common.init;

/**
 * Work the application runs once it has built its injector.
 */
public interface INeedInit {
  void init();
}
