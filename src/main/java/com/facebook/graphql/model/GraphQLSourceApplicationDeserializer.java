/*
 * Builds a fixed map from JSON keys to reflected fields of GraphQLSourceApplication, once when the
 * class loads. Field lookups are answered from that map, and any other key falls back to
 * FbJsonDeserializer. The constructor registers the target class through init.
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

/**
 * Maps "id", "url", "name" and "authorization_url" onto the fields of GraphQLSourceApplication.
 */
public class GraphQLSourceApplicationDeserializer extends FbJsonDeserializer {
  private static final Map<String, FbJsonField> jsonFieldMap;

  static {
    try {
      Map<String, FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("id", FbJsonField.jsonField(GraphQLSourceApplication.class.getDeclaredField("id")));
      fieldMap.put("url", FbJsonField.jsonField(GraphQLSourceApplication.class.getDeclaredField("url")));
      fieldMap.put("name", FbJsonField.jsonField(GraphQLSourceApplication.class.getDeclaredField("name")));
      // The JSON key authorization_url maps to the Java field authorizationUrl; the other three
      // keys match their field names.
      fieldMap.put("authorization_url",
          FbJsonField.jsonField(GraphQLSourceApplication.class.getDeclaredField("authorizationUrl")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // If a field is missing, getDeclaredField throws NoSuchFieldException, which propagate
      // rethrows unchecked, so loading this class fails.
      throw Throwables.propagate(e);
    }
  }

  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Keys not in the map, such as an unknown one, go to the parent lookup.
    return field == null ? super.getField(fieldName) : field;
  }

  public static Set<String> getJsonFields() {
    // Returns a new mutable set on each call: this class's four keys, plus the parent's keys when
    // the parent returns any.
    Set<String> fields = Sets.newHashSet(jsonFieldMap.keySet());
    Set<String> parentFields = FbJsonDeserializer.getJsonFields();
    if (parentFields != null) {
      fields.addAll(parentFields);
    }
    return fields;
  }

  public GraphQLSourceApplicationDeserializer() {
    init(GraphQLSourceApplication.class);
  }
}
