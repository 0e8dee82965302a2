package com.facebook.http.config;

import org.apache.http.HttpHost;

/**
 * The network settings requests go through.
 */
public interface NetworkConfig {
  /** The HTTP proxy, or null for a direct connection. */
  HttpHost getHttpProxy();
}
