/*
 * Starts the launcher activity under Robolectric with the user-actions recorder turned on by an
 * internal-build system property and a gatekeeper preference. It then checks the user_action lines
 * written under the AnalyticsLogger log tag. A session start, a click and a back press must each
 * be logged. After resetInstrumentation, later clicks must go unlogged, and turning the gatekeeper
 * off must stop recording. Every step works on the same recorder instance, so the steps must run
 * in this order.
 */
package com.facebook.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.facebook.R;
import com.facebook.analytics.useractions.UserActionsGatekeeperSetProvider;
import com.facebook.analytics.useractions.UserActionsRecorder;
import com.facebook.analytics.useractions.filters.OnClickProxyEventListener;
import com.facebook.analytics.useractions.utils.ListenerGetter;
import com.facebook.common.build.BuildConstants;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.inject.FbInjector;
import com.facebook.widget.listview.EmptyListViewItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The only test that starts the launcher activity, whose recorder is a process-wide singleton.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Keeps only AnalyticsLogger entries whose message starts with user_action, in logging order, so
   * the indexes below count recorded user actions only.
   */
  private List<ShadowLog.LogItem> events() {
    List<ShadowLog.LogItem> events = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
      if (item.msg.startsWith("user_action")) {
        events.add(item);
      }
    }
    return events;
  }

  /**
   * Writes the recorder's gatekeeper flag into the gatekeeper preferences file; commit writes
   * synchronously, so the value is stored before the next step runs.
   */
  private void setGatekeeper(boolean on) {
    app.getSharedPreferences(GatekeeperProvider.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
        .putBoolean(UserActionsGatekeeperSetProvider.USER_ACTIONS_RECORDER, on).commit();
  }

  @Test
  public void recordsClicksAndBackPressesOfTheMainActivity() {
    // Set before the activity starts and cleared in finally, so later tests in the same JVM don't
    // see an internal build even if an assertion fails.
    System.setProperty(BuildConstants.INTERNAL_BUILD_PROPERTY, "true");
    try {
      setGatekeeper(true);
      MainActivity activity = Robolectric.setupActivity(MainActivity.class);
      // Starting the activity alone logs the session start as the first user action.
      assertTrue(events().get(0).msg.startsWith("user_action {action_type=SESSION_STARTED, user_actions_session_id="));

      View reload = activity.findViewById(R.id.main_reload);
      EmptyListViewItem emptyItem = activity.findViewById(R.id.main_empty_item);
      // The click reaches the reload button's own listener, which puts the empty item into
      // loading, and is also logged as the second event.
      reload.performClick();
      assertTrue(emptyItem.isLoading());
      String click = events().get(1).msg;
      assertTrue(click, click.startsWith("user_action {action_type=BUTTON_CLICK, extra_data=16908290/0/2, user_actions_session_id="));

      // The back press is logged third and still lets the activity finish.
      activity.onBackPressed();
      assertTrue(events().get(2).msg.startsWith("user_action {action_type=BACK_PRESSED"));
      assertTrue(activity.isFinishing());

      View title = activity.findViewById(R.id.main_title);
      boolean[] titleClicked = new boolean[1];
      title.setOnClickListener(view -> titleClicked[0] = true);
      UserActionsRecorder recorder = UserActionsRecorder.getInstance(FbInjector.get(app));
      // After the reset, the reload button no longer holds the click proxy and listeners set
      // afterwards are called directly, so neither click below adds to the three events.
      recorder.resetInstrumentation();
      title.performClick();
      assertTrue(titleClicked[0]);
      assertNotSame(OnClickProxyEventListener.getInstance(FbInjector.get(app)), ListenerGetter.getOnClickListener(reload));
      reload.performClick();
      assertFalse(emptyItem.isLoading());
      assertEquals(3, events().size());

      // With the gatekeeper off, a back press or a second registration logs nothing and doesn't
      // put the proxy back on the button.
      setGatekeeper(false);
      recorder.onBackPressed();
      recorder.registerMainActivity(activity);
      assertEquals(3, events().size());
      assertTrue(ListenerGetter.getOnClickListener(reload) != OnClickProxyEventListener.getInstance(FbInjector.get(app)));
    } finally {
      System.clearProperty(BuildConstants.INTERNAL_BUILD_PROPERTY);
    }
  }
}
