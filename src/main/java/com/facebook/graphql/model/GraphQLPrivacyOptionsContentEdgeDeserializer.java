/*
 * Maps three JSON keys to fields of GeneratedGraphQLPrivacyOptionsContentEdge through reflection
 * at class load, giving FbJsonDeserializer a fixed name table. getField checks it before deferring
 * to the superclass, and getJsonFields merges the local and parent key sets. The constructor
 * passes GraphQLPrivacyOptionsContentEdge to init.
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

public class GraphQLPrivacyOptionsContentEdgeDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("node", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsContentEdge.class.getDeclaredField("node")));
      // The snake_case key is paired by hand with the camelCase field isCurrentlySelected, because
      // the names differ.
      fieldMap.put("is_currently_selected", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsContentEdge.class.getDeclaredField("isCurrentlySelected")));
      fieldMap.put("option_type", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsContentEdge.class.getDeclaredField("optionType")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // Any field missing by these names stops class initialization with an unchecked exception.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Example: "option_type" yields the optionType wrapper, and any other key goes to
    // super.getField.
    return field == null ? super.getField(fieldName) : field;
  }

  /**
   * Each call builds a new set holding the three local keys plus any non-null parent keys.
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

  public GraphQLPrivacyOptionsContentEdgeDeserializer() {
    init(GraphQLPrivacyOptionsContentEdge.class);
  }
}
