/*
 * Generic reader for JSON objects. init names the model class; deserialize makes an instance
 * through its no-argument constructor and walks the object's keys; getField, which subclasses
 * override, maps each key to an FbJsonField that reads and stores the value. The base getField
 * knows no keys, so on its own it yields an empty model.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Set;

/**
 * Reads a JSON object into a new model of the class given to init: each key fills the field its
 * getField answers, and keys with no field are skipped.
 */
public class FbJsonDeserializer extends JsonDeserializer<Object> {
  private Class<?> modelClass;

  /**
   * Must run before deserialize, which otherwise fails on a null modelClass.
   */
  protected void init(Class<?> modelClass) {
    this.modelClass = modelClass;
  }

  /** The field a JSON key fills, or null when the key has none. */
  public FbJsonField getField(String fieldName) {
    return null;
  }

  /** The JSON keys this deserializer reads beyond its subclasses' own; none here. */
  public static Set<String> getJsonFields() {
    return null;
  }

  @Override
  public Object deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    Object model;
    try {
      model = modelClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
    }
    // Accepts a parser that is either at START_OBJECT or already at the first key.
    if (parser.currentToken() == JsonToken.START_OBJECT) {
      parser.nextToken();
    }
    for (; parser.currentToken() == JsonToken.FIELD_NAME; parser.nextToken()) {
      FbJsonField field = getField(parser.currentName());
      // Moves from the key to its value, which is where both field.deserialize and skipChildren
      // expect the parser to be.
      parser.nextToken();
      if (field != null) {
        field.deserialize(model, parser, context);
      } else {
        // skipChildren jumps an object or array to its closing token, e.g. for [2] it lands on
        // END_ARRAY, and leaves a scalar as it is; the loop's nextToken then reaches the next key
        // or END_OBJECT.
        parser.skipChildren();
      }
    }
    return model;
  }
}
