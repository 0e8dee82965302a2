/*
 * Tests services the application sets up when it starts: the repeating temp-folder cleanup alarm
 * and the service that empties that folder. It also checks the Random bindings, the system-service
 * bindings and installed modules on the injector, and that the no-op sequence chains. The alarm
 * test reads state left by application startup, so it needs no setup of its own.
 */
package com.facebook.common.tempfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityManager;

import com.facebook.common.random.LazySecureRandom;
import com.facebook.common.tasks.ActivityTaskModule;
import com.facebook.common.ui.util.DynamicLayoutUtilModule;
import com.facebook.inject.FbInjector;
import com.facebook.sequencelogger.NoOpSequence;
import com.facebook.sequencelogger.Sequence;
import com.facebook.sequencelogger.SequenceDefinition;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CommonServicesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(app);

  @Test
  public void startScheduledTheCleanupAndTheServiceCleansTheTempFolder() throws Exception {
    ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    // The cleanup alarm is already scheduled when the test runs. It repeats on elapsed realtime
    // every 43,200,000 ms, which is 12 hours.
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
    assertEquals(43200000L, alarm.getIntervalMs());

    // Creates a file inside the cache's temp folder, the folder the cleanup service empties.
    File folder = new File(app.getCacheDir(), "temp");
    folder.mkdirs();
    File file = new File(folder, "upload.tmp");
    assertTrue(file.createNewFile());
    // Calling onHandleIntent directly runs the cleanup synchronously on the test thread.
    Robolectric.buildService(TempFileCleanupService.class).create().get().onHandleIntent(new Intent());
    assertFalse(file.exists());
  }

  @Test
  public void randomModuleGivesFreshRandomsAndALazySecureRandom() {
    // Random and SecureRandom come back as a new instance on each request, while LazySecureRandom
    // returns one shared instance.
    assertNotSame(injector.getInstance(Random.class), injector.getInstance(Random.class));
    assertNotSame(injector.getInstance(SecureRandom.class), injector.getInstance(SecureRandom.class));
    SecureRandom lazy = LazySecureRandom.getInstance(injector);
    assertSame(lazy, LazySecureRandom.getInstance(injector));
    byte[] bytes = new byte[32];
    lazy.nextBytes(bytes);
    // The buffer changing shows that the lazy generator was set up and wrote output.
    assertFalse(java.util.Arrays.equals(new byte[32], bytes));
  }

  @Test
  public void systemServiceModuleAnswersTheContextsServices() {
    // The injector hands back the context's own ContentResolver and the PackageInfo of this
    // package.
    assertSame(app.getContentResolver(), injector.getInstance(ContentResolver.class));
    assertEquals(app.getPackageName(), injector.getInstance(PackageInfo.class).packageName);
    assertTrue(injector.getInstance(LayoutInflater.class) != null);
    assertTrue(injector.getInstance(AccessibilityManager.class) != null);
    // getModules holds module classes, so these two checks confirm that the modules were
    // installed.
    assertTrue(injector.getModules().contains(ActivityTaskModule.class));
    assertTrue(injector.getModules().contains(DynamicLayoutUtilModule.class));
  }

  @Test
  public void noOpSequenceChainsToItself() {
    Sequence<SequenceDefinition> sequence = new NoOpSequence<>();
    // Every call returns the same sequence, so calls can be chained while nothing is recorded.
    assertSame(sequence, sequence.startEvent("a").addAnnotation("k", "v").stopEvent("a").cancelEvent("b"));
  }
}
