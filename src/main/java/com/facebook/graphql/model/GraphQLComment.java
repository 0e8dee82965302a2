/*
 * A Jackson-mapped comment made of its id and a body given as GraphQLTextWithEntities.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A comment on something Feedbackable.
 */
public class GraphQLComment {
  @JsonProperty("id")
  public String id;

  @JsonProperty("body")
  public GraphQLTextWithEntities body;
}
