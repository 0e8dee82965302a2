/*
 * Holds the start and end cursor strings, each null until set.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a page of a connection starts and ends.
 */
public class GraphQLPageInfo {
  @JsonProperty("start_cursor")
  public String startCursor;

  @JsonProperty("end_cursor")
  public String endCursor;
}
