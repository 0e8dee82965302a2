/*
 * Builds a fixed table from five JSON keys to fields of GeneratedGraphQLSchoolClassExperience by
 * reflection when the class loads, for use by FbJsonDeserializer. getField answers from this table
 * and passes unknown names to the superclass. getJsonFields merges both key sets, and the
 * constructor hands GraphQLSchoolClassExperience to init.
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

public class GraphQLSchoolClassExperienceDeserializer extends FbJsonDeserializer {
  private static final Map<String,FbJsonField> jsonFieldMap;
  static {
    try {
      Map<String,FbJsonField> fieldMap = Maps.newHashMap();
      fieldMap.put("id", FbJsonField.jsonField(GeneratedGraphQLSchoolClassExperience.class.getDeclaredField("id")));
      fieldMap.put("message", FbJsonField.jsonField(GeneratedGraphQLSchoolClassExperience.class.getDeclaredField("message")));
      fieldMap.put("owner", FbJsonField.jsonField(GeneratedGraphQLSchoolClassExperience.class.getDeclaredField("owner")));
      // The snake_case key school_class is paired by hand with the field schoolClass.
      fieldMap.put("school_class", FbJsonField.jsonField(GeneratedGraphQLSchoolClassExperience.class.getDeclaredField("schoolClass")));
      // The JSON key "url" fills the field named urlString, not a field named url.
      fieldMap.put("url", FbJsonField.jsonField(GeneratedGraphQLSchoolClassExperience.class.getDeclaredField("urlString")));
      jsonFieldMap = Collections.unmodifiableMap(fieldMap);
    } catch (Exception e) {
      // Any of the five fields missing by name fails class initialization through this unchecked
      // rethrow.
      throw Throwables.propagate(e);
    }
  }
  @Override
  public final FbJsonField getField(String fieldName) {
    FbJsonField field = jsonFieldMap.get(fieldName);
    // Example: "url" returns the urlString wrapper, and a key absent from the five goes to
    // super.getField.
    return field == null ? super.getField(fieldName) : field;
  }

  public static Set<String> getJsonFields() {
    Set<String> fields = Sets.newHashSet();
    fields.addAll(jsonFieldMap.keySet());
    // The parent set may be null and is then left out of the union.
    Set<String> parentFields = FbJsonDeserializer.getJsonFields();
    if (parentFields != null) {
      fields.addAll(parentFields);
    }
    return fields;
  }

  public GraphQLSchoolClassExperienceDeserializer() {
    init(GraphQLSchoolClassExperience.class);
  }
}
