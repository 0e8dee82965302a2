/*
 * Registers the one JSON key "edges" against the edges field of
 * GeneratedGraphQLPrivacyOptionsContentConnection, resolved reflectively once when the class
 * loads. getField prefers this table and otherwise asks FbJsonDeserializer, and getJsonFields
 * merges both name sets. The constructor passes GraphQLPrivacyOptionsContentConnection to init.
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

public class GraphQLPrivacyOptionsContentConnectionDeserializer extends FbJsonDeserializer {
  /**
   * Built once in the static block, then read-only and shared across instances.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("edges", FbJsonField.jsonField(GeneratedGraphQLPrivacyOptionsContentConnection.class.getDeclaredField("edges")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // Throwables.propagate rethrows the reflection failure unchecked, so a missing edges field
      // aborts class initialization.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // A name not in the local table falls through to the superclass lookup.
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

  public GraphQLPrivacyOptionsContentConnectionDeserializer() {
    init(GraphQLPrivacyOptionsContentConnection.class);
  }
}
