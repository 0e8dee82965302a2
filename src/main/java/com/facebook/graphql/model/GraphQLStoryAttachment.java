/*
 * Attachment data that Jackson binds, whose equality and hash both depend on url alone, so a hash
 * set keeps one attachment per url.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;

import java.util.List;

/**
 * What a story links to, with its action links. Attachments are equal when they link to the
 * same URL.
 */
public class GraphQLStoryAttachment {
  @JsonProperty("url")
  public String url;

  @JsonProperty("title")
  public String title;

  @JsonProperty("action_links")
  public List<GraphQLStoryActionLink> actionLinks;

  /**
   * Title and action links are ignored here. Objects.equal treats two null urls as equal, so all
   * attachments without a url match one another.
   */
  @Override
  public boolean equals(Object other) {
    return other instanceof GraphQLStoryAttachment && Objects.equal(url, ((GraphQLStoryAttachment) other).url);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(url);
  }
}
