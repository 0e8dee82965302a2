/*
 * Wraps an ObjectType enum value, which Jackson reads and writes as that bare value through the
 * delegating creator and the @JsonValue getter.
 */
package com.facebook.graphql.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The GraphQL type of an object.
 */
public class GraphQLObjectType {
  /** The object types the app tells apart. */
  public enum ObjectType {
    Story,
    LikePageActionLink,
    UNKNOWN
  }

  private final ObjectType type;

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public GraphQLObjectType(ObjectType type) {
    this.type = type;
  }

  @JsonValue
  public ObjectType getType() {
    return type;
  }

  @Override
  public boolean equals(Object other) {
    // Two instances are equal when they wrap the same enum constant, and hashCode uses that
    // constant's hash, so equal instances hash alike.
    return other instanceof GraphQLObjectType && ((GraphQLObjectType) other).type == type;
  }

  @Override
  public int hashCode() {
    return type.hashCode();
  }
}
