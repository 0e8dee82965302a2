/*
 * from() copies another link's type, page and coupon into a fresh link, and setPage() then
 * replaces the page. build() returns that same instance, so setter calls made after build() still
 * change the link already handed out.
 */
package com.facebook.graphql.model;

/**
 * Builds a copy of an action link with some fields changed.
 */
public class GraphQLStoryActionLink$Builder {
  private final GraphQLStoryActionLink link = new GraphQLStoryActionLink();

  public GraphQLStoryActionLink$Builder from(GraphQLStoryActionLink from) {
    link.objectType = from.objectType;
    link.page = from.page;
    link.coupon = from.coupon;
    return this;
  }

  public GraphQLStoryActionLink$Builder setPage(GraphQLPage page) {
    link.page = page;
    return this;
  }

  public GraphQLStoryActionLink build() {
    return link;
  }
}
