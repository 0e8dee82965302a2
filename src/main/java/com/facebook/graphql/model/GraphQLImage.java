/*
 * A Jackson-mapped image that holds only its uri string.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GraphQLImage {
  @JsonProperty("uri")
  public String uri;
}
