/*
 * Implementers are handed the last negative feedback action taken on the unit.
 */
package com.facebook.graphql.model;

/**
 * A unit the viewer can give negative feedback on.
 */
public interface NegativeFeedbackActionsUnit {
  void setLastNegativeFeedbackAction(GraphQLNegativeFeedbackAction action);
}
