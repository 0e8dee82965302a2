/*
 * Logs every user action under the one event name user_action. The action type is the first
 * parameter and optional extra data the second.
 */
package com.facebook.analytics.useractions.utils;

import com.facebook.analytics.logger.HoneyClientEvent;

/**
 * A recorded user action, with its type and, for some, extra data such as a view's path.
 */
public class UserActionEvent extends HoneyClientEvent {
  public UserActionEvent(UserActionType type) {
    super("user_action");
    addParameter("action_type", type);
  }

  /**
   * Chains to the one-argument constructor, so action_type always precedes extra_data.
   */
  public UserActionEvent(UserActionType type, String extraData) {
    this(type);
    addParameter("extra_data", extraData);
  }
}
