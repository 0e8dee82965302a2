/*
 * Collects an event name and key-value parameters, added by chaining, and prints them as one line
 * of text.
 */
package com.facebook.analytics.logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: its name and parameters, in the order they were added.
 */
public class HoneyClientEvent {
  private final String name;
  private final Map<String, Object> parameters = new LinkedHashMap<>();

  public HoneyClientEvent(String name) {
    this.name = name;
  }

  /**
   * Returns this so that calls chain. Adding a key twice keeps the key's first position but stores
   * the later value.
   */
  public HoneyClientEvent addParameter(String key, Object value) {
    parameters.put(key, value);
    return this;
  }

  @Override
  public String toString() {
    return name + " " + parameters;
  }
}
