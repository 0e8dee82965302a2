/*
 * Keeps the given UriIntentBuilder binding in a final field, set once at construction.
 */
package com.facebook.common.uri;

import com.facebook.inject.Binding;

/**
 * Holds the binding of the UriIntentBuilder that its provider hands it.
 */
public class DefaultUriIntentMapper {
  private final Binding<UriIntentBuilder> uriIntentBuilderBinding;

  public DefaultUriIntentMapper(Binding<UriIntentBuilder> uriIntentBuilderBinding) {
    this.uriIntentBuilderBinding = uriIntentBuilderBinding;
  }
}
