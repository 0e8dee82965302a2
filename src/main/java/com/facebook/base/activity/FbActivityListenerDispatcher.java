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

import java.util.Iterator;
import java.util.Set;

/**
 * Fans activity callbacks out to every registered listener. Overriders are the listeners that also
 * implement FbActivityOverrider. They are asked in iteration order for hooks that can replace
 * default behavior, and the first one that claims a call ends the loop, so later ones never see
 * it.
 */
public class FbActivityListenerDispatcher {
  private final Activity activity;
  private final FbActivitySuper activitySuper;
  private final Set<FbActivityOverrider> overriders;
  private final Set<FbActivityListener> listeners;
  /**
   * Whether onActivityInitialize has been sent since the last stop. Only ensureInitialized sets it
   * and only dispatchStop clears it.
   */
  boolean initialized = false;

  public FbActivityListenerDispatcher(Activity activity, FbActivitySuper superclass) {
    this.activity = activity;
    this.activitySuper = superclass;
    this.overriders = Sets.newLinkedHashSet();
    this.listeners = Sets.newLinkedHashSet();
  }

  /**
   * Adding the same listener twice leaves one entry in each set, but an overrider gets
   * attachActivity again. A listener added after initialization receives no onActivityInitialize
   * until a stop followed by a create, pre-create, start, restart or new-intent dispatch.
   */
  public final void addListener(FbActivityListener listener) {
    this.listeners.add(listener);

    if ((listener instanceof FbActivityOverrider)) {
      FbActivityOverrider overrider = (FbActivityOverrider)listener;
      // The overrider is attached before it joins the set, so any later dispatch finds it already
      // attached.
      overrider.attachActivity(this.activity, this.activitySuper);
      this.overriders.add(overrider);
    }
  }

  public final boolean onBackPressed() {
    Iterator iterator = this.overriders.iterator(); do { if (!iterator.hasNext()) { break; } FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();

      // The first overrider that consumes the back press stops the search. A false result means
      // none did.
      if (overrider.overrideBackPressed(this.activitySuper))
        return true;
    }
    while (true);
    return false;
  }

  /**
   * A null result means no overrider answered. Any non-null Optional, even an absent one, is
   * returned as-is and stops the search.
   */
  public final Optional<View> findView(int viewId) {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();
      Optional optional = overrider.overrideFindViewById(viewId);
      if (optional != null) {
        return optional;
      }
    }
    while (true);

