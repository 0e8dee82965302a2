/*
 * Holds the similar pages as a list of GraphQLPage nodes, null until set.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * The fields of GraphQLSimilarPagesConnection, filled by GraphQLSimilarPagesConnectionDeserializer.
 */
public class GeneratedGraphQLSimilarPagesConnection {
  public List<GraphQLPage> nodes;
}
