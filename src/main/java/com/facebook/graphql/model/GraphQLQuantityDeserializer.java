/*
 * Tells FbJsonDeserializer how the JSON keys "unit" and "value" map onto the same-named fields of
 * GeneratedGraphQLQuantity, found by reflection once at class load. getField uses this table first
 * and then the superclass, and getJsonFields joins the two key sets. The constructor passes
 * GraphQLQuantity to init.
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

public class GraphQLQuantityDeserializer extends FbJsonDeserializer {
  /**
   * A read-only map shared by all instances, set once by the static block.
   */
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("unit", FbJsonField.jsonField(GeneratedGraphQLQuantity.class.getDeclaredField("unit")));
      fieldMap.put("value", FbJsonField.jsonField(GeneratedGraphQLQuantity.class.getDeclaredField("value")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // A missing unit or value field turns into an unchecked exception that fails class
      // initialization.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    return field == null ? super.getField(fieldName) : field;
  }

  public static Set<String> getJsonFields() {
    Set<String> fields = Sets.newHashSet();
    fields.addAll(jsonFieldMap.keySet());
    // A null parent set is skipped, so the result then holds only "unit" and "value".
    Set<String> parentFields = FbJsonDeserializer.getJsonFields();
    if (parentFields != null) {
      fields.addAll(parentFields);
    }
    return fields;
  }

  public GraphQLQuantityDeserializer() {
    init(GraphQLQuantity.class);
  }
}
