/*
 * Tests FbResourcesUsageLogger, which counts string usages per id and logs them as one batch
 * event. The events are read back from ShadowLog under the "AnalyticsLogger" tag, and counting
 * depends on the fbt_string_batch flag in the AnalyticsConfig preferences. Also tests
 * ResourceUtils picking singular or plural strings and resolving an attribute to a resource string
 * or a literal.
 */
package com.facebook.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;

import com.facebook.analytics.logger.AnalyticsConfig;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.inject.FbInjector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(app);

  private List<ShadowLog.LogItem> events() {
    // Events are read from the captured Android log under that tag.
    return ShadowLog.getLogsForTag("AnalyticsLogger");
  }

  @Test
  public void everyFiftiethUsageReportsTheBatch() {
    // The flag is committed before the logger is obtained, and commit writes it synchronously.
    app.getSharedPreferences(AnalyticsConfig.PREFERENCES_NAME, Context.MODE_PRIVATE)
        .edit().putBoolean("fbt_string_batch", true).commit();
    FbResourcesUsageLogger logger = FbResourcesUsageLogger.getInstance(injector);
    // 49 calls log id 7 thirty times and id 9 nineteen times, and nothing is reported yet.
    for (int i = 0; i < 49; i++) {
      logger.logStringUsage(i < 30 ? 7 : 9);
    }
    assertTrue(events().isEmpty());
    // The 50th call reports the batch: 30 for id 7 and 19 + 1 = 20 for id 9.
    logger.logStringUsage(9);
    assertEquals(1, events().size());
    assertEquals("fbt_string_batch {string_7=30, string_9=20}", events().get(0).msg);
    // 49 more calls stay below 50, so no second event appears, which shows the count starts over
    // after a report.
    for (int i = 0; i < 49; i++) {
      logger.logStringUsage(1);
    }
    assertEquals(1, events().size());
  }

  @Test
  public void nothingIsCountedWithTheFlagOff() {
    // The logger is built without setting the flag, and 100 calls, two batches' worth, log
    // nothing.
    FbResourcesUsageLogger logger = new FbResourcesUsageLogger(
        injector.getInstance(AnalyticsLogger.class), injector.getInstance(AnalyticsConfig.class));
    for (int i = 0; i < 100; i++) {
      logger.logStringUsage(1);
    }
    assertTrue(events().isEmpty());
  }

  @Test
  public void singularOnlyForOne() {
    int singular = android.R.string.ok;
    int plural = android.R.string.cancel;
    assertEquals(app.getString(singular), ResourceUtils.getStringForCount(app.getResources(), singular, plural, 1));
    // Count 0 takes the plural string, and only 1 takes the singular.
    assertEquals(app.getString(plural), ResourceUtils.getStringForCount(app.getResources(), singular, plural, 0));
  }

  @Test
  public void getStringResolvesResourceOrLiteral() {
    // A value referring to @android:string/ok resolves to that string's text, while a plain value
    // comes back unchanged.
    TypedArray withResource = app.obtainStyledAttributes(
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@android:string/ok").build(),
        new int[] {android.R.attr.text});
    assertEquals(app.getString(android.R.string.ok), ResourceUtils.getString(app, withResource, 0));
    TypedArray literal = app.obtainStyledAttributes(
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "plain").build(),
        new int[] {android.R.attr.text});
    assertEquals("plain", ResourceUtils.getString(app, literal, 0));
  }
}
