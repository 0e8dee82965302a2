/*
 * Creates one empty GraphQLEditHistoryConnection and sets its count. build returns that same
 * object, so later setCount calls still change it.
 */
package com.facebook.graphql.model;

public class GraphQLEditHistoryConnection$Builder {
  private final GraphQLEditHistoryConnection editHistory = new GraphQLEditHistoryConnection();

  public GraphQLEditHistoryConnection$Builder setCount(int count) {
    editHistory.count = count;
    return this;
  }

  public GraphQLEditHistoryConnection build() {
    return editHistory;
  }
}
