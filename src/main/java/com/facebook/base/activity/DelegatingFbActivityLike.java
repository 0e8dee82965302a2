/*
 * Implements FbFragmentActivityLike by routing every call to a static helper on
 * DelegatingFbFragmentFrameworkActivity. Each call passes the activity captured at construction as
 * the first argument, followed by the caller's arguments unchanged. The class holds no state
 * beyond that one reference, so each method's result, including null or false, is exactly what the
 * matching helper returns. Lifecycle, input, menu, dialog, fragment, injector and property calls
 * all take this same path. Code written against FbFragmentActivityLike can therefore drive that
 * activity without knowing its concrete type.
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
 * Package-private, so only code in com.facebook.base.activity can create one; every method is
 * final, so subclasses cannot change where a call is routed.
 */
class DelegatingFbActivityLike implements FbFragmentActivityLike {
  /**
   * The single activity that every forwarded call targets; it is final and package-private, so it
   * is fixed after construction but readable by other classes in this package.
   */
  final DelegatingFbFragmentFrameworkActivity activity;

  /**
   * Stores the reference without a null check, so a null activity is handed to every later helper
   * call as is.
   */
  DelegatingFbActivityLike(DelegatingFbFragmentFrameworkActivity activity) {
    this.activity = activity;
  }

  /**
   * Lifecycle callbacks from here through onStop each forward their Bundle, Intent or no argument
   * at all; since this class keeps no state, their relative order is whatever order the caller
   * invokes them in.
   */
  @Override
  public final void onCreate(Bundle bundle) {
    DelegatingFbFragmentFrameworkActivity.superOnCreate(this.activity, bundle);
  }

  @Override
  public final void onPostCreate(Bundle bundle) {
    DelegatingFbFragmentFrameworkActivity.superOnPostCreate(this.activity, bundle);
  }

  @Override
  public final void onRestoreInstanceState(Bundle bundle) {
    DelegatingFbFragmentFrameworkActivity.superOnRestoreInstanceState(this.activity, bundle);
  }

  @Override
  public final void onStart() {
    DelegatingFbFragmentFrameworkActivity.superOnStart(this.activity);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    DelegatingFbFragmentFrameworkActivity.superOnNewIntent(this.activity, intent);
  }

  @Override
  public final void onRestart() {
    DelegatingFbFragmentFrameworkActivity.superOnRestart(this.activity);
  }

  @Override
  public final void onResume() {
    DelegatingFbFragmentFrameworkActivity.superOnResume(this.activity);
  }

  @Override
  public final void onPostResume() {
    DelegatingFbFragmentFrameworkActivity.superOnPostResume(this.activity);
  }

  @Override
  public final void onPause() {
    DelegatingFbFragmentFrameworkActivity.superOnPause(this.activity);
  }

  /**
   * The helper's boolean is returned untouched, so whether the touch counts as consumed is decided
   * entirely by DelegatingFbFragmentFrameworkActivity.
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    return DelegatingFbFragmentFrameworkActivity.superDispatchTouchEvent(this.activity, ev);
  }

  @Override
  public final void onStop() {
    DelegatingFbFragmentFrameworkActivity.superOnStop(this.activity);
  }

  /**
   * Returns the helper's verdict on whether the exception was handled; the exception itself is
   * neither rethrown nor wrapped here.
   */
  @Override
  public final boolean handleException(Exception e) {
    return DelegatingFbFragmentFrameworkActivity.superHandleException(this.activity, e);
  }

  @Override
  public final boolean onSearchRequested() {
    return DelegatingFbFragmentFrameworkActivity.superOnSearchRequested(this.activity);
  }

  /**
   * Key codes and events pass through unchanged, and the consumed flag comes straight back from
   * the helper.
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    return DelegatingFbFragmentFrameworkActivity.superOnKeyDown(this.activity, keyCode, event);
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    return DelegatingFbFragmentFrameworkActivity.superOnKeyUp(this.activity, keyCode, event);
  }

  @Override
  public final void onDestroy() {
    DelegatingFbFragmentFrameworkActivity.superOnDestroy(this.activity);
  }

  @Override
  public final void onUserInteraction() {
    DelegatingFbFragmentFrameworkActivity.superOnUserInteraction(this.activity);
  }

  /**
   * Returns the helper's Dialog unchanged, including null, for the given id.
   */
  @Override
  public final Dialog onCreateDialog(int id) {
    return DelegatingFbFragmentFrameworkActivity.superOnCreateDialog(this.activity, id);
  }

  @Override
  public final void onPrepareDialog(int id, Dialog dialog) {
    DelegatingFbFragmentFrameworkActivity.superOnPrepareDialog(this.activity, id, dialog);
  }

  @Override
  public final void onLowMemory() {
    DelegatingFbFragmentFrameworkActivity.superOnLowMemory(this.activity);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    DelegatingFbFragmentFrameworkActivity.superOnConfigurationChanged(this.activity, newConfig);
  }

  /**
   * The injector is obtained from the helper on each call and is not cached in this object.
   */
  @Override
  public final FbInjector getInjector() {
    return DelegatingFbFragmentFrameworkActivity.superGetInjector(this.activity);
  }

  /**
   * The cast to T is unchecked, so a view of a different type than the caller expects fails with
   * ClassCastException at the caller's assignment, not here.
   */
  @Override
  public final <T extends View> T getView(int id) {
    return (T) DelegatingFbFragmentFrameworkActivity.superGetView(this.activity, id);
  }

