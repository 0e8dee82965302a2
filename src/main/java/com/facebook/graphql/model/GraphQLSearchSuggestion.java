/*
 * Adds no fields; the annotations route Jackson to GraphQLSearchSuggestionDeserializer for the
 * inherited fields.
 */
package com.facebook.graphql.model;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLSearchSuggestionDeserializer.class)
public class GraphQLSearchSuggestion extends GeneratedGraphQLSearchSuggestion {
}
