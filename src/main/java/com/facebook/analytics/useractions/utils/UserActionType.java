/*
 * The kinds of user action a UserActionEvent carries as its action type.
 */
package com.facebook.analytics.useractions.utils;

public enum UserActionType {
  SESSION_STARTED,
  BUTTON_CLICK,
  BACK_PRESSED
}
