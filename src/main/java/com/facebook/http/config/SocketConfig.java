/*
 * Two timeout getters, both in milliseconds, implemented by ReducedTimeoutSocketConfig.
 */
package com.facebook.http.config;

/**
 * Socket timeouts, in milliseconds, for requests that set none.
 */
public interface SocketConfig {
  int getConnectTimeout();

  int getReadTimeout();
}
