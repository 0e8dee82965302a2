/*
 * Tests BookmarkDatabaseHelper against the bookmark content provider through the application's
 * ContentResolver. It saves two groups that share one bookmark, then reads the tables back. The
 * tests cover load order and shared identity, pinned-group and count updates with their
 * local-change time, errors when expected rows are gone, batch rollback, and clearing through the
 * registered IHaveUserData set. Each test gets a fresh Robolectric application, so the sync-status
 * table starts out holding exactly one row.
 */
package com.facebook.bookmark.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;

import com.facebook.auth.privacy.IHaveUserData;
import com.facebook.bookmark.ipc.BookmarkContract;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable$Columns;
import com.facebook.bookmark.model.Bookmark;
import com.facebook.bookmark.model.BookmarksGroup;
import com.facebook.inject.FbInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = app.getContentResolver();
  private final BookmarkDatabaseHelper helper = new BookmarkDatabaseHelper(resolver);

  /**
   * The name and URL are built from the id and the id is passed again as the int field, so
   * bookmark(3) is named b3.
   */
  private static Bookmark bookmark(long id) {
    return new Bookmark(id, "b" + id, "fb://b" + id, (int) id, "icon", "pic", "app", "token");
  }

  /**
   * The same object sits in both groups' visible lists, so the round trip can be checked to return
   * one shared instance.
   */
  private final Bookmark shared = bookmark(1);
  /**
   * Zeta is saved before Alpha, so loading must keep saved order rather than sort by name. g1 has
   * two visible bookmarks plus b3, which is counted only among all its bookmarks.
   */
  private final List<BookmarksGroup> groups = Arrays.asList(
      new BookmarksGroup("g1", "Zeta", Arrays.asList(shared, bookmark(2)), Collections.singletonList(bookmark(3))),
      new BookmarksGroup("g2", "Alpha", Collections.singletonList(shared), Collections.<Bookmark>emptyList()));

  /**
   * Counts every row at the uri; try-with-resources closes the cursor even if counting throws.
   */
  private int count(android.net.Uri uri) {
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      return cursor.getCount();
    }
  }

  @Test
  public void savedGroupsLoadBackInSavedOrder() {
    BookmarkDatabaseHelper injected = BookmarkDatabaseHelper.getInstance(FbInjector.get(app));
    // Saving a full set records 1234 as the sync time and leaves the local-change time at 0.
    injected.saveBookmarkGroups(groups, 1234L);

    List<BookmarksGroup> loaded = injected.loadBookmarkGroups();
    assertEquals(2, loaded.size());
    assertEquals("Zeta", loaded.get(0).name);
    assertEquals(2, loaded.get(0).getVisibleCount());
    assertEquals(3, loaded.get(0).getAllBookmarks().size());
    // All bookmarks list the visible ones first, so b3 comes third, at index 2.
    assertEquals("b3", loaded.get(0).getAllBookmarks().get(2).name);
    assertEquals("Alpha", loaded.get(1).name);
    // Bookmark 1 loads as one object shared by both groups, just as it was saved.
    assertSame(loaded.get(0).getVisibleBookmarks().get(0), loaded.get(1).getVisibleBookmarks().get(0));
    assertEquals(1234L, injected.getLastSyncTime());
    assertEquals(0L, injected.getLastLocalChangeTime());
  }

  @Test
  public void pinnedGroupAndCountsAreUpdated() {
    helper.saveBookmarkGroups(groups, 1L);
    // The pinned group is given 2 and 7 as visible and 8 otherwise, yet only two rows carry its
    // group id, matching its visible count.
    helper.updatePinnedGroup(new BookmarksGroup("pinned", "Pinned", Arrays.asList(bookmark(2), bookmark(7)),
        Collections.singletonList(bookmark(8))));
    try (Cursor cursor = resolver.query(BookmarkContract$BookmarksTable.CONTENT_URI, null,
        BookmarkContract$BookmarksTable$Columns.GROUP_ID.getName() + "=?", new String[] {"pinned"}, null)) {
      assertEquals(2, cursor.getCount());
    }
    assertTrue(helper.getLastLocalChangeTime() > 0);

    long beforeCountUpdate = System.currentTimeMillis();
    // Setting a count stamps a local-change time no earlier than just before the call; an id with
    // no row returns false.
    assertTrue(helper.updateBookmarkCount(3, 42));
    assertTrue(helper.getLastLocalChangeTime() >= beforeCountUpdate);
    assertFalse(helper.updateBookmarkCount(99, 1));
    try (Cursor cursor = resolver.query(BookmarkContract$BookmarksTable.CONTENT_URI, new String[] {"count"},
        "bookmark_id=?", new String[] {"3"}, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(42, cursor.getInt(0));
    }
  }

  @Test
  public void missingRowsAreReportedAsSqlErrors() {
    helper.saveBookmarkGroups(groups, 1L);
    // Removing only g2's order row leaves the tables out of step, and loading throws SQLException
    // instead of returning.
    resolver.delete(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI, "group_id=?", new String[] {"g2"});
    try {
      helper.loadBookmarkGroups();
      fail();
    } catch (SQLException expected) {
    }
    // With the sync-status row gone, the local-change time reads as 0 but reading the sync time
    // throws.
    resolver.delete(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI, null, null);
    assertEquals(0L, helper.getLastLocalChangeTime());
    try {
      helper.getLastSyncTime();
      fail();
    } catch (SQLException expected) {
    }
  }

  @Test
  public void batchWithAFailedExpectedCountIsRolledBack() throws Exception {
    // The sync-status table starts with its one row, and the insert below is the only change the
    // batch makes before the failing update.
    assertEquals(1, count(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI));
    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    operations.add(ContentProviderOperation.newInsert(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI)
        .withValue("group_id", "g").withValue("position", 0).build());
    // This update expects exactly one row but matches none in the still-empty bookmarks table, so
    // applyBatch throws and the earlier insert is rolled back.
    operations.add(ContentProviderOperation.newUpdate(BookmarkContract$BookmarksTable.UPDATE_URI)
        .withValue("count", 1).withExpectedCount(1).build());
    try {
      resolver.applyBatch(BookmarkContract.AUTHORITY, operations);
      fail();
    } catch (OperationApplicationException expected) {
    }
    assertEquals(0, count(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI));
  }

  @Test
  public void cleanerEmptiesTheTables() {
    helper.saveBookmarkGroups(groups, 5L);
    // Runs every IHaveUserData in the injector's set; this must empty both bookmark tables and
    // reset the sync time to 0.
    for (IHaveUserData data : FbInjector.get(app).getSet(IHaveUserData.class)) {
      data.clearUserData();
    }
    assertEquals(0, count(BookmarkContract$BookmarksTable.CONTENT_URI));
    assertEquals(0, count(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI));
    assertEquals(0L, helper.getLastSyncTime());
  }
}
