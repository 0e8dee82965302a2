/*
 * Sets up a table from three JSON keys to fields of GeneratedGraphQLSearchSuggestionsEdge, each
 * resolved by reflection once at class load. getField reads this table and hands unknown names to
 * FbJsonDeserializer, and getJsonFields merges both key sets. The constructor passes
 * GraphQLSearchSuggestionsEdge to init.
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

public class GraphQLSearchSuggestionsEdgeDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      // Here each JSON key matches its field name exactly.
      fieldMap.put("subtext", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestionsEdge.class.getDeclaredField("subtext")));
      fieldMap.put("category", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestionsEdge.class.getDeclaredField("category")));
      fieldMap.put("node", FbJsonField.jsonField(GeneratedGraphQLSearchSuggestionsEdge.class.getDeclaredField("node")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // One missing field among the three fails the whole class initialization.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Example: "category" returns the category wrapper, and a key outside the three falls to
    // super.getField.
    return field == null ? super.getField(fieldName) : field;
  }

  /**
   * Builds a new set each time from the three local keys plus any parent keys, skipping a null
   * parent set.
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

  public GraphQLSearchSuggestionsEdgeDeserializer() {
    init(GraphQLSearchSuggestionsEdge.class);
  }
}
