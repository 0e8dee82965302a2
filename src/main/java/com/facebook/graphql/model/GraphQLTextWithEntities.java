/*
 * Jackson fills text through the empty constructor, and the other constructor builds one straight
 * from a string.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A text, such as a story's message.
 */
public class GraphQLTextWithEntities {
  @JsonProperty("text")
  public String text;

  public GraphQLTextWithEntities() {
  }

  public GraphQLTextWithEntities(String text) {
    this.text = text;
  }
}
