/*
 * Static readers over Jackson JsonNode that tolerate missing values; isMissing covers both a Java
 * null and a JSON null node.
 */
package com.facebook.common.util;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Reads values out of JSON nodes that may be missing: a missing or null node reads as null,
 * zero or false.
 */
public class JSONUtil {
  private static boolean isMissing(JsonNode node) {
    return node == null || node.isNull();
  }

  public static String getString(JsonNode node) {
    return isMissing(node) ? null : node.asText();
  }

  public static String getStringOrDefault(JsonNode node, String defaultValue) {
    return isMissing(node) ? defaultValue : node.asText();
  }

  public static int getInt(JsonNode node) {
    // asInt also converts text, e.g. "42" gives 42 and "abc" gives 0.
    return isMissing(node) ? 0 : node.asInt();
  }

  public static long getLong(JsonNode node) {
    return isMissing(node) ? 0 : node.asLong();
  }

  public static boolean getBoolean(JsonNode node) {
    // Short-circuits, so a missing node never reaches asBoolean.
    return !isMissing(node) && node.asBoolean();
  }
}
