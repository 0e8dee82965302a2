/*
 * Implements every FbFragmentActivityLike call by combining the activity's listeners, reached
 * through an FbActivityListenerDispatcher, with a wrapped FbFragmentActivityLike that does the
 * framework's default work. setActivity must run before onCreate, because it creates the
 * dispatcher that every other call uses. Calls on the way up run the wrapped implementation first
 * and then the listeners. Calls on the way down (pause, stop, destroy) reach the listeners first.
 * For calls that can be taken over, the listeners' answer wins, and the wrapped implementation
 * runs only when they decline.
 */
package com.facebook.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.facebook.common.activitylistener.FbActivityListener;
import com.facebook.common.dispose.ListenableDisposable;
import com.google.common.base.Optional;
import com.facebook.inject.FbInjector;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * The behaviour of the app's activities: each lifecycle call goes to the activity's listeners
 * through an FbActivityListenerDispatcher and to the framework's implementation through the
 * activity's FbFragmentActivityLike. The listeners are the injector's FbActivityListener set,
 * added when the activity is created.
 */
public class FbFragmentActivityDelegate implements FbFragmentActivityLike {
  /**
   * The framework's own implementation, where every call not taken by a listener ends up.
   */
  private final FbFragmentActivityLike superLike;
  /**
   * Insertion-ordered, so disposables are disposed in the order they were registered. Registering
   * an equal disposable twice keeps it once.
   */
  private final Set<ListenableDisposable> disposables = new LinkedHashSet<>();
  /**
   * Backs setProperty and getProperty. Because it is a HashMap, a null key is allowed, and
   * getProperty returns null both for a missing key and for a key stored with null.
   */
  private final Map<Object, Object> properties = new HashMap<>();
  /**
   * Null until setActivity runs, so any method that reads it before then throws a
   * NullPointerException.
   */
  private FbActivityListenerDispatcher dispatcher;

  public FbFragmentActivityDelegate(FbFragmentActivityLike superLike) {
    this.superLike = superLike;
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The injector's listener set is added on every onCreate, into the dispatcher that setActivity
    // made, so setActivity has to come first.
    for (FbActivityListener listener : getInjector().getSet(FbActivityListener.class)) {
      dispatcher.addListener(listener);
    }
    // Listeners see the bundle before the wrapped onCreate. A true result skips dispatchCreate,
    // but the wrapped onCreate still runs.
    boolean finishing = dispatcher.dispatchPreCreate(bundle);
    superLike.onCreate(bundle);
    if (!finishing) {
      dispatcher.dispatchCreate(bundle);
    }
  }

  @Override
  public void onPostCreate(Bundle bundle) {
    superLike.onPostCreate(bundle);
  }

  @Override
  public void onRestoreInstanceState(Bundle bundle) {
    superLike.onRestoreInstanceState(bundle);
  }

  @Override
  public void onStart() {
    superLike.onStart();
    // Listeners get start and then post-start, both after the wrapped onStart.
    dispatcher.dispatchStart();
    dispatcher.dispatchPostStart();
  }

  @Override
  public void onNewIntent(Intent intent) {
    superLike.onNewIntent(intent);
    dispatcher.dispatchNewIntent(intent);
  }

  @Override
  public void onRestart() {
    superLike.onRestart();
    dispatcher.dispatchRestart();
  }

  @Override
  public void onResume() {
    superLike.onResume();
    dispatcher.dispatchResume();
  }

  @Override
  public void onPostResume() {
    superLike.onPostResume();
  }

  @Override
  public void onPause() {
    // Listeners are paused before the wrapped implementation, which is the reverse of onResume.
    dispatcher.dispatchPause();
    superLike.onPause();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return superLike.dispatchTouchEvent(ev);
  }

  @Override
  public void onStop() {
    dispatcher.dispatchStop();
    superLike.onStop();
  }

  @Override
  public boolean handleException(Exception e) {
    // The || short-circuits: when a listener reports the exception handled, the wrapped
    // handleException is never called.
    return dispatcher.dispatchException(e) || superLike.handleException(e);
  }

  @Override
  public boolean onSearchRequested() {
    // Listeners are told first, but their result is ignored, so the answer always comes from the
    // wrapped implementation.
    dispatcher.dispatchSearchRequested();
    return superLike.onSearchRequested();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Optional<Boolean> handled = dispatcher.dispatchKeyDown(keyCode, event);
    // Absent means no listener took the key. A present value is returned as it is, even false, so
    // a listener's false also keeps the wrapped onKeyDown from running.
    return handled.isPresent() ? handled.get() : superLike.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    Optional<Boolean> handled = dispatcher.dispatchKeyUp(keyCode, event);
    return handled.isPresent() ? handled.get() : superLike.onKeyUp(keyCode, event);
  }

  @Override
  public void onDestroy() {
    // The order is listeners, then every registered disposable, then the wrapped onDestroy.
    // Clearing the set means a second onDestroy disposes nothing again.
    dispatcher.dispatchDestroy();
    for (ListenableDisposable disposable : disposables) {
      disposable.dispose();
    }
    disposables.clear();
    superLike.onDestroy();
  }

