/*
 * Tests FbActivityListenerDispatcher and DelegatingFbFragmentFrameworkActivity with a recording
 * overrider that appends name-dot-call strings to one static list. The dispatcher tests build a
 * dispatcher by hand over a bare activity and add overriders directly. The last test boots
 * ListeningApp instead, so the injector binds one singleton overrider that the activity receives
 * when it is set up. The list outlives each test, so every test clears it before the calls it
 * counts.
 */
package com.facebook.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.R;
import com.facebook.base.FbApplication;
import com.facebook.common.activitylistener.FbActivityListener;
import com.facebook.inject.AbstractPrivateModule;
import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {
  /**
   * Shared by every Overrider instance across all tests; each test clears it before checking its
   * contents.
   */
  static final List<String> calls = new ArrayList<>();

  /** Records the calls it gets and claims back presses when told to. */
  public static class Overrider implements FbActivityOverrider {
    final String name;
    /**
     * Value returned from overrideBackPressed; true makes the dispatcher stop asking later
     * overriders.
     */
    final boolean claims;

    public Overrider(String name, boolean claims) {
      this.name = name;
      this.claims = claims;
    }

    /**
     * Used by the injector binding in ListeningApp, so the bound instance claims back presses.
     */
    public Overrider() {
      this("bound", true);
    }

    @Override
    public void onActivityInitialize(Activity activity) {
      calls.add(name + ".initialize");
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
      calls.add(name + ".create");
    }

    @Override
    public void onResume(Activity activity) {
      calls.add(name + ".resume");
    }

    @Override
    public boolean overrideBackPressed(FbActivitySuper activitySuper) {
      calls.add(name + ".back");
      return claims;
    }

    @Override
    public Optional<View> overrideFindViewById(int viewId) {
      // Returns an absent Optional for the title and null for any other id; the first test checks
      // that the dispatcher hands back both results as they are.
      return viewId == R.id.main_title ? Optional.<View>absent() : null;
    }
  }

  /** The application with one activity listener bound, as a package of the app would bind it. */
  public static class ListeningApp extends FbApplication {
    @Override
    protected List<AbstractPrivateModule> getModules() {
      // Copies the default modules into a new list so the extra module is added alongside them.
      List<AbstractPrivateModule> modules = new ArrayList<>(super.getModules());
      modules.add(new AbstractPrivateModule() {
        @Override
        protected void configure() {
          // As a singleton, every lookup returns the same recording instance.
          bind(Overrider.class).toProvider(Overrider::new).asSingleton();
          // Adds the overrider to the FbActivityListener multibinding, which is how the activity
          // in the last test comes to receive its calls.
          bindMulti(FbActivityListener.class).add(Overrider.class);
        }
      });
      return modules;
    }
  }

  @Test
  public void dispatcherAsksOverridersInOrderAndInitializesOncePerStart() {
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    FbActivityListenerDispatcher dispatcher = new FbActivityListenerDispatcher(activity, null);
    calls.clear();
    dispatcher.addListener(new Overrider("first", false));
    dispatcher.addListener(new Overrider("second", true));
    dispatcher.addListener(new Overrider("third", true));

    // Overriders are asked in the order they were added, and asking stops at the first that
    // claims. First returns false and second returns true, so third is never asked and the result
    // is true.
    assertTrue(dispatcher.onBackPressed());
    assertEquals(Arrays.asList("first.back", "second.back"), calls);
    assertFalse(dispatcher.findView(R.id.main_title).isPresent());
    assertNull(dispatcher.findView(R.id.main_reload));

    // Start followed by restart gives three calls, one per listener. After a stop, the next start
    // adds three more.
    calls.clear();
    dispatcher.dispatchStart();
    dispatcher.dispatchRestart();
    assertEquals(3, calls.size());
    dispatcher.dispatchStop();
    dispatcher.dispatchStart();
    assertEquals(6, calls.size());
  }

  @Test
  public void createStopsOnceTheActivityFinishes() {
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    FbActivityListenerDispatcher dispatcher = new FbActivityListenerDispatcher(activity, null);
    calls.clear();
    // This overrider finishes the activity inside its own create callback.
    dispatcher.addListener(new Overrider("first", false) {
      @Override
      public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreate(activity, savedInstanceState);
        activity.finish();
      }
    });
    dispatcher.addListener(new Overrider("second", false));
    // Every listener is initialized before any create runs. Create then goes in order and stops
    // once the first listener finishes the activity, so second never receives create.
    assertTrue(dispatcher.dispatchCreate(null));
    assertEquals(Arrays.asList("first.initialize", "second.initialize", "first.create"), calls);
    assertTrue(dispatcher.dispatchPreCreate(null));
  }

  @Test
  @Config(application = ListeningApp.class)
  public void activityTellsTheBoundListenersAndFallsBackToTheFramework() {
    calls.clear();
    // setup drives create, start and resume, which the bound overrider records as initialize,
    // create and resume.
    ActivityController<DelegatingFbFragmentFrameworkActivity> controller =
        Robolectric.buildActivity(DelegatingFbFragmentFrameworkActivity.class).setup();
    DelegatingFbFragmentFrameworkActivity activity = controller.get();
    assertEquals(Arrays.asList("bound.initialize", "bound.create", "bound.resume"), calls);

    // The bound overrider claims the back press, so the default handling doesn't run and the
    // activity stays open.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    assertSame(FbInjector.get(activity), activity.getInjector());
    // The static super helpers must give the same results as the activity's own string lookup and
    // as a property set on its delegate.
    assertEquals(activity.getString(R.string.app_name),
        DelegatingFbFragmentFrameworkActivity.superGetString(activity, R.string.app_name));
    activity.delegate.setProperty("key", "value");
    assertEquals("value", DelegatingFbFragmentFrameworkActivity.superGetProperty(activity, "key"));
  }
}
