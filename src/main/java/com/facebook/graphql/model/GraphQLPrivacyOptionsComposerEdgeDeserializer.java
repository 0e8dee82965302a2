/*
 * Gives FbJsonDeserializer a table from four JSON keys to fields of
 * GeneratedGraphQLPrivacyOptionsComposerEdge, built once at class load by reflection. Lookups go
 * to this table first and fall back to the superclass for names it lacks, and the constructor
 * passes GraphQLPrivacyOptionsComposerEdge to init.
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

public class GraphQLPrivacyOptionsComposerEdgeDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("node", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsComposerEdge.class.getDeclaredField("node")));
      // JSON keys are snake_case and field names are camelCase, so each entry pairs the two by
      // hand.
      fieldMap.put("is_currently_selected", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsComposerEdge.class.getDeclaredField("isCurrentlySelected")));
      fieldMap.put("is_primary", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsComposerEdge.class.getDeclaredField("isPrimary")));
      fieldMap.put("option_type", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsComposerEdge.class.getDeclaredField("optionType")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // A missing field fails the static initializer, so every later use of this class fails too.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Example: "is_primary" returns the isPrimary wrapper, while a key absent here is answered by
    // super.getField.
    return field == null ? super.getField(fieldName) : field;
  }

  /**
   * Returns a new mutable set on each call, with the four local keys plus any parent keys;
   * duplicates collapse and a null parent set is skipped.
   */
  public static Set<String> getJsonFields() {
    Set<String> fields = Sets.newHashSet();
    fields.addAll(jsonFieldMap.keySet());
    Set<String> parentFields = FbJsonDeserializer.getJsonFields();
    if (parentFields != null) {
      fields.addAll(parentFields);
    }
    return fields;
  }

  public GraphQLPrivacyOptionsComposerEdgeDeserializer() {
    init(GraphQLPrivacyOptionsComposerEdge.class);
  }
}
