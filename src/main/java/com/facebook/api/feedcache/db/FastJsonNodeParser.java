/*
 * Turns a JSON string into a Jackson JsonNode tree, using an ObjectMapper built on the given
 * factory.
 */
package com.facebook.api.feedcache.db;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Throwables;

import java.io.IOException;

/**
 * Parses JSON text into a tree of nodes.
 */
public class FastJsonNodeParser {
  private final ObjectMapper mapper;

  public FastJsonNodeParser(JsonFactory jsonFactory) {
    this.mapper = new ObjectMapper(jsonFactory);
  }

  public JsonNode parse(String json) {
    try {
      return mapper.readTree(json);
    } catch (IOException e) {
      // Parse errors are rethrown unchecked, so callers need no throws clause but must expect a
      // RuntimeException on bad JSON.
      throw Throwables.propagate(e);
    }
  }
}
