/*
 * A stateless fallback, created eagerly as one static instance; getInstance always returns that
 * same object.
 */
package com.facebook.content;

/**
 * The handler used when no InternalIntentHandler in the set takes an intent.
 */
public class DefaultInternalIntentHandler implements InternalIntentHandler {
  private static final DefaultInternalIntentHandler INSTANCE = new DefaultInternalIntentHandler();

  public static DefaultInternalIntentHandler getInstance() {
    return INSTANCE;
  }
}
