/*
 * A value with its unit string; value is 0 until set.
 */
package com.facebook.graphql.model;

/**
 * The fields of GraphQLQuantity, filled by GraphQLQuantityDeserializer.
 */
public class GeneratedGraphQLQuantity {
  public String unit;
  public int value;
}
