/*
 * Keeps the feedback of each video inside a premium-videos feed unit in step with the feedback
 * cache. visitFeedback exposes each video's feedback to the cache's visitor, applyFeedback swaps
 * in matching feedback, and refreshUnit pulls fresh feedback for every video and stores the unit
 * again. No keys or ids are indexed, so add, remove and reset do nothing. setFirstView and setMute
 * rebuild a cached unit with one flag changed and store it back under the same keys and
 * current-data flag.
 */
package com.facebook.api.feedcache.memory;

import com.facebook.api.feed.FetchFeedbackType;
import com.facebook.api.feed.util.FeedUtils;
import com.facebook.graphql.model.FeedUnit;
import com.facebook.graphql.model.GraphQLFeedback;
import com.facebook.graphql.model.GraphQLVideo;
import com.facebook.graphql.model.PremiumVideosFeedUnit;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

public class PremiumVideosFUCacheAdapter implements FeedUnitCacheBaseAdapter {
    private final FeedUnitCache feedUnitCache;
    private final FeedbackCache feedbackCache;

    public PremiumVideosFUCacheAdapter(FeedUnitCache feedUnitCache, FeedbackCache feedbackCache) {
        this.feedUnitCache = feedUnitCache;
        this.feedbackCache = feedbackCache;
    }

    @Override
    public final void onUnitAdded(FeedUnit feedUnit, String key) {
    }

    @Override
    public final void onUnitRemoved(FeedUnit feedUnit, String key) {
    }

    @Override
    public final void visitFeedback(FeedUnit feedUnit, FeedUnitCache.Visitor visitor) {
        // Null video lists and null videos are skipped; a video's feedback is passed on even when
        // it is null.
        if (feedUnit instanceof PremiumVideosFeedUnit) {
            PremiumVideosFeedUnit premiumVideosUnit = (PremiumVideosFeedUnit) feedUnit;
            if (premiumVideosUnit.getVideos() != null) {
                for (GraphQLVideo graphQLVideo : premiumVideosUnit.getVideos()) {
                    if (graphQLVideo != null) {
                        visitor.visit(feedUnit, graphQLVideo.getFeedback());
                    }
                }
            }
        }
    }

    @Override
    public final FeedUnit applyFeedback(FeedUnit feedUnit, GraphQLFeedback feedback, boolean isCurrentData) {
        if (feedUnit instanceof PremiumVideosFeedUnit) {
            PremiumVideosFeedUnit videosGQL = (PremiumVideosFeedUnit) feedUnit;
            if (videosGQL.getVideos() != null) {
                GraphQLVideo withFeedback = null;
                GraphQLVideo originalVideo = null;
                for (GraphQLVideo graphQLVideo : videosGQL.getVideos()) {
                    // Matches by feedback id using null-safe equality, and only the first match is
                    // replaced.
                    if (graphQLVideo != null && graphQLVideo.getFeedback() != null
                            && Objects.equal(graphQLVideo.getFeedback().id, feedback.id)) {
                        withFeedback = withFeedback(graphQLVideo, feedback);
                        originalVideo = graphQLVideo;
                        break;
                    }
                }
                if (withFeedback != null) {
                    // The unit's fetch time becomes that of the applied feedback; with no match,
                    // the same unit instance is returned.
                    feedUnit = new PremiumVideosFeedUnit.Builder().from(videosGQL).setVideos(FeedUtils.replaceItem(videosGQL.getVideos(), withFeedback, originalVideo)).setFetchTimeMs(withFeedback.feedback.getFetchTimeMs()).build();
                }
                return feedUnit;
            }
        }
        return feedUnit;
    }

    @Override
    public final FeedUnit refreshUnit(FeedUnit feedUnit, String secondaryKey, FetchFeedbackType fetchFeedbackType) {
        if (feedUnit instanceof PremiumVideosFeedUnit) {
            PremiumVideosFeedUnit premiumVideos = (PremiumVideosFeedUnit) feedUnit;
            if (premiumVideos.getVideos() != null) {
                ImmutableList.Builder<GraphQLVideo> builder = ImmutableList.builder();
                // The value -1 marks that no video's feedback changed. When several change, the
                // fetch time of the last one wins.
                long fetchTimeMs = -1;
                for (GraphQLVideo graphQLVideo : premiumVideos.getVideos()) {
                    // Null videos are left out of the rebuilt list; videos without feedback are
                    // kept as they are.
                    if (!(graphQLVideo == null || graphQLVideo.getFeedback() == null)) {
                        GraphQLFeedback refreshedFeedback = this.feedbackCache.refreshFeedback(graphQLVideo.getFeedback(), fetchFeedbackType, null);
                        if (refreshedFeedback != graphQLVideo.getFeedback()) {
                            fetchTimeMs = refreshedFeedback.getFetchTimeMs();
                            builder.add(withFeedback(graphQLVideo, refreshedFeedback));
                        } else {
                            builder.add(graphQLVideo);
                        }
                    } else if (graphQLVideo != null) {
                        builder.add(graphQLVideo);
                    }
                }
                // Example: videos A, null and B, where only B's feedback is refreshed at 500, give
                // a new unit with A and the new B and fetch time 500; if nothing changed, the
                // original unit is kept, nulls included.
                PremiumVideosFeedUnit updatedUnit = fetchTimeMs != -1
                        ? new PremiumVideosFeedUnit.Builder().from(premiumVideos).setVideos(builder.build()).setFetchTimeMs(fetchTimeMs).build()
                        : premiumVideos;
                // Stored even when unchanged, with no primary key and as current data.
                this.feedUnitCache.putUnit(updatedUnit, null, secondaryKey, true);
                return updatedUnit;
            }
        }
        return feedUnit;
    }

    private static GraphQLVideo withFeedback(GraphQLVideo graphQLVideo, GraphQLFeedback feedback) {
        // Copies the video through its builder with only the feedback replaced.
        return new GraphQLVideo.Builder(graphQLVideo).setFeedback(feedback).build();
    }

    @Override
    public final void reset() {
    }

    /**
     * Does nothing when there is no entry or it holds another unit type; the fetch time is left
     * unchanged.
     */
    public final void setFirstView(String cacheId, boolean isFirstView) {
        FeedUnitCache.CacheEntry entry = this.feedUnitCache.getEntry(cacheId);
        if (entry != null && (entry.unit instanceof PremiumVideosFeedUnit)) {
            this.feedUnitCache.putUnit(new PremiumVideosFeedUnit.Builder().from((PremiumVideosFeedUnit) entry.unit).setIsFirstView(isFirstView).build(), entry.primaryKey, entry.secondaryKey, entry.isCurrentData);
        }
    }

    /**
     * Same as setFirstView, applied to the mute flag.
     */
    public final void setMute(String cacheId, boolean isMute) {
        FeedUnitCache.CacheEntry entry = this.feedUnitCache.getEntry(cacheId);
        if (entry != null && (entry.unit instanceof PremiumVideosFeedUnit)) {
            this.feedUnitCache.putUnit(new PremiumVideosFeedUnit.Builder().from((PremiumVideosFeedUnit) entry.unit).setIsMute(isMute).build(), entry.primaryKey, entry.secondaryKey, entry.isCurrentData);
        }
    }
}
