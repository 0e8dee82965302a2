/*
 * A single-method interface exposing an object's GraphQLFeedback; GraphQLStory implements it.
 */
package com.facebook.graphql.model;

/**
 * Something people like and comment on, through its feedback.
 */
public interface Feedbackable {
  GraphQLFeedback getFeedback();
}
