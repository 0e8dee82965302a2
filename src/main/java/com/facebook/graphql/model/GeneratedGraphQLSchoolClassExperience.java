/*
 * Public fields for one school-class entry: its id and link string, the message text, the owning
 * actor, and the class as a GraphQLPage.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLSchoolClassExperience, filled by GraphQLSchoolClassExperienceDeserializer.
 */
public class GeneratedGraphQLSchoolClassExperience {
  public String id;
  public GraphQLTextWithEntities message;
  public GraphQLActor owner;
  public GraphQLPage schoolClass;
  public String urlString;
}
