/*
 * Adds no fields; Jackson fills the inherited edge fields through
 * GraphQLPrivacyOptionsContentEdgeDeserializer, as the annotations direct.
 */
package com.facebook.graphql.model;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLPrivacyOptionsContentEdgeDeserializer.class)
public class GraphQLPrivacyOptionsContentEdge extends GeneratedGraphQLPrivacyOptionsContentEdge {
}
