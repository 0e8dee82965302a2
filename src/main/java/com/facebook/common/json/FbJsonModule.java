/*
 * Binds one shared ObjectMapper. With FAIL_ON_UNKNOWN_PROPERTIES turned off, an unexpected key is
 * skipped rather than failing the whole read.
 */
package com.facebook.common.json;

import com.facebook.inject.AbstractLibraryModule;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Binds the app's ObjectMapper, which skips JSON keys its models do not know.
 */
public class FbJsonModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    bind(ObjectMapper.class)
        .toInstance(new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));
  }
}
