/*
 * Holds the fetched saved flag and a nullable override, and hasViewerSaved prefers the override.
 * After setHasViewerSavedExplicitPlaceOverride(true), it reports true even when the fetched flag
 * is false.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place a story is at; whether the viewer saved it can be overridden on the device.
 */
public class GraphQLPlace {
  @JsonProperty("id")
  public String id;

  @JsonProperty("has_viewer_saved")
  boolean hasViewerSaved;

  /**
   * Null means no override has been set.
   */
  private Boolean hasViewerSavedOverride;

  public boolean hasViewerSaved() {
    return hasViewerSavedOverride != null ? hasViewerSavedOverride : hasViewerSaved;
  }

  public void setHasViewerSavedExplicitPlaceOverride(boolean hasViewerSaved) {
    this.hasViewerSavedOverride = hasViewerSaved;
  }
}
