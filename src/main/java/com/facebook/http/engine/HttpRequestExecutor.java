/*
 * Implementations take a request, its context and an HttpFlowStatistics to fill, and may throw
 * IOException. They free what they hold in releaseResources() and name themselves through
 * getName().
 */
package com.facebook.http.engine;

import com.facebook.http.observer.HttpFlowStatistics;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Sends an HTTP request and answers the response, counting the traffic in the flow statistics.
 */
public interface HttpRequestExecutor {
  HttpResponse execute(HttpUriRequest request, HttpContext context, HttpFlowStatistics flowStatistics)
      throws IOException;

  void releaseResources();

  String getName();
}
