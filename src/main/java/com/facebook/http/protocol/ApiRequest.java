/*
 * Holds a request's fields, set once in the constructor and all final. The getters expose the
 * method, the relative path and the parameters.
 */
package com.facebook.http.protocol;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request to the API: its name, HTTP method, path, parameters and how to read the reply.
 */
public class ApiRequest {
  private final String friendlyName;
  private final String method;
  private final String relativeUri;
  private final List<NameValuePair> parameters;
  private final ApiResponseType responseType;

  public ApiRequest(String friendlyName, String method, String relativeUri, List<NameValuePair> parameters,
      ApiResponseType responseType) {
    this.friendlyName = friendlyName;
    this.method = method;
    this.relativeUri = relativeUri;
    // The list is stored as passed, not copied, so later changes made by the caller show through
    // getParameters().
    this.parameters = parameters;
    this.responseType = responseType;
  }

  public String getMethod() {
    return method;
  }

  public String getRelativeUri() {
    return relativeUri;
  }

  public List<NameValuePair> getParameters() {
    return parameters;
  }
}
