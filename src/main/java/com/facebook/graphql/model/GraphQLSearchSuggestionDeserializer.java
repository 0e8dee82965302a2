/*
 * Pairs four JSON keys with fields of GeneratedGraphQLSearchSuggestion, resolving them by
 * reflection once at class load so FbJsonDeserializer can look them up by name. getField tries
 * this table before the superclass, and getJsonFields returns both key sets merged. The
 * constructor passes GraphQLSearchSuggestion to init.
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

public class GraphQLSearchSuggestionDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("id", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestion.class.getDeclaredField("id")));
      // icon_image and query_title map to the camelCase fields iconImage and queryTitle.
      fieldMap.put("icon_image", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestion.class.getDeclaredField("iconImage")));
      fieldMap.put("query_title", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestion.class.getDeclaredField("queryTitle")));
      // The key "url" fills urlString, so the JSON name and field name differ here.
      fieldMap.put("url", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestion.class.getDeclaredField("urlString")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // If any of these reflected fields is missing, class initialization fails.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // A miss in the local table falls back to super.getField.
    return field == null ? super.getField(fieldName) : field;
  }

  /**
   * Returns a new set on each call, so callers may change it without touching jsonFieldMap.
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

  public GraphQLSearchSuggestionDeserializer() {
    init(GraphQLSearchSuggestion.class);
  }
}
