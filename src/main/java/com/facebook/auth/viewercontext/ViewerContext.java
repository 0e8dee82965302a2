/*
 * Holds the user id given at construction in a private final field.
 */
package com.facebook.auth.viewercontext;

/**
 * Who the app acts for: the logged-in user.
 */
public class ViewerContext {
  private final String userId;

  public ViewerContext(String userId) {
    this.userId = userId;
  }
}
