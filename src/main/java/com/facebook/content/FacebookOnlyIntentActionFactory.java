package com.facebook.content;

import com.facebook.common.build.SignatureType;

/**
 * Makes intent actions that only apps of the same signature type receive.
 */
public class FacebookOnlyIntentActionFactory {
  private final SignatureType signatureType;

  public FacebookOnlyIntentActionFactory(SignatureType signatureType) {
    this.signatureType = signatureType;
  }
}
