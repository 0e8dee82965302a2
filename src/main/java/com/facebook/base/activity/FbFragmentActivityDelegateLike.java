/*
 * Implements FbFragmentActivityLike by forwarding each call to the matching instance method of one
 * FbFragmentActivityDelegate fixed at construction. Arguments pass through unchanged, and whatever
 * the delegate returns is returned. It keeps no state of its own, so call order, null handling and
 * side effects all belong to the delegate. It has the same shape as DelegatingFbActivityLike, but
 * calls instance methods on a delegate object instead of static helpers that take an activity.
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
 * Package-private with final methods, so only this package can create it and no subclass can
 * reroute a call.
 */
class FbFragmentActivityDelegateLike implements FbFragmentActivityLike {
  /**
   * The one delegate every call reaches; it is final and package-private, so it cannot be swapped
   * after construction.
   */
  final FbFragmentActivityDelegate delegate;

  /**
   * No null check is made here, so a null delegate makes each later call throw
   * NullPointerException.
   */
  FbFragmentActivityDelegateLike(FbFragmentActivityDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Lifecycle methods pass their Bundle or Intent straight on; ordering between them is enforced,
   * if at all, by the delegate, since this wrapper tracks nothing.
   */
  @Override
  public final void onCreate(Bundle bundle) {
    this.delegate.onCreate(bundle);
  }

  @Override
  public final void onPostCreate(Bundle bundle) {
    this.delegate.onPostCreate(bundle);
  }

  @Override
  public final void onRestoreInstanceState(Bundle bundle) {
    this.delegate.onRestoreInstanceState(bundle);
  }

  @Override
  public final void onStart() {
    this.delegate.onStart();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    this.delegate.onNewIntent(intent);
  }

  @Override
  public final void onRestart() {
    this.delegate.onRestart();
  }

  @Override
  public final void onResume() {
    this.delegate.onResume();
  }

  @Override
  public final void onPostResume() {
    this.delegate.onPostResume();
  }

  @Override
  public final void onPause() {
    this.delegate.onPause();
  }

  /**
   * Whether the touch is consumed is the delegate's boolean, returned as is.
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    return this.delegate.dispatchTouchEvent(ev);
  }

  @Override
  public final void onStop() {
    this.delegate.onStop();
  }

  /**
   * Returns the delegate's verdict on whether the exception was handled, with no rethrow or
   * wrapping here.
   */
  @Override
  public final boolean handleException(Exception cause) {
    return this.delegate.handleException(cause);
  }

  @Override
  public final boolean onSearchRequested() {
    return this.delegate.onSearchRequested();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    return this.delegate.onKeyDown(keyCode, event);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    return this.delegate.onKeyUp(keyCode, event);
  }

  @Override
  public final void onDestroy() {
    this.delegate.onDestroy();
  }

  @Override
  public final void onUserInteraction() {
    this.delegate.onUserInteraction();
  }

  /**
   * Returns the delegate's Dialog unchanged, null included.
   */
  @Override
  public final Dialog onCreateDialog(int id) {
    return this.delegate.onCreateDialog(id);
  }

  @Override
  public final void onPrepareDialog(int id, Dialog dialog) {
    this.delegate.onPrepareDialog(id, dialog);
  }

  @Override
  public final void onLowMemory() {
    this.delegate.onLowMemory();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    this.delegate.onConfigurationChanged(newConfig);
  }

  @Override
  public final FbInjector getInjector() {
    return this.delegate.getInjector();
  }

  /**
   * The cast to T is unchecked, so a wrong view type surfaces as ClassCastException at the
   * caller's assignment.
   */
  @Override
  public final <T extends View> T getView(int id) {
    return (T) this.delegate.getView(id);
  }

  @Override
  public final void addFragment(@Nullable String tag, Fragment fragment) {
    this.delegate.addFragment(tag, fragment);
  }

  /**
   * Returns whatever Set the delegate returns, without copying it.
   */
  @Override
  public final Set<FbActivityListener> getActivityListeners() {
    return this.delegate.getActivityListeners();
  }

  @Override
  public final void registerDisposable(ListenableDisposable disposable) {
    this.delegate.registerDisposable(disposable);
  }

  @Override
  public final View findViewById(int id) {
    return this.delegate.findViewById(id);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    return this.delegate.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    return this.delegate.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    return this.delegate.onOptionsItemSelected(item);
  }

  @Override
  public final void onBackPressed() {
    this.delegate.onBackPressed();
  }

  @Override
  public final void onContentChanged() {
    this.delegate.onContentChanged();
  }

  /**
   * Untyped key and value go straight to the delegate, and getProperty reads back through it with
   * the same key.
   */
  @Override
  public final void setProperty(Object key, Object value) {
    this.delegate.setProperty(key, value);
  }

  @Override
  public final Object getProperty(Object key) {
    return this.delegate.getProperty(key);
  }

  @Override
  public final void onAttachedToWindow() {
    this.delegate.onAttachedToWindow();
  }

  @Override
  public final FragmentManager getSupportFragmentManager() {
    return this.delegate.getSupportFragmentManager();
  }

  @Override
  public final void onAttachFragment(Fragment fragment) {
    this.delegate.onAttachFragment(fragment);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    this.delegate.onSaveInstanceState(outState);
  }

  /**
   * The boolean, named isResumed here, is forwarded unchanged.
   */
  @Override
  public final void onWindowFocusChanged(boolean isResumed) {
    this.delegate.onWindowFocusChanged(isResumed);
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    this.delegate.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    return this.delegate.onContextItemSelected(item);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    return this.delegate.dispatchKeyEvent(event);
  }

  @Override
  public final Window getWindow() {
    return this.delegate.getWindow();
  }

  /**
   * The int, named featureId here, reaches the delegate unchanged.
   */
  @Override
  public final void setContentView(int featureId) {
    this.delegate.setContentView(featureId);
  }

  @Override
  public final Intent getIntent() {
    return this.delegate.getIntent();
  }

  @Override
  public final void setIntent(Intent intent) {
    this.delegate.setIntent(intent);
  }

  @Override
  public final String getString(int resId) {
    return this.delegate.getString(resId);
  }

  @Override
  public final Resources getResources() {
    return this.delegate.getResources();
  }

  @Override
  public final void startActivity(Intent intent) {
    this.delegate.startActivity(intent);
  }

  @Override
  public final void showDialog(int id) {
    this.delegate.showDialog(id);
  }

  @Override
  public final MenuInflater getMenuInflater() {
    return this.delegate.getMenuInflater();
  }

  @Override
  public final boolean isFinishing() {
    return this.delegate.isFinishing();
  }

  /**
   * Only the delegate receives the new Activity; the delegate field held here stays the same.
   */
  @Override
  public final void setActivity(Activity activity) {
    this.delegate.setActivity(activity);
  }

  @Override
  public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
    this.delegate.startActivityFromFragment(fragment, intent, requestCode);
  }

  /**
   * Request code, result code and data are forwarded in the same order they arrive.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    this.delegate.onActivityResult(requestCode, resultCode, data);
  }
}
