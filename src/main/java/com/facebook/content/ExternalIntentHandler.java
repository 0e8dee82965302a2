package com.facebook.content;

/**
 * Handles intents that leave the app; each is added to the ExternalIntentHandler set.
 */
public interface ExternalIntentHandler {
}
