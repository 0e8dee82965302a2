/*
 * Reads the user id from shared preferences on every call and caches nothing, so a changed
 * preference takes effect at once.
 */
package com.facebook.auth.datastore;

import com.facebook.auth.viewercontext.ViewerContext;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The logged-in user, kept in the shared preferences under USER_ID; empty when logged out.
 */
public class LoggedInUserAuthDataStore {
  public static final PrefKey USER_ID = SharedPrefKeys.ROOT.append("auth/user_id");

  private final FbSharedPreferences preferences;

  public LoggedInUserAuthDataStore(FbSharedPreferences preferences) {
    this.preferences = preferences;
  }

  public boolean isLoggedIn() {
    // The default covers a missing key, so both a missing id and an empty id count as logged out.
    return !preferences.getString(USER_ID, "").isEmpty();
  }

  public ViewerContext getViewerContext() {
    // Null while logged out; otherwise a new ViewerContext on every call.
    return isLoggedIn() ? new ViewerContext(preferences.getString(USER_ID, "")) : null;
  }
}
