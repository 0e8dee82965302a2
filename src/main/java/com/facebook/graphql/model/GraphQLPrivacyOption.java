/*
 * A Jackson-mapped privacy option that holds only its name string.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A privacy setting the viewer can choose for a post.
 */
public class GraphQLPrivacyOption {
  @JsonProperty("name")
  public String name;
}
