/*
 * Keeps the fetched like flag and a separate nullable override. doesViewerLike returns the
 * override once one is set, and the fetched value otherwise.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page; whether the viewer likes it can be overridden on the device until the next fetch.
 */
public class GraphQLPage {
  @JsonProperty("id")
  public String id;

  @JsonProperty("does_viewer_like")
  boolean doesViewerLike;

  /**
   * Null means no override. Once set, this class can only replace it, not clear it. For example,
   * fetched true with override false gives false.
   */
  private Boolean doesViewerLikeOverride;

  public GraphQLPage() {
  }

  public GraphQLPage(String id, boolean doesViewerLike) {
    this.id = id;
    this.doesViewerLike = doesViewerLike;
  }

  public String getId() {
    return id;
  }

  public boolean doesViewerLike() {
    return doesViewerLikeOverride != null ? doesViewerLikeOverride : doesViewerLike;
  }

  public void setDoesViewerLikeOverride(boolean doesViewerLike) {
    this.doesViewerLikeOverride = doesViewerLike;
  }
}
