/*
 * A Jackson-mapped actor with an id, a name and a profile picture. The no-argument constructor
 * leaves every field null; the two-argument one fills id and name and leaves the picture null.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user or page acting on a story.
 */
public class GraphQLActor {
  @JsonProperty("id")
  public String id;

  @JsonProperty("name")
  public String name;

  @JsonProperty("profile_picture")
  public GraphQLImage profilePicture;

  public GraphQLActor() {
  }

  public GraphQLActor(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
