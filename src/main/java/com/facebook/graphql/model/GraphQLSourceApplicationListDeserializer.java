/*
 * Maps the JSON key "nodes" onto the field applications declared directly on
 * GraphQLSourceApplicationList, resolved by reflection when the class loads. getField uses this
 * table first and FbJsonDeserializer otherwise, and getJsonFields merges both key sets. The
 * constructor passes the same class to init.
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

public class GraphQLSourceApplicationListDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      // The key and the field name differ, so renaming applications breaks this lookup at class
      // load.
      fieldMap.put("nodes", FbJsonField.jsonField(GraphQLSourceApplicationList.class.getDeclaredField("applications")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // The propagated exception fails class initialization, so the deserializer cannot be used.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Keys other than "nodes" are resolved by the superclass.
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

  public GraphQLSourceApplicationListDeserializer() {
    init(GraphQLSourceApplicationList.class);
  }
}
