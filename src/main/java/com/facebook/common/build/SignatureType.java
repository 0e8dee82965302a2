/*
 * The two kinds of signing key, debug and production.
 */
package com.facebook.common.build;

/**
 * The kind of key the app is signed with.
 */
public enum SignatureType {
  DEBUG,
  PROD
}
