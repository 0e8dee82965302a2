/*
 * Subclasses implement both callbacks; onLogin receives the login result, and onLogout receives
 * nothing.
 */
package com.facebook.auth.component;

import com.facebook.auth.protocol.AuthenticationResult;

/**
 * Something told of each login and logout.
 */
public abstract class AbstractAuthComponent {
  public abstract void onLogin(AuthenticationResult authenticationResult);

  public abstract void onLogout();
}
