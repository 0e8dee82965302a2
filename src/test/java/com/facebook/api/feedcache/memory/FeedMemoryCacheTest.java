/*
 * Robolectric tests for FeedMemoryCache and its parts, using models read from single-quoted JSON.
 * Stories arrive as a fetched feed of edges with dedup keys and are read back by key, by cache id
 * and by story id. Feedback updates apply only when their fetch time is not older, and they reach
 * every story, parent and video that holds that feedback id. Changes to visibility, message,
 * actors, likes, flags and comments reach every cached copy of the same story id, and stale story
 * updates are ignored. PremiumVideosFUCacheAdapter must rebuild premium video units when their
 * feedback or settings change.
 */
package com.facebook.api.feedcache.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.api.feed.FetchFeedResult;
import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.mutators.FeedStoryMutator;
import com.facebook.api.feed.mutators.FeedbackMutator;
import com.facebook.api.story.FetchSingleStoryResult;
import com.facebook.auth.privacy.IHaveUserData;
import com.facebook.cache.TrackedLruCache;
import com.facebook.common.errorreporting.FbErrorReporter;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.graphql.model.DiscoveryFeedUnit;
import com.facebook.graphql.model.FeedHomeStories;
import com.facebook.graphql.model.FeedUnitEdge;
import com.facebook.graphql.model.GraphQLActor;
import com.facebook.graphql.model.GraphQLComment;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLPageInfo;
import com.facebook.graphql.model.GraphQLStory;
import com.facebook.graphql.model.GraphQLTextWithEntities;
import com.facebook.graphql.model.HideableUnit$StoryVisibility;
import com.facebook.graphql.model.PremiumVideosFeedUnit;
import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedMemoryCacheTest {
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private final ObjectMapper mapper = injector.getInstance(ObjectMapper.class);
  private final FeedMemoryCache cache = injector.getInstance(FeedMemoryCache.class);

  private <T> T read(String json, Class<T> type) throws IOException {
    return mapper.readValue(json.replace('\'', '"'), type);
  }

  /**
   * Every story built here has id a, actor u named Ann and a page-like link to p that is not
   * liked, plus the given cache id, fetch time and feedback JSON; two cache ids with id a make two
   * copies of one story.
   */
  private GraphQLStory story(String cacheId, long fetchTime, String feedback) throws IOException {
    return read("{'id':'a','cache_id':'" + cacheId + "','fetch_time_ms':" + fetchTime + ",'feedback':" + feedback
        + ",'actors':[{'id':'u','name':'Ann'}],'action_links':[{'__type__':'LikePageActionLink',"
        + "'page':{'id':'p','does_viewer_like':false}}]}", GraphQLStory.class);
  }

  /**
   * Feedback f with one like, fetched at time 100.
   */
  private static final String FEEDBACK = "{'id':'f','like_count':1,'fetch_time_ms':100}";

  /**
   * Adds two copies of story a with cache ids c1 and c2 under dedup keys k1 and k2, both at time
   * 100 and both carrying feedback f.
   */
  private void addStories() throws IOException {
    cache.addFeedResult(new FetchFeedResult(new FeedHomeStories(Arrays.asList(
        new FeedUnitEdge(story("c1", 100, FEEDBACK), "k1"),
        new FeedUnitEdge(story("c2", 100, FEEDBACK), "k2")))));
  }

  private GraphQLFeedback feedback(int likes, long fetchTime) throws IOException {
    return read("{'id':'f','like_count':" + likes + ",'fetch_time_ms':" + fetchTime + "}", GraphQLFeedback.class);
  }

  @Test
  public void addedStoriesAndFeedbackReadBack() throws IOException {
    addStories();
    assertEquals("c1", cache.getStoryByKey("k1").story.cacheId);
    assertEquals("c2", cache.getStoryByUnitId("c2").story.cacheId);
    FetchSingleStoryResult byId = cache.getStoryById("a");
    // Lookup by story id reports FROM_CACHE_STALE, with the story's fetch time of 100 as the
    // client time.
    assertEquals(DataFreshnessResult.FROM_CACHE_STALE, byId.freshness);
    assertEquals(100, byId.clientTimeMs);
    // Both units fetched at 100 come back for time 50, but none for time 100, so only units
    // fetched strictly later count.
    assertEquals(2, cache.getFeedUpdates(50).size());
    assertTrue(cache.getFeedUpdates(100).isEmpty());
    assertEquals(1, cache.getFeedback("f").result.likeCount);
    assertEquals(100, cache.getFeedbackWithParams("f", "test", null).clientTimeMs);
    // getCachedFeedback takes story id a and returns its feedback f; an unknown feedback id gives
    // null.
    assertEquals("f", cache.getCachedFeedback("a").id);
    assertNull(cache.getFeedback("missing"));
    // Cache id c1 maps to both cache ids of story a; the list is sorted before comparing.
    assertEquals(Arrays.asList("c1", "c2"), cache.getStoryIdsFor("c1").stream().sorted().toList());
  }

  @Test
  public void newerFeedbackReachesEveryCopyAndOlderIsIgnored() throws IOException {
    addStories();
    // Fetch time 50 is older than the cached 100, so the like count stays 1.
    cache.updateFeedback(feedback(5, 50), FetchFeedbackType.BASE_ONLY, "test");
    assertEquals(1, cache.getStoryByUnitId("c2").story.getFeedback().likeCount);
    // An equal fetch time of 100 is accepted, and the count becomes 6.
    cache.updateFeedback(feedback(6, 100), FetchFeedbackType.BASE_ONLY, "test");
    assertEquals(6, cache.getStoryByUnitId("c1").story.getFeedback().likeCount);
    // Time 200 updates c2 as well and raises the story's own fetch time to 200.
    cache.updateFeedback(feedback(7, 200), FetchFeedbackType.BASE_ONLY, "test");
    assertEquals(7, cache.getStoryByUnitId("c2").story.getFeedback().likeCount);
    assertEquals(200, cache.getStoryByUnitId("c2").story.getFetchTimeMs());
  }

  @Test
  public void feedbackReachesTheCachedParentStory() throws IOException {
    // Parent p1 holds substory a with cache id c3 and feedback f; the cache indexes that substory
    // under c3 too.
    GraphQLStory parent = read("{'id':'parent','cache_id':'p1','fetch_time_ms':100,'substories':[{'id':'a',"
        + "'cache_id':'c3','fetch_time_ms':100,'feedback':" + FEEDBACK + "}]}", GraphQLStory.class);
    cache.addFeedResult(new FetchFeedResult(new FeedHomeStories(Arrays.asList(new FeedUnitEdge(parent, "kp")))));
    // Links the substory to its cached parent so that a feedback update can reach the parent's
    // copy.
    cache.getStoryByUnitId("c3").story.setParentStoryRecursive(cache.getStoryByUnitId("p1").story);
    cache.updateFeedback(feedback(9, 300), FetchFeedbackType.BASE_ONLY, "test");
    // The parent's copy of the substory shows 9 likes.
    assertEquals(9, cache.getStoryByUnitId("p1").story.substories.get(0).getFeedback().likeCount);
  }

  @Test
  public void storyChangesReachEveryCachedCopy() throws IOException {
    addStories();
    // Changes made through cache id c1 show on c2 as well, since both are copies of story a.
    cache.setStoryVisibilityAndHeight("c1", HideableUnit$StoryVisibility.HIDDEN, 40);
    assertEquals(HideableUnit$StoryVisibility.HIDDEN, cache.getStoryByUnitId("c2").story.storyVisibility);
    assertEquals(40, cache.getStoryByUnitId("c2").story.visibleHeight);
    cache.setStoryVisibility("c2", HideableUnit$StoryVisibility.VISIBLE);
    assertEquals(HideableUnit$StoryVisibility.VISIBLE, cache.getStoryByUnitId("c1").story.storyVisibility);

    cache.setMessage("c1", new GraphQLTextWithEntities("hello"));
    assertEquals("hello", cache.getStoryByUnitId("c1").story.message.text);
    assertEquals("hello", cache.getStoryByKey("k2").story.message.text);
    assertEquals("c2", cache.getStoryByKey("k2").story.cacheId);
    // updateString takes story id a and sets the message text to edited.
    cache.updateString("a", "edited");
    assertEquals("edited", cache.getStoryById("a").story.message.text);
    cache.setNegativeFeedbackAction("c1", read("{'title':'Hide'}", com.facebook.graphql.model.GraphQLNegativeFeedbackAction.class));
    assertEquals("Hide", cache.getStoryByUnitId("c2").story.lastNegativeFeedbackAction.title);
    cache.setPrivacyScope("c2", read("{'type':'friends'}", com.facebook.graphql.model.GraphQLPrivacyScope.class));
    assertEquals("friends", cache.getStoryByUnitId("c1").story.privacyScope.type);
    // setImpressionCount is also keyed by story id.
    cache.setImpressionCount("a", 3);
    assertEquals(3, cache.getStoryByUnitId("c2").story.getImpressionCount());

    GraphQLActor patch = new GraphQLActor("u", "Anne");
    // updateStoryActor patches actor u within story a, while updateActor is keyed by the actor id
    // alone; both renames reach the cached copies.
    cache.updateStoryActor("a", "u", patch, false);
    assertEquals("Anne", cache.getStoryByUnitId("c1").story.actors.get(0).name);
    cache.updateActor("u", new GraphQLActor("u", "Annie"), true);
    assertEquals("Annie", cache.getStoryByUnitId("c2").story.actors.get(0).name);
  }

  @Test
  public void likesFlagsCommentsAndRemoval() throws IOException {
    addStories();
    cache.setViewerLikesPage("c1", true);
    assertTrue(cache.getStoryByUnitId("c1").story.getPrimaryActionLink().page.doesViewerLike());
    // applyMutation with true likes c1's feedback, raising the count from 1 to 2.
    cache.applyMutation("c1", null, true);
    assertTrue(cache.getStoryByUnitId("c1").story.getFeedback().doesViewerLike);
    assertEquals(2, cache.getStoryByUnitId("c1").story.getFeedback().likeCount);

    DiscoveryFeedUnit discovery = read("{'cache_id':'d','fetch_time_ms':100}", DiscoveryFeedUnit.class);
    cache.addFeedResult(new FetchFeedResult(new FeedHomeStories(Arrays.asList(new FeedUnitEdge(discovery, "kd")))));
    // For discovery unit d the like shows on the unit itself, and its feed update keeps dedup key
    // kd.
    cache.applyMutation("d", "sprouts", true);
    assertTrue(cache.getFeedUpdates(0).stream().anyMatch(update -> update.unit instanceof DiscoveryFeedUnit
        && ((DiscoveryFeedUnit) update.unit).doesViewerLike && "kd".equals(update.dedupKey)));

    cache.setStoryFlagOverride("c2", true);
    // The override marks one impression logged without moving the fetch time off 100; setStoryFlag
    // false then brings it back to 0.
    assertEquals(1, cache.getStoryByUnitId("c2").story.impressionsLogged);
    assertEquals(100, cache.getStoryByUnitId("c2").story.getFetchTimeMs());
    cache.setStoryFlag("c2", false);
    assertEquals(0, cache.getStoryByUnitId("c2").story.impressionsLogged);

    GraphQLComment comment = read("{'id':'m','body':{'text':'nice'}}", GraphQLComment.class);
    // Comments are added and updated by feedback id f; the edited comment with the same id m
    // replaces the first one, so the stored object is the edited one.
    cache.addComment("f", comment);
    GraphQLComment edited = read("{'id':'m','body':{'text':'nicer'}}", GraphQLComment.class);
    cache.updateComment("f", edited);
    assertSame(edited, cache.getStoryByUnitId("c1").story.getFeedback().comments.get(0));

    // Removing c1 leaves c2, so lookup by story id a now finds c2.
    cache.removeFeedUnit("c1");
    assertNull(cache.getStoryByUnitId("c1"));
    assertEquals("c2", cache.getStoryById("a").story.cacheId);
    // Clearing every IHaveUserData in the injector also empties this cache.
    for (IHaveUserData data : injector.getSet(IHaveUserData.class)) {
      data.clearUserData();
    }
    assertNull(cache.getStoryById("a"));
    // FeedSegment's toString joins its name with the start and end cursors.
    assertEquals("FeedSegment:s:e", new FeedSegment(read("{'start_cursor':'s','end_cursor':'e'}", GraphQLPageInfo.class)).toString());
  }

  @Test
  public void staleStoriesDoNotReplaceNewerOnes() throws IOException {
    addStories();
    GraphQLStory older = story("c1", 50, FEEDBACK);
    // A server result fetched at 50 is older than the cached 100 and is dropped; the next one at
    // 150 replaces it.
    cache.updateStory(new FetchSingleStoryResult(older, DataFreshnessResult.FROM_SERVER, 50), "test", FetchFeedbackType.BASE_ONLY);
    assertEquals(100, cache.getStoryByUnitId("c1").story.getFetchTimeMs());
    cache.updateStory(new FetchSingleStoryResult(story("c1", 150, FEEDBACK), DataFreshnessResult.FROM_SERVER, 150),
        "test", FetchFeedbackType.BASE_ONLY);
    assertEquals(150, cache.getStoryByUnitId("c1").story.getFetchTimeMs());
  }

  @Test
  public void premiumUnitsAddedWithAFeedTakeNewerCachedFeedbackAndKeepTheirDedupKey() throws IOException {
    // Feedback fb-p with 9 likes at time 3000 is cached before any unit holds it.
    cache.updateFeedback(read("{'id':'fb-p','like_count':9,'fetch_time_ms':3000}", GraphQLFeedback.class),
        FetchFeedbackType.BASE_ONLY, "test");
    PremiumVideosFeedUnit unit = read("{'cache_id':'pv-z','fetch_time_ms':1000,'videos':[{'id':'v1','feedback':"
        + "{'id':'fb-p','like_count':1,'fetch_time_ms':1000}}]}", PremiumVideosFeedUnit.class);
    // The unit's own copy of fb-p has 1 like at time 1000; adding the unit picks up the cached 9
    // because 3000 is newer.
    cache.addFeedResult(new FetchFeedResult(new FeedHomeStories(Arrays.asList(new FeedUnitEdge(unit, "dk-pz")))));
    FeedUpdate update = cache.getFeedUpdates(0).get(0);
    assertEquals("dk-pz", update.dedupKey);
    assertEquals(9, ((PremiumVideosFeedUnit) update.unit).getVideos().get(0).getFeedback().likeCount);
  }

  @Test
  public void premiumVideosGetTheirFeedbackAndRebuildOnChanges() throws IOException {
    // Builds a FeedbackCache, a FeedUnitCache and the adapter directly, outside the injector, so
    // they can be tested on their own.
    FeedbackCache feedbackCache = new FeedbackCache(60000, FeedbackMutator.getInstance(injector), new TrackedLruCache.Factory());
    FeedUnitCache unitCache = new FeedUnitCache(feedbackCache, 60000, FeedStoryMutator.getInstance(injector),
        new FbErrorReporter(), new TrackedLruCache.Factory(), () -> 1000L);
    PremiumVideosFUCacheAdapter adapter = new PremiumVideosFUCacheAdapter(unitCache, feedbackCache);
    PremiumVideosFeedUnit unit = read("{'cache_id':'v','fetch_time_ms':100,'videos':[{'id':'v1','feedback':"
        + FEEDBACK + "},{'id':'v2'}]}", PremiumVideosFeedUnit.class);
    // Video v1 carries feedback f with 1 like at time 100; v2 has no feedback.
    unitCache.putFeedUnit(unit, "kv");
    // Feedback f at time 200 rebuilds unit v with 4 likes and moves the unit's fetch time to 200.
    unitCache.updateFeedback(feedback(4, 200), FetchFeedbackType.BASE_ONLY, "test");
    PremiumVideosFeedUnit updated = (PremiumVideosFeedUnit) unitCache.getUnit("v");
    assertEquals(4, updated.getVideos().get(0).getFeedback().likeCount);
    assertEquals(200, updated.getFetchTimeMs());
    // Refreshing the original unit object also yields the cached 4 likes and keeps v2 in place.
    PremiumVideosFeedUnit refreshed = (PremiumVideosFeedUnit) adapter.refreshUnit(unit, null, FetchFeedbackType.BASE_ONLY);
    assertEquals(4, refreshed.getVideos().get(0).getFeedback().likeCount);
    assertEquals("v2", refreshed.getVideos().get(1).id);

    // Each setting rebuilds the cached unit with that flag on, while the earlier updated object
    // stays unmuted, so units are replaced rather than changed in place, and dedup key kv survives
    // the rebuilds.
    adapter.setFirstView("v", true);
    adapter.setMute("v", true);
    PremiumVideosFeedUnit rebuilt = (PremiumVideosFeedUnit) unitCache.getUnit("v");
    assertTrue(rebuilt.isFirstView && rebuilt.isMute);
    assertFalse(updated.isMute);
    assertEquals("kv", unitCache.getEntry("v").dedupKey);
  }
}
