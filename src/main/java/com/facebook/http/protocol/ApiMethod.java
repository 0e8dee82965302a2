/*
 * An implementation builds the ApiRequest for a params value, then turns the reply into a RESULT
 * given the same params.
 */
package com.facebook.http.protocol;

/**
 * An API call: makes the request for its parameters and reads the result from the reply.
 */
public interface ApiMethod<PARAMS, RESULT> {
  ApiRequest getRequest(PARAMS params);

  RESULT getResponse(PARAMS params, ApiResponse response);
}
