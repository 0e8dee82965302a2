/*
 * Routes every overridden lifecycle, input, menu, dialog and view-lookup callback of a support
 * FragmentActivity to delegateLike instead of running the framework code directly. For each
 * override, a private callSuper method runs the FragmentActivity implementation. A package-private
 * static super helper exposes that method, so code in this package that holds an activity can
 * reach the framework behaviour without re-entering the override. Other static helpers reach the
 * delegate's listeners, disposables and properties, or call plain Activity methods. Both delegate
 * objects exist from construction on.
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
import com.facebook.inject.FbInjector;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * The FragmentActivity the app's activities extend. Its lifecycle goes through an
 * FbFragmentActivityDelegate, which tells the activity's listeners and calls back here, through
 * DelegatingFbActivityLike and the static super* helpers, for the framework's own implementation.
 */
public class DelegatingFbFragmentFrameworkActivity extends android.support.v4.app.FragmentActivity {
  /**
   * Declared before delegateLike because field initializers run in textual order and delegateLike
   * wraps this object. It is package-private so the static helpers can reach its listeners,
   * disposables and properties.
   */
  final FbFragmentActivityDelegate delegate = new FbFragmentActivityDelegate(new DelegatingFbActivityLike(this));
  /**
   * Every override below forwards to this wrapper around delegate.
   */
  private final FbFragmentActivityLike delegateLike = new FbFragmentActivityDelegateLike(delegate);

  /**
   * Gives the wrapper this activity in the constructor, after both fields are set and before the
   * framework delivers any lifecycle callback.
   */
  public DelegatingFbFragmentFrameworkActivity() {
    delegateLike.setActivity(this);
  }

  /**
   * Goes through delegateLike; superGetInjector, by contrast, asks FbInjector.get for this
   * activity directly.
   */
  public FbInjector getInjector() {
    return delegateLike.getInjector();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Does not call super.onCreate itself: FragmentActivity.onCreate runs only if the call chain
    // reaches superOnCreate, and Android throws SuperNotCalledException when it never runs. The
    // same holds for onStart, onRestart, onResume, onPause, onStop and onDestroy below.
    delegateLike.onCreate(bundle);
  }

  /**
   * Private, so outside code reaches FragmentActivity.onCreate only through superOnCreate; calling
   * onCreate instead would re-enter delegateLike. Every callSuper method below follows this
   * pattern.
   */
  private void callSuperOnCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  protected void onStart() {
    delegateLike.onStart();
  }

  private void callSuperOnStart() {
    super.onStart();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    delegateLike.onNewIntent(intent);
  }

  private void callSuperOnNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onRestart() {
    delegateLike.onRestart();
  }

