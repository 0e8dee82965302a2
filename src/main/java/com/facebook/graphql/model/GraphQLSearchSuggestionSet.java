/*
 * Adds no fields; the annotations make Jackson use GraphQLSearchSuggestionSetDeserializer to fill
 * the inherited suggestions list.
 */
package com.facebook.graphql.model;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLSearchSuggestionSetDeserializer.class)
public class GraphQLSearchSuggestionSet extends GeneratedGraphQLSearchSuggestionSet {
}