    return null;
  }

  /**
   * The first present result wins. With no overriders, or all absent, the result is absent. Each
   * overrider must return a non-null Optional, because a null fails at isPresent.
   */
  public final Optional<Boolean> dispatchPrepareOptionsMenu(int featureId, Menu menu)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();
      Optional optional = overrider.overridePrepareOptionsMenu(featureId, menu);

      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchPreparePanel(int featureId, View view, Menu menu)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();
      Optional optional = overrider.overridePreparePanel(featureId, view, menu);

      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchMenuItemSelected(int featureId, MenuItem item)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }
      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();
      Optional optional = overrider.overrideMenuItemSelected(this.activity, featureId, item);

      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  /**
   * Null when no overrider supplies an inflater.
   */
  public final MenuInflater getMenuInflater()
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();
      MenuInflater inflater = overrider.getOverriddenMenuInflater();

      if (inflater != null) {
        return inflater;
      }
    }
    while (true);
    return null;
  }

  /**
   * True if any overrider claims the feature. Only the first claim is looked for.
   */
  public final boolean isFeatureOverridden(int featureId)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();

      if (overrider.overridesFeature(featureId)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  /**
   * True once an overrider has taken the view, and later overriders are not asked.
   */
  public final boolean dispatchSetContentView(View view)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();

      if (overrider.overrideSetContentView(view)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  public final boolean dispatchAddContentView(View view, ViewGroup.LayoutParams params)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();

      if (overrider.overrideAddContentView(view, params)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  public final boolean dispatchUpdateContentView(View view, ViewGroup.LayoutParams params)
  {
    Iterator iterator = this.overriders.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityOverrider overrider = (FbActivityOverrider)iterator.next();

      if (overrider.overrideUpdateContentView(view, params)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  /**
   * Create goes to each listener in turn. If the activity is finishing after a listener returns,
   * the loop stops and the method returns true.
   */
  public final boolean dispatchCreate(Bundle savedInstanceState)
  {
    ensureInitialized();

    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();

      listener.onActivityCreate(this.activity, savedInstanceState);

      // The check comes after the call, so the listener that finishes still runs fully while later
      // listeners are skipped.
      if (this.activity.isFinishing()) {
        return true;
      }
    }
    while (true);
    return false;
  }

  /**
   * Finishing is checked before each listener and once more after the loop, so a finish started by
   * the last listener is still reported.
   */
  public final boolean dispatchPreCreate(Bundle savedInstanceState)
  {
    ensureInitialized();

    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();

      if (this.activity.isFinishing()) {
        return true;
      }

      listener.onBeforeActivityCreate(this.activity, savedInstanceState);
    }
    while (true);
    return this.activity.isFinishing();
  }

  public final void dispatchResume()
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }
      FbActivityListener listener = (FbActivityListener)iterator.next();

      // Once the activity is finishing, no further listener gets onResume.
      if (this.activity.isFinishing()) {
        return;
      }

      listener.onResume(this.activity);
    }
    while (true);
  }

  public final void dispatchSaveInstanceState(Bundle outState)
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();

      listener.onSaveInstanceState(outState);
    }
  }

  public final void dispatchDestroy()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();

      listener.onDestroy();
    }
  }

  public final void dispatchStart()
  {
    ensureInitialized();
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onStart(this.activity);
    }
  }

  public final void dispatchNewIntent(Intent newIntent)
  {
    ensureInitialized();
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onNewIntent(this.activity, newIntent);
    }
  }

  public final void dispatchPause()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onPause(this.activity);
    }
  }

  /**
   * Clearing the flag means the next create, pre-create, start, restart or new-intent dispatch
   * re-sends onActivityInitialize to all current listeners.
   */
  public final void dispatchStop()
  {
    this.initialized = false;

    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onStop(this.activity);
    }
  }

  public final void dispatchRestart()
  {
    ensureInitialized();
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onRestart(this.activity);
    }
  }

  public final void dispatchPostStart()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onPostStart(this.activity);
    }
  }

  public final void dispatchUserInteraction()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onUserInteraction();
    }
  }

  public final void dispatchSearchRequested()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onSearchRequested();
    }
  }

  public final boolean dispatchException(Exception cause)
  {
    // The first listener returning true claims the exception, and later listeners are not asked.
    Iterator iterator = this.listeners.iterator(); do { if (!iterator.hasNext()) break;
      FbActivityListener listener = (FbActivityListener)iterator.next();

      if (listener.handleException(this.activity, cause)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  /**
   * The first present result wins. Listeners must return non-null Optionals here.
   */
  public final Optional<Boolean> dispatchNavigateUp()
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();
      Optional optional = listener.onNavigateUp();

      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchKeyDown(int keyCode, KeyEvent event) {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();
      Optional optional = listener.onKeyDown(this.activity, keyCode, event);
      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  public final Optional<Boolean> dispatchKeyUp(int keyCode, KeyEvent event)
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();
      Optional optional = listener.onKeyUp(this.activity, keyCode, event);

      if (optional.isPresent()) {
        return optional;
      }
    }
    while (true);
    return Optional.absent();
  }

  public final void dispatchBackground()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onBackground();
    }
  }

  public final void dispatchForeground()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onForeground();
    }
  }

  public final void dispatchDisplayChanged()
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onDisplayChanged();
    }
  }

  /**
   * The first non-null dialog wins. Null means no listener built one for this id.
   */
  public final Dialog dispatchCreateDialog(int id)
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }

      FbActivityListener listener = (FbActivityListener)iterator.next();

      Dialog dialog = listener.onCreateDialog(id);

      if (dialog != null) {
        return dialog;
      }
    }
    while (true);
    return null;
  }

  public final boolean dispatchPrepareDialog(int id, Dialog dialog)
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }
      FbActivityListener listener = (FbActivityListener)iterator.next();

      if (listener.onPrepareDialog(id, dialog)) {
        return true;
      }
    }
    while (true);
    return false;
  }

  /**
   * True as soon as one listener handles the request, and the rest are skipped.
   */
  public final boolean dispatchFinishRequested()
  {
    Iterator iterator = this.listeners.iterator(); do {
      if (!iterator.hasNext()) {
        break;
      }
      FbActivityListener listener = (FbActivityListener)iterator.next();

      if (listener.onFinishRequested()) {
        return true;
      }
    }
    while (true);
    return false;
  }

  public final void dispatchConfigurationChanged(Configuration newConfig)
  {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onConfigurationChanged(this.activity, newConfig);
    }
  }

  /**
   * Returns the live set, not a copy. A listener added through it skips addListener, so it is
   * never attached or consulted as an overrider.
   */
  public final Set<FbActivityListener> getListeners()
  {
    return this.listeners;
  }

  public final void dispatchTitleChanged() {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onTitleChanged();
    }
  }

  public final void dispatchAttachWindow() {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onAttachedToWindow();
    }
  }

  /**
   * Every listener is notified and the result is always false, whatever the listeners do.
   */
  public final boolean dispatchContextMenuClosed() {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onContextMenuClosed();
    }
    return false;
  }

  public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onActivityResult(this.activity, requestCode, resultCode, data);
    }
  }

  public final void dispatchUserLeave() {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onUserLeaveHint();
    }
  }

  public final void dispatchAttachFragment(Fragment fragment) {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onAttachFragment(this.activity, fragment);
    }
  }

  public final void dispatchFragmentsCreated() {
    Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
      FbActivityListener listener = (FbActivityListener)iterator.next();
      listener.onFragmentsCreated();
    }
  }

  // Notifies the listeners once until the next stop resets the flag.
  private void ensureInitialized()
  {
    if (!this.initialized) {
      this.initialized = true;
      Iterator iterator = this.listeners.iterator(); while (iterator.hasNext()) {
        FbActivityListener listener = (FbActivityListener)iterator.next();
        listener.onActivityInitialize(this.activity);
      }
    }
  }
}
