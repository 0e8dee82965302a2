/*
 * Feed unit data that Jackson binds: a cache id, a fetch time, a video list and two flags. The
 * nested Builder starts from a clone of an existing unit, changes the chosen fields and returns
 * that clone. from() must be called before any setter or build(), because until then the unit is
 * null. Object.clone() copies fields shallowly, so the built unit shares the source's video list
 * until setVideos replaces it.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A unit of premium videos, each with its own feedback.
 */
public class PremiumVideosFeedUnit implements FeedUnit, Cloneable {
  @JsonProperty("cache_id")
  public String cacheId;

  @JsonProperty("fetch_time_ms")
  long fetchTimeMs;

  @JsonProperty("videos")
  List<GraphQLVideo> videos;

  @JsonProperty("is_first_view")
  public boolean isFirstView;

  @JsonProperty("is_mute")
  public boolean isMute;

  @Override
  public String getCacheId() {
    return cacheId;
  }

  @Override
  public long getFetchTimeMs() {
    return fetchTimeMs;
  }

  @Override
  public void setFetchTimeMs(long fetchTimeMs) {
    this.fetchTimeMs = fetchTimeMs;
  }

  public List<GraphQLVideo> getVideos() {
    return videos;
  }

  /** Builds a copy of a unit with some fields changed. */
  public static class Builder {
    private PremiumVideosFeedUnit unit;

    /**
     * The class implements Cloneable, so CloneNotSupportedException cannot occur here and is
     * rethrown as an AssertionError.
     */
    public Builder from(PremiumVideosFeedUnit from) {
      try {
        unit = (PremiumVideosFeedUnit) from.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
      return this;
    }

    public Builder setVideos(List<GraphQLVideo> videos) {
      unit.videos = videos;
      return this;
    }

    public Builder setFetchTimeMs(long fetchTimeMs) {
      unit.fetchTimeMs = fetchTimeMs;
      return this;
    }

    public Builder setIsFirstView(boolean isFirstView) {
      unit.isFirstView = isFirstView;
      return this;
    }

    public Builder setIsMute(boolean isMute) {
      unit.isMute = isMute;
      return this;
    }

    public PremiumVideosFeedUnit build() {
      return unit;
    }
  }
}