  private void callSuperOnRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    delegateLike.onResume();
  }

  private void callSuperOnResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    delegateLike.onPause();
  }

  private void callSuperOnPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    delegateLike.onStop();
  }

  private void callSuperOnStop() {
    super.onStop();
  }

  @Override
  public boolean onSearchRequested() {
    return delegateLike.onSearchRequested();
  }

  private boolean callSuperOnSearchRequested() {
    return super.onSearchRequested();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The boolean the delegate returns is what the framework treats as handled; the framework's
    // own answer is available through superOnKeyDown.
    return delegateLike.onKeyDown(keyCode, event);
  }

  private boolean callSuperOnKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return delegateLike.onKeyUp(keyCode, event);
  }

  private boolean callSuperOnKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    delegateLike.onDestroy();
  }

  private void callSuperOnDestroy() {
    super.onDestroy();
  }

  @Override
  public void onUserInteraction() {
    delegateLike.onUserInteraction();
  }

  private void callSuperOnUserInteraction() {
    super.onUserInteraction();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Returns whatever the delegate returns; the framework default, which yields null for ids it
    // doesn't know, is reachable through superOnCreateDialog.
    return delegateLike.onCreateDialog(id);
  }

  private Dialog callSuperOnCreateDialog(int id) {
    return super.onCreateDialog(id);
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    delegateLike.onPrepareDialog(id, dialog);
  }

  private void callSuperOnPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    delegateLike.onConfigurationChanged(newConfig);
  }

  private void callSuperOnConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public <T extends View> T findViewById(int id) {
    return (T) delegateLike.findViewById(id);
  }

  private View callSuperFindViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return delegateLike.onPrepareOptionsMenu(menu);
  }

  private boolean callSuperOnPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return delegateLike.onOptionsItemSelected(item);
  }

  private boolean callSuperOnOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // MainActivity's call to super lands here, so the framework's back handling runs only if the
    // delegate reaches superOnBackPressed.
    delegateLike.onBackPressed();
  }

  private void callSuperOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onAttachedToWindow() {
    delegateLike.onAttachedToWindow();
  }

  private void callSuperOnAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    delegateLike.onAttachFragment(fragment);
  }

  private void callSuperOnAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The framework saves view and fragment state only through superOnSaveInstanceState.
    delegateLike.onSaveInstanceState(outState);
  }

  private void callSuperOnSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public MenuInflater getMenuInflater() {
    return delegateLike.getMenuInflater();
  }

  private MenuInflater callSuperGetMenuInflater() {
    return super.getMenuInflater();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    delegateLike.onActivityResult(requestCode, resultCode, intent);
  }

  private void callSuperOnActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
  }

  static void superOnCreate(DelegatingFbFragmentFrameworkActivity activity, Bundle bundle) {
    activity.callSuperOnCreate(bundle);
  }

  /**
   * This class does not override onPostCreate, so this runs the FragmentActivity version, or a
   * subclass override. The same holds for the other helpers that call a plain activity method,
   * such as onRestoreInstanceState, onPostResume, dispatchTouchEvent, onLowMemory and
   * onCreateOptionsMenu.
   */
  static void superOnPostCreate(DelegatingFbFragmentFrameworkActivity activity, Bundle bundle) {
    activity.onPostCreate(bundle);
  }

  static void superOnRestoreInstanceState(DelegatingFbFragmentFrameworkActivity activity, Bundle bundle) {
    activity.onRestoreInstanceState(bundle);
  }

  static void superOnStart(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnStart();
  }

  static void superOnNewIntent(DelegatingFbFragmentFrameworkActivity activity, Intent intent) {
    activity.callSuperOnNewIntent(intent);
  }

  static void superOnRestart(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnRestart();
  }

  static void superOnResume(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnResume();
  }

  static void superOnPostResume(DelegatingFbFragmentFrameworkActivity activity) {
    activity.onPostResume();
  }

  static void superOnPause(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnPause();
  }

  static boolean superDispatchTouchEvent(DelegatingFbFragmentFrameworkActivity activity, MotionEvent ev) {
    return activity.dispatchTouchEvent(ev);
  }

  static void superOnStop(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnStop();
  }

  /**
   * Ignores both arguments and always reports the exception as unhandled.
   */
  static boolean superHandleException(DelegatingFbFragmentFrameworkActivity activity, Exception e) {
    return false;
  }

  static boolean superOnSearchRequested(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.callSuperOnSearchRequested();
  }

  static boolean superOnKeyDown(DelegatingFbFragmentFrameworkActivity activity, int keyCode, KeyEvent event) {
    return activity.callSuperOnKeyDown(keyCode, event);
  }

  static boolean superOnKeyUp(DelegatingFbFragmentFrameworkActivity activity, int keyCode, KeyEvent event) {
    return activity.callSuperOnKeyUp(keyCode, event);
  }

  static void superOnDestroy(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnDestroy();
  }

  static void superOnUserInteraction(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnUserInteraction();
  }

  static Dialog superOnCreateDialog(DelegatingFbFragmentFrameworkActivity activity, int id) {
    return activity.callSuperOnCreateDialog(id);
  }

  static void superOnPrepareDialog(DelegatingFbFragmentFrameworkActivity activity, int id, Dialog dialog) {
    activity.callSuperOnPrepareDialog(id, dialog);
  }

  static void superOnLowMemory(DelegatingFbFragmentFrameworkActivity activity) {
    activity.onLowMemory();
  }

  static void superOnConfigurationChanged(DelegatingFbFragmentFrameworkActivity activity, Configuration newConfig) {
    activity.callSuperOnConfigurationChanged(newConfig);
  }

  /**
   * Skips delegateLike and looks up the injector for this activity directly.
   */
  static FbInjector superGetInjector(DelegatingFbFragmentFrameworkActivity activity) {
    return FbInjector.get(activity);
  }

  /**
   * Unlike superFindViewById, this calls the overriding findViewById and so goes back into
   * delegateLike.
   */
  static View superGetView(DelegatingFbFragmentFrameworkActivity activity, int id) {
    return activity.findViewById(id);
  }

  /**
   * Adds the fragment with no container view, under a tag that may be null. commit schedules the
   * transaction instead of running it at once, and it throws IllegalStateException after the
   * activity's state has been saved.
   */
  static void superAddFragment(DelegatingFbFragmentFrameworkActivity activity, @Nullable String tag, Fragment fragment) {
    activity.getSupportFragmentManager().beginTransaction().add(fragment, tag).commit();
  }

  /**
   * This helper and the disposable and property helpers below read or change the delegate's own
   * state rather than the framework's.
   */
  static Set<FbActivityListener> superGetActivityListeners(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.delegate.getActivityListeners();
  }

  static void superRegisterDisposable(DelegatingFbFragmentFrameworkActivity activity, ListenableDisposable disposable) {
    activity.delegate.registerDisposable(disposable);
  }

  static void superOnContentChanged(DelegatingFbFragmentFrameworkActivity activity) {
    activity.onContentChanged();
  }

  static View superFindViewById(DelegatingFbFragmentFrameworkActivity activity, int id) {
    return activity.callSuperFindViewById(id);
  }

  static boolean superOnCreateOptionsMenu(DelegatingFbFragmentFrameworkActivity activity, Menu menu) {
    return activity.onCreateOptionsMenu(menu);
  }

  static boolean superOnPrepareOptionsMenu(DelegatingFbFragmentFrameworkActivity activity, Menu menu) {
    return activity.callSuperOnPrepareOptionsMenu(menu);
  }

  static boolean superOnOptionsItemSelected(DelegatingFbFragmentFrameworkActivity activity, MenuItem item) {
    return activity.callSuperOnOptionsItemSelected(item);
  }

  static void superOnBackPressed(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnBackPressed();
  }

  static void superSetProperty(DelegatingFbFragmentFrameworkActivity activity, Object key, Object value) {
    activity.delegate.setProperty(key, value);
  }

  static Object superGetProperty(DelegatingFbFragmentFrameworkActivity activity, Object key) {
    return activity.delegate.getProperty(key);
  }

  static void superOnAttachedToWindow(DelegatingFbFragmentFrameworkActivity activity) {
    activity.callSuperOnAttachedToWindow();
  }

  static FragmentManager superGetSupportFragmentManager(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.getSupportFragmentManager();
  }

  static void superOnAttachFragment(DelegatingFbFragmentFrameworkActivity activity, Fragment fragment) {
    activity.callSuperOnAttachFragment(fragment);
  }

  static void superOnSaveInstanceState(DelegatingFbFragmentFrameworkActivity activity, Bundle outState) {
    activity.callSuperOnSaveInstanceState(outState);
  }

  static void superOnWindowFocusChanged(DelegatingFbFragmentFrameworkActivity activity, boolean isResumed) {
    activity.onWindowFocusChanged(isResumed);
  }

  static void superOnCreateContextMenu(DelegatingFbFragmentFrameworkActivity activity, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    activity.onCreateContextMenu(menu, v, menuInfo);
  }

  static boolean superOnContextItemSelected(DelegatingFbFragmentFrameworkActivity activity, MenuItem item) {
    return activity.onContextItemSelected(item);
  }

  static boolean superDispatchKeyEvent(DelegatingFbFragmentFrameworkActivity activity, KeyEvent event) {
    return activity.dispatchKeyEvent(event);
  }

  static Window superGetWindow(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.getWindow();
  }

  static void superSetContentView(DelegatingFbFragmentFrameworkActivity activity, int featureId) {
    activity.setContentView(featureId);
  }

  static Intent superGetIntent(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.getIntent();
  }

  static void superSetIntent(DelegatingFbFragmentFrameworkActivity activity, Intent intent) {
    activity.setIntent(intent);
  }

  static String superGetString(DelegatingFbFragmentFrameworkActivity activity, int resId) {
    return activity.getString(resId);
  }

  static Resources superGetResources(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.getResources();
  }

  static void superStartActivity(DelegatingFbFragmentFrameworkActivity activity, Intent intent) {
    activity.startActivity(intent);
  }

  static void superShowDialog(DelegatingFbFragmentFrameworkActivity activity, int id) {
    activity.showDialog(id);
  }

  /**
   * Returns the framework inflater, while getMenuInflater goes through delegateLike.
   */
  static MenuInflater superGetMenuInflater(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.callSuperGetMenuInflater();
  }

  static boolean superIsFinishing(DelegatingFbFragmentFrameworkActivity activity) {
    return activity.isFinishing();
  }

  /**
   * Hands any Activity straight to the delegate; the constructor instead gives this activity to
   * delegateLike.
   */
  static void superSetActivity(DelegatingFbFragmentFrameworkActivity delegatingActivity, Activity activity) {
    delegatingActivity.delegate.setActivity(activity);
  }

  static void superStartActivityFromFragment(DelegatingFbFragmentFrameworkActivity activity, Fragment fragment, Intent intent, int requestCode) {
    activity.startActivityFromFragment(fragment, intent, requestCode);
  }

  /**
   * FragmentActivity.onActivityResult passes results on to fragments, so results of activities
   * started through superStartActivityFromFragment reach those fragments only when the delegate
   * calls this.
   */
  static void superOnActivityResult(DelegatingFbFragmentFrameworkActivity activity, int requestCode, int resultCode, Intent intent) {
    activity.callSuperOnActivityResult(requestCode, resultCode, intent);
  }
}
