/*
 * A stateless fallback, created eagerly as one static instance; getInstance always returns that
 * same object.
 */
package com.facebook.content;

/**
 * The handler used when no ExternalIntentHandler in the set takes an intent.
 */
public class DefaultExternalIntentHandler implements ExternalIntentHandler {
  private static final DefaultExternalIntentHandler INSTANCE = new DefaultExternalIntentHandler();

  public static DefaultExternalIntentHandler getInstance() {
    return INSTANCE;
  }
}
