/*
 * Holds the name of the gatekeeper that switches user action recording on.
 */
package com.facebook.analytics.useractions;

import com.facebook.gk.GatekeeperSetProvider;

/**
 * The user action recorder's gatekeepers.
 */
public class UserActionsGatekeeperSetProvider implements GatekeeperSetProvider {
  public static final String USER_ACTIONS_RECORDER = "android_user_actions_recorder";
}
