package com.facebook.common.uri;

import com.facebook.inject.Binding;

/**
 * Maps a URI to an intent through the bound UriIntentBuilder.
 */
public class DefaultUriIntentMapper {
  private final Binding<UriIntentBuilder> uriIntentBuilderBinding;

  public DefaultUriIntentMapper(Binding<UriIntentBuilder> uriIntentBuilderBinding) {
    this.uriIntentBuilderBinding = uriIntentBuilderBinding;
  }
}
