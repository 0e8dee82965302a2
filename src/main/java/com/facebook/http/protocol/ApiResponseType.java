/*
 * The reply formats for ApiRequest, of which JSON is the only one.
 */
package com.facebook.http.protocol;

/**
 * How an API reply's body is read.
 */
public enum ApiResponseType {
  JSON
}
