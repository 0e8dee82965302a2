/*
 * Wraps one reflective Field and fills it from the current JSON value through the context, so
 * Jackson's own deserializers handle the field's declared type.
 */
package com.facebook.common.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A model field that a JSON key fills: the value is read as the field's declared type, nested
 * models and lists included. A null value leaves the field as it is.
 */
public class FbJsonField {
  private final Field field;

  private FbJsonField(Field field) {
    this.field = field;
    // Made accessible once, here, so that deserialize can set private model fields.
    field.setAccessible(true);
  }

  public static FbJsonField jsonField(Field field) {
    return new FbJsonField(field);
  }

  void deserialize(Object model, JsonParser parser, DeserializationContext context) throws IOException {
    // The parser stays on VALUE_NULL, a scalar, so the caller's next token step moves past it
    // cleanly.
    if (parser.currentToken() == JsonToken.VALUE_NULL) {
      return;
    }
    // The generic type keeps its type arguments, so a List<Bookmark> field reads each element as a
    // Bookmark rather than as a map.
    Object value = context.readValue(parser, context.getTypeFactory().constructType(field.getGenericType()));
    try {
      field.set(model, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
