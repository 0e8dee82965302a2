/*
 * A plain public field holds the connection's list of composer edges; it stays null until a
 * deserializer sets it.
 */
package com.facebook.graphql.model;

import java.util.List;

/**
 * The fields of GraphQLPrivacyOptionsComposerConnection, filled by GraphQLPrivacyOptionsComposerConnectionDeserializer.
 */
public class GeneratedGraphQLPrivacyOptionsComposerConnection {
  public List<GraphQLPrivacyOptionsComposerEdge> edges;
}
