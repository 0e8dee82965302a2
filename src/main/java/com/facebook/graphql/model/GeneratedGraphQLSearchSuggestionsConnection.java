/*
 * A list of suggestion edges in one public field; each edge wraps one suggestion node.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * The fields of GraphQLSearchSuggestionsConnection, filled by GraphQLSearchSuggestionsConnectionDeserializer.
 */
public class GeneratedGraphQLSearchSuggestionsConnection {
  public List<GraphQLSearchSuggestionsEdge> edges;
}
