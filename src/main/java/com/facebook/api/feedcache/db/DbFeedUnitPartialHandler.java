/*
 * Saves and loads feed unit partials in the partials table, one row per cache id. Each row keeps
 * the partial's type beside its JSON, so loading can choose which class to rebuild it with.
 */
package com.facebook.api.feedcache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.inject.InjectorLike;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the stored partials, story partials as GraphQLStoryPartial.
 */
public class DbFeedUnitPartialHandler {
  private final FeedDatabaseSupplier databaseSupplier;

  public DbFeedUnitPartialHandler(FeedDatabaseSupplier databaseSupplier) {
    this.databaseSupplier = databaseSupplier;
  }

  public static DbFeedUnitPartialHandler getInstance(InjectorLike injector) {
    // Each call builds a new handler around the injector's database supplier.
    return new DbFeedUnitPartialHandler(injector.getInstance(FeedDatabaseSupplier.class));
  }

  public void save(FeedUnitPartial partial) {
    ContentValues values = new ContentValues();
    values.put(FeedDbSchemaPart.CACHE_ID, partial.getCacheId());
    values.put(FeedDbSchemaPart.TYPE, partial.getType());
    values.put(FeedDbSchemaPart.PARTIAL, partial.toJsonString());
    // CONFLICT_REPLACE means saving a cache id that is already stored overwrites its row, so the
    // table keeps one partial per unit.
    databaseSupplier.get().insertWithOnConflict(FeedDbSchemaPart.PARTIALS_TABLE, null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  public List<FeedUnitPartial> loadAll() {
    List<FeedUnitPartial> partials = new ArrayList<>();
    // Only the type and partial columns are read, in that order, which is why indexes 0 and 1 are
    // used below. Try-with-resources closes the cursor even if building a partial throws.
    try (Cursor cursor = databaseSupplier.get().query(FeedDbSchemaPart.PARTIALS_TABLE,
        new String[] {FeedDbSchemaPart.TYPE, FeedDbSchemaPart.PARTIAL}, null, null, null, null, null)) {
      while (cursor.moveToNext()) {
        // A row whose type equals the story object type becomes a GraphQLStoryPartial. Any other
        // type, null included, becomes a plain FeedUnitPartial.
        partials.add(GraphQLStoryPartial.storyObjectType.equals(cursor.getString(0))
            ? new GraphQLStoryPartial(cursor.getString(1))
            : new FeedUnitPartial(cursor.getString(1)));
      }
    }
    return partials;
  }
}
