/*
 * Reads the proxy from system properties on every call, so a changed property applies on the next
 * lookup. getInstance ignores the injector.
 */
package com.facebook.http.config;

import com.facebook.inject.InjectorLike;

import org.apache.http.HttpHost;

/**
 * The system's proxy, from the http.proxyHost and http.proxyPort properties that Android sets.
 */
public class DefaultNetworkConfig implements NetworkConfig {
  private static final DefaultNetworkConfig INSTANCE = new DefaultNetworkConfig();

  public static DefaultNetworkConfig getInstance(InjectorLike injector) {
    return INSTANCE;
  }

  @Override
  public HttpHost getHttpProxy() {
    String host = System.getProperty("http.proxyHost");
    // A missing or empty host means a direct connection.
    if (host == null || host.isEmpty()) {
      return null;
    }
    // Without http.proxyPort the port is 80, so a host alone gives port 80. A port that is not a
    // number makes parseInt throw NumberFormatException.
    return new HttpHost(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
  }
}
