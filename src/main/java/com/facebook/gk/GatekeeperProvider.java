/*
 * Reads one named gatekeeper from private SharedPreferences on every get call, with no caching,
 * and maps a stored boolean to YES or NO.
 */
package com.facebook.gk;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.common.util.TriState;
import com.facebook.inject.AbstractProvider;

/**
 * The value of one gatekeeper, as last stored in the app's "gatekeepers" preferences; UNSET
 * until a value is stored.
 */
public class GatekeeperProvider extends AbstractProvider<TriState> {
  public static final String PREFERENCES_NAME = "gatekeepers";

  private final String name;

  public GatekeeperProvider(String name) {
    this.name = name;
  }

  @Override
  public TriState get() {
    SharedPreferences preferences =
        getInstance(Context.class).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    // Checking contains first is what tells an absent key apart from a stored false, since
    // getBoolean alone reports both as false. For example, nothing stored gives UNSET and a stored
    // false gives NO.
    if (!preferences.contains(name)) {
      return TriState.UNSET;
    }
    return preferences.getBoolean(name, false) ? TriState.YES : TriState.NO;
  }
}
