/*
 * Creates one GraphQLPrivacyScope up front. Each setter writes a field and returns the builder,
 * and build returns that same instance rather than a copy.
 */
package com.facebook.graphql.model;

public class GraphQLPrivacyScope$Builder {
  private final GraphQLPrivacyScope privacyScope = new GraphQLPrivacyScope();

  public GraphQLPrivacyScope$Builder setCanViewerEdit(boolean canViewerEdit) {
    privacyScope.canViewerEdit = canViewerEdit;
    return this;
  }

  public GraphQLPrivacyScope$Builder setType(String type) {
    privacyScope.type = type;
    return this;
  }

  public GraphQLPrivacyScope build() {
    return privacyScope;
  }
}
