/*
 * Holds the list of content privacy edges in a public field that stays null until set.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * The fields of GraphQLPrivacyOptionsContentConnection, filled by GraphQLPrivacyOptionsContentConnectionDeserializer.
 */
public class GeneratedGraphQLPrivacyOptionsContentConnection {
  public List<GraphQLPrivacyOptionsContentEdge> edges;
}
