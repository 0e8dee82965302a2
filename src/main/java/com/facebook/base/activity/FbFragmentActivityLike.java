/*
 * Declares the surface shared by an activity's delegate and the framework's own implementation, so
 * FbFragmentActivityDelegate can implement it by wrapping another instance of it. It mirrors the
 * Activity lifecycle, menu, dialog, key, view and intent calls. It adds app-level calls for the
 * injector, activity listeners, disposables, per-activity properties and setActivity.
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
 * What an activity of the app can be asked, either of the activity through its delegate or of the
 * framework's own implementation.
 */
public interface FbFragmentActivityLike extends FbActivitySuper {
  void onCreate(Bundle bundle);

  void onPostCreate(Bundle bundle);

  void onRestoreInstanceState(Bundle bundle);

  void onStart();

  void onNewIntent(Intent intent);

  void onRestart();

  void onResume();

  void onPostResume();

  void onPause();

  boolean dispatchTouchEvent(MotionEvent ev);

  void onStop();

  /**
   * In the delegate, listeners are asked first, and the wrapped implementation is asked only if
   * none of them handled the exception.
   */
  boolean handleException(Exception e);

  boolean onSearchRequested();

  boolean onKeyDown(int keyCode, KeyEvent event);

  boolean onKeyUp(int keyCode, KeyEvent event);

  void onDestroy();

  void onUserInteraction();

  Dialog onCreateDialog(int id);

  void onPrepareDialog(int id, Dialog dialog);

  void onLowMemory();

  void onConfigurationChanged(Configuration newConfig);

  /**
   * In the delegate, onCreate takes its FbActivityListener set from this injector.
   */
  FbInjector getInjector();

  <T extends View> T getView(int id);

  void addFragment(@Nullable String tag, Fragment fragment);

  Set<FbActivityListener> getActivityListeners();

  /**
   * In the delegate, each registered disposable is disposed once during onDestroy, in registration
   * order.
   */
  void registerDisposable(ListenableDisposable disposable);

  void onContentChanged();

  View findViewById(int id);

  boolean onCreateOptionsMenu(Menu menu);

  boolean onPrepareOptionsMenu(Menu menu);

  boolean onOptionsItemSelected(MenuItem item);

  void onBackPressed();

  /**
   * In the delegate, any object can be a key, and setting an equal key again replaces the stored
   * value.
   */
  void setProperty(Object key, Object value);

  Object getProperty(Object key);

  void onAttachedToWindow();

  FragmentManager getSupportFragmentManager();

  void onAttachFragment(Fragment fragment);

  void onSaveInstanceState(Bundle outState);

  void onWindowFocusChanged(boolean isResumed);

  void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);

  boolean onContextItemSelected(MenuItem item);

  boolean dispatchKeyEvent(KeyEvent event);

  Window getWindow();

  void setContentView(int featureId);

  Intent getIntent();

  void setIntent(Intent intent);

  String getString(int resId);

  Resources getResources();

  void startActivity(Intent intent);

  void showDialog(int id);

  MenuInflater getMenuInflater();

  boolean isFinishing();

  /**
   * On the delegate this must run before onCreate, which needs the dispatcher it creates.
   */
  void setActivity(Activity activity);

  void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode);

  void onActivityResult(int requestCode, int resultCode, Intent intent);
}
