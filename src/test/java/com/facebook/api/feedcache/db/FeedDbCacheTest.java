/*
 * Robolectric tests for the database-backed partial feed cache. GraphQLStoryPartial and
 * FeedUnitPartial must survive a JSON round trip with every field and fall back to defaults for
 * absent ones. mergeWith must keep the newer side's state while combining impression data, and
 * updateStory must copy the saved state onto a fetched story, with some of it skipped when the
 * story is newer. The injector module must give singletons that load saved partials on init, clear
 * them through IHaveUserData and read a gatekeeper from shared preferences.
 */
package com.facebook.api.feedcache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.facebook.api.feedcache.serde.IsInWireGK;
import com.facebook.auth.privacy.IHaveUserData;
import com.facebook.common.init.INeedInit;
import com.facebook.common.init.NeedsHighPriorityInitOnBackgroundThread;
import com.facebook.common.util.TriState;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.graphql.model.GraphQLNegativeFeedbackAction;
import com.facebook.graphql.model.GraphQLPrivacyScope$Builder;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedDbCacheTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(app);

  /**
   * Builds story a with cache id c, the given fetch time, an impression count of 2, one edit,
   * explicit place pl and an action link to page p that is not liked, so updateStory has every
   * field to change.
   */
  private GraphQLStory story(long fetchTime) throws IOException {
    return injector.getInstance(ObjectMapper.class).readValue(("{'id':'a','cache_id':'c','fetch_time_ms':" + fetchTime
        + ",'impression_count':2,'edit_history':{'count':1},'explicit_place':{'id':'pl'},"
        + "'action_links':[{'page':{'id':'p','does_viewer_like':false}}]}").replace('\'', '"'), GraphQLStory.class);
  }

  /**
   * Every partial built here has cache id c, visibility HIDDEN, height 30, a Hide action, a
   * friends scope the viewer can edit, message edited, page p liked and place pl saved; only the
   * fetch time, impression count and flags vary.
   */
  private static GraphQLStoryPartial partial(long fetchTime, int impressionCount, int flags) {
    GraphQLNegativeFeedbackAction action = new GraphQLNegativeFeedbackAction();
    action.title = "Hide";
    return new GraphQLStoryPartial$Builder().setId("c").setFetchTimeMs(fetchTime).setFlags(flags)
        .setStoryVisibility(HideableUnit$StoryVisibility.HIDDEN).setVisibleHeight(30)
        .setLastNegativeFeedbackAction(action).setImpressionCount(impressionCount)
        .setPrivacyScope(new GraphQLPrivacyScope$Builder().setCanViewerEdit(true).setType("friends").build())
        .setMessage(new GraphQLTextWithEntities("edited")).setPageId("p").setDoesViewerLikePage(true)
        .setExplicitPlaceId("pl").setHasViewerSavedExplicitPlace(true).build();
  }

  @Test
  public void storyPartialsSurviveJsonWithEveryField() {
    // Serializes the full partial and reads it back through the String constructor.
    GraphQLStoryPartial copy = new GraphQLStoryPartial(partial(100, 4, 1).toJsonString());
    assertEquals("c", copy.getCacheId());
    assertEquals(GraphQLStoryPartial.storyObjectType, copy.getType());
    assertEquals(100, copy.getFetchTimeMs());
    assertEquals(HideableUnit$StoryVisibility.HIDDEN, copy.getStoryVisibility());
    assertEquals(30, copy.getVisibleHeight());
    // Flags 1 read back as impressions logged 1.
    assertEquals(1, copy.getImpressionsLogged());
    assertEquals("Hide", copy.getLastNegativeFeedbackAction().title);
    assertEquals(4, copy.getImpressionCount());
    assertEquals("friends", copy.getPrivacyScope().type);
    assertTrue(copy.getPrivacyScope().canViewerEdit);
    assertEquals("edited", copy.getMessage().text);
    assertEquals("p", copy.getPageId());
    assertTrue(copy.getDoesViewerLikePage() && copy.getHasViewerSavedExplicitPlace());

    FeedUnitPartial unit = new FeedUnitPartial(new FeedUnitPartial$Builder().setType("Ad").setCacheId("u")
        .setFetchTimeMs(5).setImpressionsLogged(2).setVisibleHeight(7).build().toJsonString());
    assertEquals("Ad", unit.getType());
    // No visibility was set on this unit, so it reads back as VISIBLE, and the missing negative
    // feedback action reads as null.
    assertEquals(HideableUnit$StoryVisibility.VISIBLE, unit.getStoryVisibility());
    assertNull(unit.getLastNegativeFeedbackAction());
    // JSON without a cache_id gives a null cache id, and a builder with no privacy scope gives a
    // null scope.
    assertNull(new FeedUnitPartial("{\"type\":\"Ad\"}").getCacheId());
    assertNull(new GraphQLStoryPartial$Builder().setId("c").build().getPrivacyScope());
  }

  @Test
  public void mergeKeepsTheNewerSideAndCombinesImpressions() {
    GraphQLStoryPartial older = partial(100, 4, 1);
    GraphQLStoryPartial newer = new GraphQLStoryPartial$Builder().setId("c").setFetchTimeMs(200).setFlags(2)
        .setImpressionCount(3).build();
    // older has fetch time 100, flags 1, count 4 and HIDDEN visibility; newer has 200, flags 2,
    // count 3 and no visibility set.
    GraphQLStoryPartial merged = (GraphQLStoryPartial) older.mergeWith(newer);
    // The newer fetch time and its default VISIBLE win, but the impression count stays 4 rather
    // than newer's 3, and logged impressions from flags 1 and 2 combine into 3.
    assertEquals(200, merged.getFetchTimeMs());
    assertEquals(HideableUnit$StoryVisibility.VISIBLE, merged.getStoryVisibility());
    assertEquals(4, merged.getImpressionCount());
    assertEquals(3, merged.getImpressionsLogged());
    // Both partials are HIDDEN at fetch time 100, and the merge stays HIDDEN.
    GraphQLStoryPartial tie = (GraphQLStoryPartial) older.mergeWith(partial(100, 1, 0));
    assertEquals(HideableUnit$StoryVisibility.HIDDEN, tie.getStoryVisibility());
    // Merging with null returns the receiver itself.
    assertSame(older, older.mergeWith(null));
  }

  @Test
  public void updateStoryAppliesTheStateUnlessTheStoryIsNewer() throws IOException {
    // Partial and story share fetch time 100, so the partial's state is applied.
    GraphQLStory updated = partial(100, 4, 1).updateStory(story(100));
    assertEquals(HideableUnit$StoryVisibility.HIDDEN, updated.storyVisibility);
    assertEquals(30, updated.visibleHeight);
    assertEquals(4, updated.getImpressionCount());
    // The story's impression count of 2 gives way to the partial's 4, and flags 1 become
    // impressions logged 1.
    assertEquals(1, updated.impressionsLogged);
    // Flags 3 also give impressions logged 1.
    assertEquals(1, partial(100, 4, 3).updateStory(story(100)).impressionsLogged);
    assertEquals("edited", updated.message.text);
    // Applying the edited message raises the story's edit count from 1 to 2.
    assertEquals(2, updated.getEditHistory().count);
    assertEquals("friends", updated.privacyScope.type);
    // The partial's liked page p and saved place pl reach the matching action link and explicit
    // place.
    assertTrue(updated.getPrimaryActionLink().page.doesViewerLike());
    assertTrue(updated.explicitPlace.hasViewerSaved());

    // The story's fetch time of 200 is newer than the partial's 100, so the visibility stays
    // VISIBLE, yet the impression count of 9 and the Hide action are still applied.
    GraphQLStory newer = partial(100, 9, 1).updateStory(story(200));
    assertEquals(HideableUnit$StoryVisibility.VISIBLE, newer.storyVisibility);
    assertEquals(9, newer.getImpressionCount());
    assertEquals("Hide", newer.lastNegativeFeedbackAction.title);
    // A null story gives null.
    assertNull(partial(100, 1, 0).updateStory(null));
  }

  @Test
  public void moduleGivesSingletonsThatLoadAndClearTheStoredPartials() {
    FeedUnitPartialCache cache = injector.getInstance(FeedUnitPartialCache.class);
    // Two lookups each give the same cache and the same supplier, so both are singletons.
    assertSame(cache, injector.getInstance(FeedUnitPartialCache.class));
    assertSame(injector.getInstance(FeedDatabaseSupplier.class), injector.getInstance(FeedDatabaseSupplier.class));
    assertEquals("feed_cache", injector.getInstance(FeedDatabaseSupplier.class).getDatabaseName());
    // Stores the partial in the database; the in-memory cache is checked only after the
    // initializer has loaded it.
    DbFeedUnitPartialHandler.getInstance(injector).save(partial(100, 4, 1));

    FeedUnitPartialCache$FeedUnitPartialCacheInitializer initializer =
        injector.getInstance(FeedUnitPartialCache$FeedUnitPartialCacheInitializer.class);
    // The initializer is registered in the INeedInit set under
    // NeedsHighPriorityInitOnBackgroundThread; the test then runs init directly.
    assertTrue(injector.getSet(INeedInit.class, NeedsHighPriorityInitOnBackgroundThread.class).contains(initializer));
    initializer.init();
    assertEquals(4, ((GraphQLStoryPartial) cache.get("c")).getImpressionCount());

    FeedDbCacheCleaner cleaner = injector.getInstance(FeedDbCacheCleaner.class);
    assertTrue(injector.getSet(IHaveUserData.class).contains(cleaner));
    // clearUserData empties the stored partials, as the empty loadAll shows.
    cleaner.clearUserData();
    assertTrue(DbFeedUnitPartialHandler.getInstance(injector).loadAll().isEmpty());

    // The default cache size is bound as 100, and the wire gatekeeper reads UNSET until its key is
    // written as true in the gatekeeper preferences file, after which it reads YES.
    assertEquals(100, (int) injector.getAnnotatedInstance(Integer.class, DefaultFeedCacheSize.class));
    assertEquals(TriState.UNSET, injector.getAnnotatedInstance(TriState.class, IsInWireGK.class));
    app.getSharedPreferences(GatekeeperProvider.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
        .putBoolean("fb4a_graphql_wire_serde", true).commit();
    assertEquals(TriState.YES, injector.getAnnotatedInstance(TriState.class, IsInWireGK.class));
    assertTrue(injector.getSet(GatekeeperSetProvider.class).stream().anyMatch(p -> p instanceof FeedDbGatekeeperSetProvider));
    // Clearing user data emptied the database but left the already loaded in-memory entry c.
    assertFalse(cache.get("c") == null);
  }
}
