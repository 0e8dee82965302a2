/*
 * Declares optional hooks through which a listener can take over parts of an activity's default
 * handling, each of which declines unless overridden. The hooks decline in three ways: false for
 * the boolean hooks, Optional.absent() for the menu hooks, and null for the view lookup and the
 * menu inflater.
 */
package com.facebook.base.activity;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.activitylistener.FbActivityListener;
import com.google.common.base.Optional;

/**
 * A listener that may take over parts of the activity's default behaviour. Each hook declines
 * unless the overrider overrides it.
 */
public interface FbActivityOverrider extends FbActivityListener {
  /**
   * Does nothing by default. An overrider that needs the activity or the framework's
   * implementation can keep them from here.
   */
  default void attachActivity(Activity activity, FbActivitySuper activitySuper) {}

  default boolean overrideBackPressed(FbActivitySuper activitySuper) {
    return false;
  }

  /** Null when this overrider does not answer for the id. */
  default Optional<View> overrideFindViewById(int viewId) {
    // Null here is the decline. It differs from Optional.absent(), which is a present answer of no
    // view.
    return null;
  }

  default Optional<Boolean> overridePrepareOptionsMenu(int featureId, Menu menu) {
    return Optional.absent();
  }

  default Optional<Boolean> overridePreparePanel(int featureId, View view, Menu menu) {
    return Optional.absent();
  }

  default Optional<Boolean> overrideMenuItemSelected(Activity activity, int featureId, MenuItem item) {
    return Optional.absent();
  }

  default MenuInflater getOverriddenMenuInflater() {
    // Null declines, which leaves the activity's own inflater in use.
    return null;
  }

  default boolean overridesFeature(int featureId) {
    return false;
  }

  default boolean overrideSetContentView(View view) {
    return false;
  }

  default boolean overrideAddContentView(View view, ViewGroup.LayoutParams params) {
    return false;
  }

  default boolean overrideUpdateContentView(View view, ViewGroup.LayoutParams params) {
    return false;
  }
}