  @Override
  public void onUserInteraction() {
    superLike.onUserInteraction();
    dispatcher.dispatchUserInteraction();
  }

  @Override
  public Dialog onCreateDialog(int id) {
    // A null dialog from the listeners falls through to the wrapped onCreateDialog.
    Dialog dialog = dispatcher.dispatchCreateDialog(id);
    return dialog != null ? dialog : superLike.onCreateDialog(id);
  }

  @Override
  public void onPrepareDialog(int id, Dialog dialog) {
    // True from the listeners means they prepared the dialog, so the wrapped preparation is
    // skipped.
    if (!dispatcher.dispatchPrepareDialog(id, dialog)) {
      superLike.onPrepareDialog(id, dialog);
    }
  }

  @Override
  public void onLowMemory() {
    superLike.onLowMemory();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    superLike.onConfigurationChanged(newConfig);
    dispatcher.dispatchConfigurationChanged(newConfig);
  }

  @Override
  public FbInjector getInjector() {
    return superLike.getInjector();
  }

  @Override
  public <T extends View> T getView(int id) {
    // Goes through this class's findViewById, so overriders apply. The cast is unchecked, so a
    // view of another type fails at the caller's assignment.
    return (T) findViewById(id);
  }

  @Override
  public void addFragment(@Nullable String tag, Fragment fragment) {
    superLike.addFragment(tag, fragment);
  }

  @Override
  public Set<FbActivityListener> getActivityListeners() {
    return dispatcher.getListeners();
  }

  @Override
  public void registerDisposable(ListenableDisposable disposable) {
    disposables.add(disposable);
  }

  @Override
  public void onContentChanged() {
    superLike.onContentChanged();
  }

  @Override
  public View findViewById(int id) {
    Optional<View> view = dispatcher.findView(id);
    // There are three outcomes. Null from the dispatcher defers to the wrapped lookup. Absent
    // yields a null view without asking the wrapped lookup. Present yields that view.
    return view != null ? view.orNull() : superLike.findViewById(id);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return superLike.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Asked for Window.FEATURE_OPTIONS_PANEL. Absent falls back to the wrapped
    // onPrepareOptionsMenu, and a present value is returned unchanged.
    Optional<Boolean> prepared = dispatcher.dispatchPrepareOptionsMenu(Window.FEATURE_OPTIONS_PANEL, menu);
    return prepared.isPresent() ? prepared.get() : superLike.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Optional<Boolean> handled = dispatcher.dispatchMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    return handled.isPresent() ? handled.get() : superLike.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // True means a listener consumed the back press, so the wrapped back handling is skipped.
    if (!dispatcher.onBackPressed()) {
      superLike.onBackPressed();
    }
  }

  @Override
  public void setProperty(Object key, Object value) {
    properties.put(key, value);
  }

  @Override
  public Object getProperty(Object key) {
    return properties.get(key);
  }

  @Override
  public void onAttachedToWindow() {
    superLike.onAttachedToWindow();
    dispatcher.dispatchAttachWindow();
  }

  @Override
  public FragmentManager getSupportFragmentManager() {
    return superLike.getSupportFragmentManager();
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    superLike.onAttachFragment(fragment);
    dispatcher.dispatchAttachFragment(fragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    superLike.onSaveInstanceState(outState);
    dispatcher.dispatchSaveInstanceState(outState);
  }

  @Override
  public void onWindowFocusChanged(boolean isResumed) {
    superLike.onWindowFocusChanged(isResumed);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    superLike.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    return superLike.onContextItemSelected(item);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return superLike.dispatchKeyEvent(event);
  }

  @Override
  public Window getWindow() {
    return superLike.getWindow();
  }

  @Override
  public void setContentView(int featureId) {
    superLike.setContentView(featureId);
  }

  @Override
  public Intent getIntent() {
    return superLike.getIntent();
  }

  @Override
  public void setIntent(Intent intent) {
    superLike.setIntent(intent);
  }

  @Override
  public String getString(int resId) {
    return superLike.getString(resId);
  }

  @Override
  public Resources getResources() {
    return superLike.getResources();
  }

  @Override
  public void startActivity(Intent intent) {
    superLike.startActivity(intent);
  }

  @Override
  public void showDialog(int id) {
    superLike.showDialog(id);
  }

  @Override
  public MenuInflater getMenuInflater() {
    MenuInflater inflater = dispatcher.getMenuInflater();
    // Null from the dispatcher falls back to the wrapped inflater.
    return inflater != null ? inflater : superLike.getMenuInflater();
  }

  @Override
  public boolean isFinishing() {
    return superLike.isFinishing();
  }

  @Override
  public void setActivity(Activity activity) {
    // Replaces any earlier dispatcher along with its listeners. onCreate then fills the new one
    // from the injector.
    this.dispatcher = new FbActivityListenerDispatcher(activity, superLike);
  }

  @Override
  public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
    superLike.startActivityFromFragment(fragment, intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    superLike.onActivityResult(requestCode, resultCode, intent);
    dispatcher.dispatchActivityResult(requestCode, resultCode, intent);
  }
}
