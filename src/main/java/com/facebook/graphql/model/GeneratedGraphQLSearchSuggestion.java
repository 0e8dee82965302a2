/*
 * Public fields of one suggestion: its id, query title, link string and icon image.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLSearchSuggestion, filled by GraphQLSearchSuggestionDeserializer.
 */
public class GeneratedGraphQLSearchSuggestion {
  public GraphQLImage iconImage;
  public String id;
  public String queryTitle;
  public String urlString;
}
