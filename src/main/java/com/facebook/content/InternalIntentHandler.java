package com.facebook.content;

/**
 * Handles intents that stay in the app; each is added to the InternalIntentHandler set.
 */
public interface InternalIntentHandler {
}
