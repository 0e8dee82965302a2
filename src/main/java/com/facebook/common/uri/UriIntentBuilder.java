package com.facebook.common.uri;

/**
 * Builds the intent that opens a URI inside the app.
 */
public interface UriIntentBuilder {
}
