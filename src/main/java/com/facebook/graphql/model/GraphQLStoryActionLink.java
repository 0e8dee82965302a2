/*
 * Plain data that Jackson binds: the object type comes from the "__type__" key, and the page and
 * coupon come from keys of their own names.
 */
package com.facebook.graphql.model;

import com.facebook.graphql.enums.GraphQLObjectType;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A button on a story's attachment, such as liking the page it shows.
 */
public class GraphQLStoryActionLink {
  @JsonProperty("__type__")
  public GraphQLObjectType objectType;

  @JsonProperty("page")
  public GraphQLPage page;

  @JsonProperty("coupon")
  public String coupon;
}