  /**
   * A null tag is allowed by the annotation and is passed along as null.
   */
  @Override
  public final void addFragment(@Nullable String tag, Fragment fragment) {
    DelegatingFbFragmentFrameworkActivity.superAddFragment(this.activity, tag, fragment);
  }

  /**
   * Returns whatever Set the helper returns; no copy is made here.
   */
  @Override
  public final Set<FbActivityListener> getActivityListeners() {
    return DelegatingFbFragmentFrameworkActivity.superGetActivityListeners(this.activity);
  }

  @Override
  public final void registerDisposable(ListenableDisposable disposable) {
    DelegatingFbFragmentFrameworkActivity.superRegisterDisposable(this.activity, disposable);
  }

  @Override
  public final void onContentChanged() {
    DelegatingFbFragmentFrameworkActivity.superOnContentChanged(this.activity);
  }

  @Override
  public final View findViewById(int id) {
    return DelegatingFbFragmentFrameworkActivity.superFindViewById(this.activity, id);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    return DelegatingFbFragmentFrameworkActivity.superOnCreateOptionsMenu(this.activity, menu);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    return DelegatingFbFragmentFrameworkActivity.superOnPrepareOptionsMenu(this.activity, menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    return DelegatingFbFragmentFrameworkActivity.superOnOptionsItemSelected(this.activity, item);
  }

  @Override
  public final void onBackPressed() {
    DelegatingFbFragmentFrameworkActivity.superOnBackPressed(this.activity);
  }

  /**
   * Key and value are untyped Objects passed through as given; getProperty below reads back
   * through the matching helper with the same key.
   */
  @Override
  public final void setProperty(Object key, Object value) {
    DelegatingFbFragmentFrameworkActivity.superSetProperty(this.activity, key, value);
  }

  @Override
  public final Object getProperty(Object key) {
    return DelegatingFbFragmentFrameworkActivity.superGetProperty(this.activity, key);
  }

  @Override
  public final void onAttachedToWindow() {
    DelegatingFbFragmentFrameworkActivity.superOnAttachedToWindow(this.activity);
  }

  @Override
  public final FragmentManager getSupportFragmentManager() {
    return DelegatingFbFragmentFrameworkActivity.superGetSupportFragmentManager(this.activity);
  }

  @Override
  public final void onAttachFragment(Fragment fragment) {
    DelegatingFbFragmentFrameworkActivity.superOnAttachFragment(this.activity, fragment);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    DelegatingFbFragmentFrameworkActivity.superOnSaveInstanceState(this.activity, outState);
  }

  /**
   * The boolean, named isResumed here, is forwarded unchanged.
   */
  @Override
  public final void onWindowFocusChanged(boolean isResumed) {
    DelegatingFbFragmentFrameworkActivity.superOnWindowFocusChanged(this.activity, isResumed);
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    DelegatingFbFragmentFrameworkActivity.superOnCreateContextMenu(this.activity, menu, v, menuInfo);
  }

  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    return DelegatingFbFragmentFrameworkActivity.superOnContextItemSelected(this.activity, item);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    return DelegatingFbFragmentFrameworkActivity.superDispatchKeyEvent(this.activity, event);
  }

  @Override
  public final Window getWindow() {
    return DelegatingFbFragmentFrameworkActivity.superGetWindow(this.activity);
  }

  /**
   * The int argument, named featureId here, is handed to the helper unchanged.
   */
  @Override
  public final void setContentView(int featureId) {
    DelegatingFbFragmentFrameworkActivity.superSetContentView(this.activity, featureId);
  }

  @Override
  public final Intent getIntent() {
    return DelegatingFbFragmentFrameworkActivity.superGetIntent(this.activity);
  }

  @Override
  public final void setIntent(Intent intent) {
    DelegatingFbFragmentFrameworkActivity.superSetIntent(this.activity, intent);
  }

  @Override
  public final String getString(int resId) {
    return DelegatingFbFragmentFrameworkActivity.superGetString(this.activity, resId);
  }

  @Override
  public final Resources getResources() {
    return DelegatingFbFragmentFrameworkActivity.superGetResources(this.activity);
  }

  @Override
  public final void startActivity(Intent intent) {
    DelegatingFbFragmentFrameworkActivity.superStartActivity(this.activity, intent);
  }

  @Override
  public final void showDialog(int id) {
    DelegatingFbFragmentFrameworkActivity.superShowDialog(this.activity, id);
  }

  @Override
  public final MenuInflater getMenuInflater() {
    return DelegatingFbFragmentFrameworkActivity.superGetMenuInflater(this.activity);
  }

  @Override
  public final boolean isFinishing() {
    return DelegatingFbFragmentFrameworkActivity.superIsFinishing(this.activity);
  }

  /**
   * The parameter shadows the field: this.activity is the held target and activity is the Activity
   * being passed on, so the held reference itself never changes.
   */
  @Override
  public final void setActivity(Activity activity) {
    DelegatingFbFragmentFrameworkActivity.superSetActivity(this.activity, activity);
  }

  /**
   * Fragment, intent and request code reach the helper in the same order they were received.
   */
  @Override
  public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
    DelegatingFbFragmentFrameworkActivity.superStartActivityFromFragment(this.activity, fragment, intent, requestCode);
  }

  /**
   * Request code, result code and intent are forwarded in the same order.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    DelegatingFbFragmentFrameworkActivity.superOnActivityResult(this.activity, requestCode, resultCode, intent);
  }
}
