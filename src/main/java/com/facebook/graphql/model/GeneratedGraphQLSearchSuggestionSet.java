/*
 * Holds a list of search suggestions in one public field, which is null until set.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * The fields of GraphQLSearchSuggestionSet, filled by GraphQLSearchSuggestionSetDeserializer.
 */
public class GeneratedGraphQLSearchSuggestionSet {
  public List<GraphQLSearchSuggestion> suggestions;
}
