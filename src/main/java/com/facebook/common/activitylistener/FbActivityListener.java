/*
 * Callback set for an activity's lifecycle, input, dialog and fragment events. Every method has a
 * default body, so a listener overrides only the ones it needs. Most calls carry the activity, but
 * onDestroy, onSaveInstanceState and the window and dialog calls do not, so a listener that needs
 * the activity there has to keep it from an earlier call.
 */
package com.facebook.common.activitylistener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.google.common.base.Optional;

/**
 * Told of an activity's lifecycle. Each call does nothing, answers nothing or declines unless a
 * listener overrides it.
 */
public interface FbActivityListener {
  default void onActivityInitialize(Activity activity) {}

  default void onBeforeActivityCreate(Activity activity, Bundle savedInstanceState) {}

  default void onActivityCreate(Activity activity, Bundle savedInstanceState) {}

  default void onStart(Activity activity) {}

  default void onPostStart(Activity activity) {}

  default void onRestart(Activity activity) {}

  default void onResume(Activity activity) {}

  default void onPause(Activity activity) {}

  default void onStop(Activity activity) {}

  default void onDestroy() {}

  default void onSaveInstanceState(Bundle outState) {}

  default void onNewIntent(Activity activity, Intent intent) {}

  default void onUserInteraction() {}

  default void onSearchRequested() {}

  /**
   * The default false means this listener did not handle the exception.
   */
  default boolean handleException(Activity activity, Exception cause) {
    return false;
  }

  /**
   * Optional.absent() means this listener gives no answer, which is different from a present
   * false; a listener that wants to decide returns Optional.of(true) or Optional.of(false).
   */
  default Optional<Boolean> onNavigateUp() {
    return Optional.absent();
  }

  /**
   * Same three-way answer as onNavigateUp: absent, or a present true or false for this key press.
   */
  default Optional<Boolean> onKeyDown(Activity activity, int keyCode, KeyEvent event) {
    return Optional.absent();
  }

  /**
   * Same three-way answer for a key release: absent means no opinion.
   */
  default Optional<Boolean> onKeyUp(Activity activity, int keyCode, KeyEvent event) {
    return Optional.absent();
  }

  default void onBackground() {}

  default void onForeground() {}

  default void onDisplayChanged() {}

  /**
   * Null means this listener makes no dialog for the given id.
   */
  default Dialog onCreateDialog(int id) {
    return null;
  }

  /**
   * The default false means this listener did not prepare the dialog.
   */
  default boolean onPrepareDialog(int id, Dialog dialog) {
    return false;
  }

  /**
   * False by default, so a listener does not claim the finish request unless it overrides this.
   */
  default boolean onFinishRequested() {
    return false;
  }

  default void onConfigurationChanged(Activity activity, Configuration newConfig) {}

  default void onTitleChanged() {}

  default void onAttachedToWindow() {}

  default void onContextMenuClosed() {}

  default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

  default void onUserLeaveHint() {}

  default void onAttachFragment(Activity activity, Fragment fragment) {}

  default void onFragmentsCreated() {}
}
