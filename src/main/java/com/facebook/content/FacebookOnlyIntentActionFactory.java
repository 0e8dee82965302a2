/*
 * Keeps the build's SignatureType, given once to the constructor, in a final field for the
 * factory's whole life.
 */
package com.facebook.content;

import com.facebook.common.build.SignatureType;

/**
 * Holds the signature type that its provider hands it.
 */
public class FacebookOnlyIntentActionFactory {
  private final SignatureType signatureType;

  public FacebookOnlyIntentActionFactory(SignatureType signatureType) {
    this.signatureType = signatureType;
  }
}
