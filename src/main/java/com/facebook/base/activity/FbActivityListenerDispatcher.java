/*
 * Fans Activity lifecycle and UI callbacks out to an ordered set of FbActivityListener objects,
 * alongside a second set holding those that also implement FbActivityOverrider. Both sets keep
 * insertion order, so every dispatch visits listeners in the order addListener received them.
 * Overrider hooks for back press, view lookup, menus, panels, inflater, features and content views
 * stop at the first overrider that claims the call. Exception, navigate-up, key, dialog and
 * finish-request dispatches likewise stop at the first listener that answers, while create,
 * pre-create and resume stop once the activity is finishing. A shared initialized flag fires
 * onActivityInitialize once before the first initializing dispatch after construction and after
 * each stop.
 */
package com.facebook.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.activitylistener.FbActivityListener;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;

import java.util.Set;

public class FbActivityListenerDispatcher {
  private final Activity activity;
  /**
   * Handed to overriders when they are attached and on back press; no dispatcher here calls it
   * directly.
   */
  private final FbActivitySuper activitySuper;
  /**
   * Holds the listeners that are also FbActivityOverrider and is filled only through addListener;
   * the linked set keeps first-added order and ignores an instance that is already present.
   */
  private final Set<FbActivityOverrider> overriders;
  private final Set<FbActivityListener> listeners;
  /**
   * Cleared by dispatchStop and set by ensureInitialized; it is package-private, so other classes
   * in this package can read or reset it as well.
   */
  boolean initialized = false;

  /**
   * Both sets start empty, so until addListener runs, most dispatches notify no one and return
   * false, null or Optional.absent().
   */
  public FbActivityListenerDispatcher(Activity activity, FbActivitySuper superclass) {
    this.activity = activity;
    this.activitySuper = superclass;
    this.overriders = Sets.newLinkedHashSet();
    this.listeners = Sets.newLinkedHashSet();
  }

  /**
   * The listener joins the listener set first. If it is also an overrider, it is attached to the
   * activity and superclass handle before joining the overrider set, so it is already attached
   * when any overrider hook reaches it. attachActivity runs on every call with an overrider,
   * including a repeat add of the same instance.
   */
  public final void addListener(FbActivityListener listener) {
    this.listeners.add(listener);

    if ((listener instanceof FbActivityOverrider)) {
      FbActivityOverrider overrider = (FbActivityOverrider)listener;
      overrider.attachActivity(this.activity, this.activitySuper);
      this.overriders.add(overrider);
    }
  }

  /**
   * Asks overriders in order and stops at the first one that reports it consumed the back press;
   * false tells the caller that no overrider did.
   */
  public final boolean onBackPressed() {
    for (FbActivityOverrider overrider : this.overriders) {
      if (overrider.overrideBackPressed(this.activitySuper))
        return true;
    }
    return false;
  }

  /**
   * An overrider returning null is skipped, and the first non-null Optional, even an absent one,
   * ends the search. The result is null when every overrider returns null or there are none.
   */
  public final Optional<View> findView(int viewId) {
    for (FbActivityOverrider overrider : this.overriders) {
      Optional optional = overrider.overrideFindViewById(viewId);
      if (optional != null) {
        return optional;
      }
    }

    return null;
  }

  /**
   * The first present Optional wins. For example, if overrider A returns absent and B returns
   * Optional.of(false), the result is Optional.of(false) and later overriders are never asked.
   */
  public final Optional<Boolean> dispatchPrepareOptionsMenu(int featureId, Menu menu)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      Optional optional = overrider.overridePrepareOptionsMenu(featureId, menu);

      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  /**
   * Uses the same first-present rule as dispatchPrepareOptionsMenu, applied to
   * overridePreparePanel.
   */
  public final Optional<Boolean> dispatchPreparePanel(int featureId, View view, Menu menu)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      Optional optional = overrider.overridePreparePanel(featureId, view, menu);

      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  /**
   * Uses the same first-present rule, except that the activity itself is also passed to each
   * overrider.
   */
  public final Optional<Boolean> dispatchMenuItemSelected(int featureId, MenuItem item)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      Optional optional = overrider.overrideMenuItemSelected(this.activity, featureId, item);

      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  /**
   * Returns the first non-null inflater, or null when no overrider supplies one.
   */
  public final MenuInflater getMenuInflater()
  {
    for (FbActivityOverrider overrider : this.overriders) {
      MenuInflater inflater = overrider.getOverriddenMenuInflater();

      if (inflater != null) {
        return inflater;
      }
    }
    return null;
  }

