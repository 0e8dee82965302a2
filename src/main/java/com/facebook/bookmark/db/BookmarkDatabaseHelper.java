/*
 * Reads and writes the bookmark tables through a ContentResolver aimed at the BookmarkContract
 * authority. These are a bookmarks table with one row per bookmark per group, a group-order table
 * of group positions, and a sync-status table whose first row holds the last sync time and the
 * last local change time. Writes are built as ContentProviderOperation batches that run in list
 * order, and checked failures are rethrown unchecked through sneakyThrow. loadBookmarkGroups
 * rebuilds groups from the bookmark rows and then orders them by the order rows that
 * saveBookmarkGroups writes, so a group with no order row can make loading throw.
 */
package com.facebook.bookmark.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.os.RemoteException;

import com.facebook.bookmark.ipc.BookmarkContract;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkGroupOrderTable$Columns;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarkSyncStatusTable$Columns;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable;
import com.facebook.bookmark.ipc.BookmarkContract$BookmarksTable$Columns;
import com.facebook.bookmark.model.Bookmark;
import com.facebook.bookmark.model.BookmarksGroup;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkDatabaseHelper {
    /**
     * Created lazily by getInstance while it holds the class lock, and never reset once set.
     */
    private static BookmarkDatabaseHelper instance = null;
    private final ContentResolver contentResolver;

    private static BookmarkDatabaseHelper createInstance(InjectorLike injectorLike) {
        return new BookmarkDatabaseHelper(SystemServiceModule.ContentResolverProvider.getInstance(injectorLike));
    }

    @Inject
    public BookmarkDatabaseHelper(ContentResolver contentResolver) {
        // A null resolver fails here with NullPointerException instead of at the first query.
        this.contentResolver = Preconditions.checkNotNull(contentResolver);
    }

    /**
     * Rewrites the pinned rows in three steps: delete every bookmark row whose group id is the
     * literal "pinned", insert the group's visible bookmarks, then stamp the local change time.
     * The delete must come first in the batch, or it would also remove the new rows.
     */
    public final void updatePinnedGroup(BookmarksGroup bookmarksGroup) {
        try {
            ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
            operations.add(ContentProviderOperation.newDelete(BookmarkContract$BookmarksTable.CONTENT_URI).withSelection(BookmarkContract$BookmarksTable$Columns.GROUP_ID.getName() + "=?", new String[]{"pinned"}).build());
            // Positions restart at 0 and follow getVisibleBookmarks order. Every inserted row is
            // marked visible, and hidden bookmarks are not written.
            int position = 0;
            for (Bookmark bookmark : bookmarksGroup.getVisibleBookmarks()) {
                operations.add(ContentProviderOperation.newInsert(BookmarkContract$BookmarksTable.CONTENT_URI).withValues(toContentValues(bookmark, bookmarksGroup, true, position)).build());
                position++;
            }
            // The stamp is wall-clock milliseconds and is set with no selection, as in the other
            // status updates.
            operations.add(ContentProviderOperation.newUpdate(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI).withValue(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_LOCAL_CHANGE_TIME.getName(), Long.valueOf(System.currentTimeMillis())).build());
            this.contentResolver.applyBatch(BookmarkContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Rethrows the original RemoteException or OperationApplicationException unchanged,
            // not wrapped.
            throw BookmarkDatabaseHelper.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Returns 0 when the cursor is null or empty, where getLastSyncTime throws instead.
     * saveBookmarkGroups also writes 0 to this column, so a reader sees 0 both before any stamp
     * exists and right after a full save.
     */
    public final long getLastLocalChangeTime() {
        Cursor query = null;
        try {
            query = this.contentResolver.query(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI, new String[]{BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_LOCAL_CHANGE_TIME.getName()}, null, null, null);
            if (query == null || !query.moveToFirst()) {
                return 0;
            }
            return query.getLong(0);
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * A null cursor counts as absent. The full matching row set is fetched only so it can be
     * counted.
     */
    private boolean bookmarkExists(long id) {
        Cursor query = null;
        try {
            query = this.contentResolver.query(BookmarkContract$BookmarksTable.CONTENT_URI, null, BookmarkContract$BookmarksTable$Columns.BOOKMARK_ID.getName() + "=?", new String[]{String.valueOf(id)}, null);
            return query != null && query.getCount() > 0;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Returns false without writing anything when no row has this bookmark id. The existence check
     * and the batch are separate provider calls. If the row is removed between them, the update
     * count is 0 and the method returns false, but the sync stamp is still written.
     */
    public final boolean updateBookmarkCount(long id, int count) {
        try {
            boolean updated = false;
            if (bookmarkExists(id)) {
                ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
                // The selection matches every row with this id, one per group holding the
                // bookmark, so each of those rows gets the new count.
                operations.add(ContentProviderOperation.newUpdate(BookmarkContract$BookmarksTable.UPDATE_URI).withValue(BookmarkContract$BookmarksTable$Columns.COUNT.getName(), Integer.valueOf(count)).withSelection(BookmarkContract$BookmarksTable$Columns.BOOKMARK_ID.getName() + "=?", new String[]{String.valueOf(id)}).build());
                // The batch fails with OperationApplicationException unless exactly one status row
                // is updated, and that exception is rethrown. This stamp is in milliseconds, as in
                // updatePinnedGroup.
                operations.add(ContentProviderOperation.newUpdate(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI).withValue(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_LOCAL_CHANGE_TIME.getName(), Long.valueOf(System.currentTimeMillis())).withExpectedCount(1).build());
                // Result 0 belongs to the COUNT update, so any positive row count means success.
                // The status update's result is not read.
                if (this.contentResolver.applyBatch(BookmarkContract.AUTHORITY, operations)[0].count.intValue() > 0) {
                    updated = true;
                }
            }
            return updated;
        } catch (RemoteException | OperationApplicationException e) {
            throw BookmarkDatabaseHelper.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Replaces the whole store. It clears all bookmark and group-order rows, records syncTime and
     * resets the local change time to 0, then writes an order row and bookmark rows for each
     * group. The deletes sit first in the batch so they do not remove the inserts that follow.
     */
    public final void saveBookmarkGroups(List<BookmarksGroup> groups, long syncTime) {
        try {
            ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
            operations.add(ContentProviderOperation.newDelete(BookmarkContract$BookmarksTable.CONTENT_URI).build());
            operations.add(ContentProviderOperation.newDelete(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI).build());
            operations.add(ContentProviderOperation.newUpdate(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI).withValue(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_SYNC_TIME.getName(), Long.valueOf(syncTime)).withValue(BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_LOCAL_CHANGE_TIME.getName(), Integer.valueOf(0)).build());
            int position = 0;
            for (BookmarksGroup bookmarksGroup : groups) {
                // Group positions follow list order: for groups [A, B], A gets 0 and B gets 1.
                // sortByGroupOrder later uses these positions to restore that order.
                operations.add(ContentProviderOperation.newInsert(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI).withValue(BookmarkContract$BookmarkGroupOrderTable$Columns.GROUP_ID.getName(), bookmarksGroup.id).withValue(BookmarkContract$BookmarkGroupOrderTable$Columns.POSITION.getName(), Integer.valueOf(position)).build());
                // Every bookmark is written, hidden ones included, and getVisibleCount decides how
                // many are flagged visible.
                BookmarkDatabaseHelper.addInsertOperations(operations, bookmarksGroup, bookmarksGroup.getAllBookmarks(), bookmarksGroup.getVisibleCount());
                position++;
            }
            this.contentResolver.applyBatch(BookmarkContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            throw BookmarkDatabaseHelper.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Unlike getLastLocalChangeTime, a missing or empty status row is an error here and throws
     * SQLException, which is a runtime exception.
     */
    public final long getLastSyncTime() {
        Cursor query = null;
        try {
            query = this.contentResolver.query(BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI, new String[]{BookmarkContract$BookmarkSyncStatusTable$Columns.LAST_SYNC_TIME.getName()}, null, null, null);
            if (query == null || !query.moveToFirst()) {
                throw new SQLException("Can not query " + BookmarkContract$BookmarkSyncStatusTable.CONTENT_URI);
            }
            return query.getLong(0);
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Makes two provider queries: one builds the groups from bookmark rows, the other orders them
     * by saved position. An empty bookmarks table gives an empty list.
     */
    public final List<BookmarksGroup> loadBookmarkGroups() {
        List<BookmarksGroup> groups = loadGroupsUnsorted();
        sortByGroupOrder(groups);
        return groups;
    }

    private void sortByGroupOrder(List<BookmarksGroup> groups) {
        Cursor query = null;
        try {
            query = this.contentResolver.query(BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI, null, null, null, null);
            if (query == null) {
                throw new SQLException("Can not query " + BookmarkContract$BookmarkGroupOrderTable.CONTENT_URI);
            }
            // Maps each group id to its saved position. If an id appears twice, the last row read
            // wins.
            final Map<String, Integer> groupOrder = Maps.newHashMap();
            int groupIdIndex = BookmarkContract$BookmarkGroupOrderTable$Columns.GROUP_ID.getColumnIndex(query);
            int positionIndex = BookmarkContract$BookmarkGroupOrderTable$Columns.POSITION.getColumnIndex(query);
            while (query.moveToNext()) {
                groupOrder.put(query.getString(groupIdIndex), Integer.valueOf(query.getInt(positionIndex)));
            }
            Collections.sort(groups, new Comparator<BookmarksGroup>() {
                @Override
                public int compare(BookmarksGroup left, BookmarksGroup right) {
                    Integer leftPosition = groupOrder.get(left.id);
                    Integer rightPosition = groupOrder.get(right.id);
                    // Comparing a group that has no order row throws. updatePinnedGroup writes no
                    // order row, so pinned rows whose id is missing from the order table make a
                    // load fail once they are compared.
                    if (leftPosition == null || rightPosition == null) {
                        throw new SQLException("Can not find the order information of group " + left.id + " or " + right.id);
                    }
                    return leftPosition.compareTo(rightPosition);
                }
            });
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Builds the groups in one pass over the bookmark rows. Each group's rows arrive next to each
     * other, and visible and hidden bookmarks go into separate lists for each group.
     */
    private List<BookmarksGroup> loadGroupsUnsorted() {
        List<BookmarksGroup> groups = Lists.newArrayList();
        // Keeps one shared Bookmark object per id across all groups. Its fields come from the
        // first row read for that id, so different values in later rows are ignored.
        Map<Long, Bookmark> bookmarksById = Maps.newHashMap();
        Cursor query = null;
        try {
            // Sorting by group name, group id, then position, keeps each group's rows contiguous
            // and in saved order, which the grouping loop below depends on.
            query = this.contentResolver.query(BookmarkContract$BookmarksTable.CONTENT_URI, null, null, null, BookmarkContract$BookmarksTable$Columns.GROUP_NAME.getName() + ", " + BookmarkContract$BookmarksTable$Columns.GROUP_ID.getName() + ", " + BookmarkContract$BookmarksTable$Columns.POSITION.getName());
            if (query == null) {
                throw new SQLException("Can not query " + BookmarkContract$BookmarksTable.CONTENT_URI);
            }
            int idIndex = BookmarkContract$BookmarksTable$Columns.BOOKMARK_ID.getColumnIndex(query);
            int nameIndex = BookmarkContract$BookmarksTable$Columns.NAME.getColumnIndex(query);
            int urlIndex = BookmarkContract$BookmarksTable$Columns.URL.getColumnIndex(query);
            int iconIndex = BookmarkContract$BookmarksTable$Columns.ICON.getColumnIndex(query);
            int picIndex = BookmarkContract$BookmarksTable$Columns.PIC.getColumnIndex(query);
            int typeIndex = BookmarkContract$BookmarksTable$Columns.TYPE.getColumnIndex(query);
            int clientTokenIndex = BookmarkContract$BookmarksTable$Columns.CLIENT_TOKEN.getColumnIndex(query);
            int countIndex = BookmarkContract$BookmarksTable$Columns.COUNT.getColumnIndex(query);
            int groupIdIndex = BookmarkContract$BookmarksTable$Columns.GROUP_ID.getColumnIndex(query);
            int groupNameIndex = BookmarkContract$BookmarksTable$Columns.GROUP_NAME.getColumnIndex(query);
            int visibleIndex = BookmarkContract$BookmarksTable$Columns.VISIBLE.getColumnIndex(query);
            List<Bookmark> visibleBookmarks = Lists.newArrayList();
            List<Bookmark> hiddenBookmarks = Lists.newArrayList();
            String currentGroupName = null;
            String currentGroupId = null;
            while (query.moveToNext()) {
                long id = query.getLong(idIndex);
                Bookmark bookmark = bookmarksById.get(id);
                if (bookmark == null) {
                    bookmark = new Bookmark(id, query.getString(nameIndex), query.getString(urlIndex), query.getInt(countIndex), query.getString(iconIndex), query.getString(picIndex), query.getString(typeIndex), query.getString(clientTokenIndex));
                    bookmarksById.put(id, bookmark);
                }
                String groupId = query.getString(groupIdIndex);
                String groupName = query.getString(groupNameIndex);
                int visible = query.getInt(visibleIndex);
                // Rows are sorted by group name and id, so a new name or id closes the previous
                // group.
                if (!groupName.equals(currentGroupName) || !groupId.equals(currentGroupId)) {
                    // currentGroupName is null only before the first row, so no empty group is
                    // flushed then.
                    if (currentGroupName != null) {
                        groups.add(new BookmarksGroup(currentGroupId, currentGroupName, visibleBookmarks, hiddenBookmarks));
                    }
                    visibleBookmarks = Lists.newArrayList();
                    hiddenBookmarks = Lists.newArrayList();
                    currentGroupName = groupName;
                    currentGroupId = groupId;
                }
                // VISIBLE is written as 1 or 0 by toContentValues, and any positive value counts
                // as visible.
                if (visible > 0) {
                    visibleBookmarks.add(bookmark);
                } else {
                    hiddenBookmarks.add(bookmark);
                }
            }
            // Flushes the last group, which the loop never closes. With no rows, nothing is added.
            if (currentGroupName != null) {
                groups.add(new BookmarksGroup(currentGroupId, currentGroupName, visibleBookmarks, hiddenBookmarks));
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return groups;
    }

    // The first visibleCount bookmarks of the group are stored as visible.
    private static void addInsertOperations(ArrayList<ContentProviderOperation> operations, BookmarksGroup bookmarksGroup, List<Bookmark> bookmarks, int visibleCount) {
        // For five bookmarks with a visibleCount of 3, positions 0 to 2 are stored with VISIBLE 1
        // and positions 3 and 4 with 0. A visibleCount of 0 stores them all as hidden.
        int position = 0;
        for (Bookmark bookmark : bookmarks) {
            operations.add(ContentProviderOperation.newInsert(BookmarkContract$BookmarksTable.CONTENT_URI).withValues(toContentValues(bookmark, bookmarksGroup, position < visibleCount, position)).build());
            position++;
        }
    }

    /**
     * Builds one bookmark row. It copies the bookmark's fields and tags the row with the group's
     * id and name, the bookmark's position in the group, and a 1/0 visibility flag.
     */
    private static ContentValues toContentValues(Bookmark bookmark, BookmarksGroup bookmarksGroup, boolean visible, int position) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(BookmarkContract$BookmarksTable$Columns.BOOKMARK_ID.getName(), Long.valueOf(bookmark.id));
        contentValues.put(BookmarkContract$BookmarksTable$Columns.NAME.getName(), bookmark.name);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.ICON.getName(), bookmark.icon);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.PIC.getName(), bookmark.pic);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.TYPE.getName(), bookmark.type);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.URL.getName(), bookmark.url);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.CLIENT_TOKEN.getName(), bookmark.clientToken);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.COUNT.getName(), Integer.valueOf(bookmark.getCount()));
        contentValues.put(BookmarkContract$BookmarksTable$Columns.GROUP_ID.getName(), bookmarksGroup.id);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.GROUP_NAME.getName(), bookmarksGroup.name);
        contentValues.put(BookmarkContract$BookmarksTable$Columns.POSITION.getName(), Integer.valueOf(position));
        contentValues.put(BookmarkContract$BookmarksTable$Columns.VISIBLE.getName(), Integer.valueOf(visible ? 1 : 0));
        return contentValues;
    }

    /**
     * Creates the singleton on the first call, under the class lock that every call takes.
     * Construction runs with the Singleton scope pushed and a ContextScope entered, and finally
     * blocks undo both. If construction throws, the scopes are restored and instance stays null,
     * so the next call tries again.
     */
    public static BookmarkDatabaseHelper getInstance(InjectorLike injectorLike) {
        synchronized (BookmarkDatabaseHelper.class) {
            if (instance == null) {
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.push(Singleton.class);
                try {
                    ContextScope contextScope = injectorLike.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        instance = BookmarkDatabaseHelper.createInstance(injectorLike.getInjector());
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.pop(Singleton.class);
                }
            }
            return instance;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // exception propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees the catch block end in a throw.
        throw (T) thrown;
    }
}
