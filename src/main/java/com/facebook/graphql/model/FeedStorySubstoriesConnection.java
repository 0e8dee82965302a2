/*
 * A Jackson-mapped wrapper around the "nodes" list of substories. The no-argument constructor
 * starts with an empty list; the other keeps the given list as is.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * All the substories of a story.
 */
public class FeedStorySubstoriesConnection {
  @JsonProperty("nodes")
  public List<GraphQLStory> substories = new ArrayList<>();

  public FeedStorySubstoriesConnection() {
  }

  public FeedStorySubstoriesConnection(List<GraphQLStory> substories) {
    this.substories = substories;
  }
}
