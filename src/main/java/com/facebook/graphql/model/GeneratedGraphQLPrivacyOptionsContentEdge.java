/*
 * Like the composer edge but without isPrimary: a privacy option, its type string and a selected
 * flag.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLPrivacyOptionsContentEdge, filled by GraphQLPrivacyOptionsContentEdgeDeserializer.
 */
public class GeneratedGraphQLPrivacyOptionsContentEdge {
  public boolean isCurrentlySelected;
  public GraphQLPrivacyOption node;
  public String optionType;
}
