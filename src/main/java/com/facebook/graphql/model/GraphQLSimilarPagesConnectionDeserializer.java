/*
 * Links the JSON key "nodes" to the nodes field of GeneratedGraphQLSimilarPagesConnection with one
 * reflective lookup at class load. getField answers from this table and otherwise defers to
 * FbJsonDeserializer, and getJsonFields joins both key sets. The constructor passes
 * GraphQLSimilarPagesConnection to init.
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

public class GraphQLSimilarPagesConnectionDeserializer extends FbJsonDeserializer {
  /**
   * Written once in the static block, then read-only and shared.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("nodes", FbJsonField.jsonField(GeneratedGraphQLSimilarPagesConnection.class.getDeclaredField("nodes")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // A missing nodes field makes this static initializer throw, so the class cannot load.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Keys other than "nodes" fall through to the superclass.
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

  public GraphQLSimilarPagesConnectionDeserializer() {
    init(GraphQLSimilarPagesConnection.class);
  }
}
