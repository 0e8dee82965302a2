/*
 * Exposes the JSON key "suggestions" as the suggestions field of
 * GeneratedGraphQLSearchSuggestionSet, found reflectively once when the class loads. getField
 * consults this table before FbJsonDeserializer, and getJsonFields unions both key sets. The
 * constructor gives GraphQLSearchSuggestionSet to init.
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

public class GraphQLSearchSuggestionSetDeserializer extends FbJsonDeserializer {
  /**
   * Set once in the static block, then read-only and shared.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("suggestions", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestionSet.class.getDeclaredField("suggestions")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // A missing suggestions field becomes an unchecked exception that fails class
      // initialization.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Any key other than "suggestions" is resolved by the superclass.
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

  public GraphQLSearchSuggestionSetDeserializer() {
    init(GraphQLSearchSuggestionSet.class);
  }
}
