/*
 * A Jackson-mapped edit count, which is zero until set.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How often a story was edited.
 */
public class GraphQLEditHistoryConnection {
  @JsonProperty("count")
  public int count;
}
