/*
 * Ties the JSON key "edges" to the edges field of GeneratedGraphQLSearchSuggestionsConnection
 * through a reflective lookup at class load. FbJsonDeserializer's getField is answered from this
 * table first and from the superclass otherwise. getJsonFields merges both key sets, and the
 * constructor passes GraphQLSearchSuggestionsConnection to init.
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

public class GraphQLSearchSuggestionsConnectionDeserializer extends FbJsonDeserializer {
  /**
   * A single-entry, read-only map shared by every instance.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("edges", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestionsConnection.class.getDeclaredField("edges")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // If the edges field is missing, this rethrow aborts class initialization.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Names other than "edges" go to the superclass lookup.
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

  public GraphQLSearchSuggestionsConnectionDeserializer() {
    init(GraphQLSearchSuggestionsConnection.class);
  }
}
