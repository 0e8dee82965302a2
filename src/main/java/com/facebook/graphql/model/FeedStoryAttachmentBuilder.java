/*
 * Starts a fresh GraphQLStoryAttachment and copies url, title and actionLinks from the source.
 * actionLinks can then be replaced, and build returns that same object.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * Builds a copy of an attachment with some fields changed.
 */
public class FeedStoryAttachmentBuilder {
  private final GraphQLStoryAttachment attachment = new GraphQLStoryAttachment();

  public FeedStoryAttachmentBuilder(GraphQLStoryAttachment from) {
    attachment.url = from.url;
    attachment.title = from.title;
    // The list reference is shared with the source, so editing it in place also changes the
    // source. setActionLinks swaps the reference instead.
    attachment.actionLinks = from.actionLinks;
  }

  public FeedStoryAttachmentBuilder setActionLinks(List<GraphQLStoryActionLink> actionLinks) {
    attachment.actionLinks = actionLinks;
    return this;
  }

  public GraphQLStoryAttachment build() {
    return attachment;
  }
}
