/*
 * Maps the one JSON key "edges" to the edges field declared on
 * GeneratedGraphQLPrivacyOptionsComposerConnection, found by reflection once when the class loads.
 * getField checks this table first and passes any other name to FbJsonDeserializer. getJsonFields
 * reports both key sets together, and the constructor hands
 * GraphQLPrivacyOptionsComposerConnection to init.
 */
package com.facebook.graphql.model;

import com.facebook.common.json.FbJsonDeserializer;
import com.facebook.common.json.FbJsonField;
import com.google.common.base.Throwables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class GraphQLPrivacyOptionsComposerConnectionDeserializer extends FbJsonDeserializer {
  /**
   * Filled once in the static block, then read-only and shared by every instance.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("edges", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsComposerConnection.class.getDeclaredField("edges")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // If the edges field is renamed, getDeclaredField throws, and rethrowing here makes class
      // initialization fail so the deserializer cannot load.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // A null from the local table means the name is not declared here, so the superclass decides.
    return field == null ? super.getField(fieldName) : field;
  }

  public static Set<String> getJsonFields() {
    Set<String> fields = Sets.newHashSet();
    fields.addAll(jsonFieldMap.keySet());
    Set<String> parentFields = FbJsonDeserializer.getJsonFields();
    if (parentFields != null) {
      fields.addAll(parentFields);
    }
    return fields;
  }

  public GraphQLPrivacyOptionsComposerConnectionDeserializer() {
    init(GraphQLPrivacyOptionsComposerConnection.class);
  }
}
