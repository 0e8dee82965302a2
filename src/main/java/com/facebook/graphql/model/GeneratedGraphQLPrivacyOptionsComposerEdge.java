/*
 * Public fields for one composer privacy choice: the option, its type string, and flags for
 * primary and currently selected. Both flags start false.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLPrivacyOptionsComposerEdge, filled by GraphQLPrivacyOptionsComposerEdgeDeserializer.
 */
public class GeneratedGraphQLPrivacyOptionsComposerEdge {
  public boolean isCurrentlySelected;
  public boolean isPrimary;
  public GraphQLPrivacyOption node;
  public String optionType;
}
