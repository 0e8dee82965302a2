/*
 * One edge, made of the suggestion node plus its category and subtext strings.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLSearchSuggestionsEdge, filled by GraphQLSearchSuggestionsEdgeDeserializer.
 */
public class GeneratedGraphQLSearchSuggestionsEdge {
  public String category;
  public GraphQLSearchSuggestion node;
  public String subtext;
}
