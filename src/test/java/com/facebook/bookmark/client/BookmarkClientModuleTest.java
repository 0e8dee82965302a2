/*
 * Resolves the bookmark client's bindings from the application injector. BookmarkManager must come
 * back as a BookmarkClient with its flag set, and the preload task must resolve. The sponsored
 * fetch task must run every hour, 3600 × 1000 = 3,600,000 ms.
 */
package com.facebook.bookmark.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.bookmark.BookmarkManager;
import com.facebook.inject.FbInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkClientModuleTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());

  @Test
  public void providersGiveTheClientAndItsTasks() {
    BookmarkManager manager = injector.getInstance(BookmarkManager.class);
    assertTrue(((BookmarkClient) manager).clientFlag);
    assertTrue(injector.getInstance(BookmarkPreloadBackgroundTask.class) != null);
    assertEquals(3600 * 1000L, injector.getInstance(BookmarkFetchSponsoredBackgroundTask.class).intervalMs);
  }
}
