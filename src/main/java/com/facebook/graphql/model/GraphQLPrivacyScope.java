/*
 * A Jackson-mapped type string plus a can-edit flag, which is false until set.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Who can see a story, and whether the viewer can change it.
 */
public class GraphQLPrivacyScope {
  @JsonProperty("can_viewer_edit")
  public boolean canViewerEdit;

  @JsonProperty("type")
  public String type;
}
