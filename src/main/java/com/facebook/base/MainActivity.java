/*
 * Shows the main layout with an empty-state item and a reload button, and registers itself with
 * the user-actions recorder as the main activity. Its findViewById calls and both super calls go
 * through the delegating base class.
 */
package com.facebook.base;

import android.os.Bundle;

import com.facebook.R;
import com.facebook.analytics.useractions.UserActionsRecorder;
import com.facebook.base.activity.DelegatingFbFragmentFrameworkActivity;
import com.facebook.widget.listview.EmptyListViewItem;

/**
 * The launcher activity: the feed's empty state with a reload button. User actions on it are
 * recorded with it as the main activity.
 */
public class MainActivity extends DelegatingFbFragmentFrameworkActivity {
  private UserActionsRecorder userActionsRecorder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity);
    // Works only after setContentView above; before it, the lookup finds no view.
    EmptyListViewItem emptyItem = (EmptyListViewItem) findViewById(R.id.main_empty_item);
    emptyItem.setMessage(R.string.main_empty);
    // The button only flips the item's loading flag, so taps alternate between loading and idle;
    // nothing is fetched here.
    findViewById(R.id.main_reload).setOnClickListener(view -> emptyItem.setLoading(!emptyItem.isLoading()));
    userActionsRecorder = UserActionsRecorder.getInstance(getInjector());
    userActionsRecorder.registerMainActivity(this);
  }

  @Override
  public void onBackPressed() {
    // Recorded before super, whose back handling may finish the activity.
    userActionsRecorder.onBackPressed();
    super.onBackPressed();
  }
}
