/*
 * Adds no fields of its own; the annotations send Jackson to
 * GraphQLPrivacyOptionsComposerConnectionDeserializer, which fills the inherited edges list.
 */
package com.facebook.graphql.model;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@AutoGenJsonDeserializer
@JsonDeserialize(using = GraphQLPrivacyOptionsComposerConnectionDeserializer.class)
public class GraphQLPrivacyOptionsComposerConnection extends GeneratedGraphQLPrivacyOptionsComposerConnection {
}