  /**
   * True as soon as any overrider claims the feature id; the scan stops at the first match.
   */
  public final boolean isFeatureOverridden(int featureId)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      if (overrider.overridesFeature(featureId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * This method and the add and update content-view dispatches below each return true as soon as
   * one overrider takes the view, leaving later overriders unasked.
   */
  public final boolean dispatchSetContentView(View view)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      if (overrider.overrideSetContentView(view)) {
        return true;
      }
    }
    return false;
  }

  public final boolean dispatchAddContentView(View view, ViewGroup.LayoutParams params)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      if (overrider.overrideAddContentView(view, params)) {
        return true;
      }
    }
    return false;
  }

  public final boolean dispatchUpdateContentView(View view, ViewGroup.LayoutParams params)
  {
    for (FbActivityOverrider overrider : this.overriders) {
      if (overrider.overrideUpdateContentView(view, params)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks isFinishing after each onActivityCreate. If the second of three listeners finishes the
   * activity, the third is never called and the result is true; false means every listener ran and
   * none finished it.
   */
  public final boolean dispatchCreate(Bundle savedInstanceState)
  {
    ensureInitialized();

    for (FbActivityListener listener : this.listeners) {
      listener.onActivityCreate(this.activity, savedInstanceState);

      if (this.activity.isFinishing()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks isFinishing before each listener, so an activity already finishing on entry notifies no
   * one. The final isFinishing call catches a finish requested by the last listener, which the
   * loop check alone would miss.
   */
  public final boolean dispatchPreCreate(Bundle savedInstanceState)
  {
    ensureInitialized();

    for (FbActivityListener listener : this.listeners) {
      if (this.activity.isFinishing()) {
        return true;
      }

      listener.onBeforeActivityCreate(this.activity, savedInstanceState);
    }
    return this.activity.isFinishing();
  }

  /**
   * Skips the remaining listeners once the activity is finishing, and unlike start or create it
   * does not run ensureInitialized.
   */
  public final void dispatchResume()
  {
    for (FbActivityListener listener : this.listeners) {
      if (this.activity.isFinishing()) {
        return;
      }

      listener.onResume(this.activity);
    }
  }

  /**
   * Save, destroy and the other void dispatches without an isFinishing check notify every listener
   * in order, whatever state the activity is in.
   */
  public final void dispatchSaveInstanceState(Bundle outState)
  {
    for (FbActivityListener listener : this.listeners) {

      listener.onSaveInstanceState(outState);
    }
  }

  public final void dispatchDestroy()
  {
    for (FbActivityListener listener : this.listeners) {

      listener.onDestroy();
    }
  }

  /**
   * Start, new intent and restart run ensureInitialized first, so after a stop the next of these
   * fires onActivityInitialize before its own callback.
   */
  public final void dispatchStart()
  {
    ensureInitialized();
    for (FbActivityListener listener : this.listeners) {
      listener.onStart(this.activity);
    }
  }

  public final void dispatchNewIntent(Intent newIntent)
  {
    ensureInitialized();
    for (FbActivityListener listener : this.listeners) {
      listener.onNewIntent(this.activity, newIntent);
    }
  }

  public final void dispatchPause()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onPause(this.activity);
    }
  }

  public final void dispatchStop()
  {
    // Clearing the flag before notifying means the next create, pre-create, start, restart or
    // new-intent dispatch runs onActivityInitialize again.
    this.initialized = false;

    for (FbActivityListener listener : this.listeners) {
      listener.onStop(this.activity);
    }
  }

  public final void dispatchRestart()
  {
    ensureInitialized();
    for (FbActivityListener listener : this.listeners) {
      listener.onRestart(this.activity);
    }
  }

  public final void dispatchPostStart()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onPostStart(this.activity);
    }
  }

  public final void dispatchUserInteraction()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onUserInteraction();
    }
  }

  public final void dispatchSearchRequested()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onSearchRequested();
    }
  }

  /**
   * The first listener that reports the exception handled stops the loop; false means no listener
   * handled it.
   */
  public final boolean dispatchException(Exception cause)
  {
    for (FbActivityListener listener : this.listeners) {
      if (listener.handleException(this.activity, cause)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Navigate-up and the key dispatches below return the first present Optional from a listener, or
   * Optional.absent() when none answers.
   */
  public final Optional<Boolean> dispatchNavigateUp()
  {
    for (FbActivityListener listener : this.listeners) {
      Optional optional = listener.onNavigateUp();

      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchKeyDown(int keyCode, KeyEvent event) {
    for (FbActivityListener listener : this.listeners) {
      Optional optional = listener.onKeyDown(this.activity, keyCode, event);
      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchKeyUp(int keyCode, KeyEvent event)
  {
    for (FbActivityListener listener : this.listeners) {
      Optional optional = listener.onKeyUp(this.activity, keyCode, event);

      if (optional.isPresent()) {
        return optional;
      }
    }
    return Optional.absent();
  }

  public final void dispatchBackground()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onBackground();
    }
  }

  public final void dispatchForeground()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onForeground();
    }
  }

  public final void dispatchDisplayChanged()
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onDisplayChanged();
    }
  }

  /**
   * Returns the first non-null Dialog; null when no listener creates one for this id.
   */
  public final Dialog dispatchCreateDialog(int id)
  {
    for (FbActivityListener listener : this.listeners) {
      Dialog dialog = listener.onCreateDialog(id);

      if (dialog != null) {
        return dialog;
      }
    }
    return null;
  }

  /**
   * This method and dispatchFinishRequested stop at the first listener that returns true and
   * report true; otherwise false.
   */
  public final boolean dispatchPrepareDialog(int id, Dialog dialog)
  {
    for (FbActivityListener listener : this.listeners) {
      if (listener.onPrepareDialog(id, dialog)) {
        return true;
      }
    }
    return false;
  }

  public final boolean dispatchFinishRequested()
  {
    for (FbActivityListener listener : this.listeners) {
      if (listener.onFinishRequested()) {
        return true;
      }
    }
    return false;
  }

  public final void dispatchConfigurationChanged(Configuration newConfig)
  {
    for (FbActivityListener listener : this.listeners) {
      listener.onConfigurationChanged(this.activity, newConfig);
    }
  }

  /**
   * Returns the live set, not a copy. Adding through it bypasses addListener, so an overrider
   * added that way is never attached or placed in the overrider set.
   */
  public final Set<FbActivityListener> getListeners()
  {
    return this.listeners;
  }

  public final void dispatchTitleChanged() {
    for (FbActivityListener listener : this.listeners) {
      listener.onTitleChanged();
    }
  }

  public final void dispatchAttachWindow() {
    for (FbActivityListener listener : this.listeners) {
      listener.onAttachedToWindow();
    }
  }

  /**
   * Notifies all listeners and returns false in every case.
   */
  public final boolean dispatchContextMenuClosed() {
    for (FbActivityListener listener : this.listeners) {
      listener.onContextMenuClosed();
    }
    return false;
  }

  public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    for (FbActivityListener listener : this.listeners) {
      listener.onActivityResult(this.activity, requestCode, resultCode, data);
    }
  }

  public final void dispatchUserLeave() {
    for (FbActivityListener listener : this.listeners) {
      listener.onUserLeaveHint();
    }
  }

  public final void dispatchAttachFragment(Fragment fragment) {
    for (FbActivityListener listener : this.listeners) {
      listener.onAttachFragment(this.activity, fragment);
    }
  }

  public final void dispatchFragmentsCreated() {
    for (FbActivityListener listener : this.listeners) {
      listener.onFragmentsCreated();
    }
  }

  // Notifies the listeners once until the next stop resets the flag.
  private void ensureInitialized()
  {
    // The flag is set before looping, so a listener that triggers another initializing dispatch
    // from onActivityInitialize does not start a second round.
    if (!this.initialized) {
      this.initialized = true;
      for (FbActivityListener listener : this.listeners) {
        listener.onActivityInitialize(this.activity);
      }
    }
  }
}
