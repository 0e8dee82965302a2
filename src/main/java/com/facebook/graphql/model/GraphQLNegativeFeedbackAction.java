/*
 * A Jackson-mapped action with its type string and title. GraphQLStory keeps the latest one
 * through setLastNegativeFeedbackAction.
 */
package com.facebook.graphql.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Negative feedback the viewer gave on a unit, such as hiding it.
 */
public class GraphQLNegativeFeedbackAction {
  @JsonProperty("negative_feedback_action_type")
  public String negativeFeedbackActionType;

  @JsonProperty("title")
  public String title;
}
