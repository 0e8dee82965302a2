/*
 * Keeps a reply body as a string and parses it with Jackson on each getResponseNode() call. One
 * static ObjectMapper serves all instances.
 */
package com.facebook.http.protocol;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The body of an API reply.
 */
public class ApiResponse {
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  private final String body;

  public ApiResponse(String body) {
    this.body = body;
  }

  /** The body parsed as JSON. */
  public JsonNode getResponseNode() {
    try {
      return OBJECT_MAPPER.readTree(body);
    } catch (JsonProcessingException e) {
      // Jackson's checked exception becomes an unchecked one, so callers need no throws clause.
      throw new IllegalArgumentException("Reply is not JSON", e);
    }
  }
}
