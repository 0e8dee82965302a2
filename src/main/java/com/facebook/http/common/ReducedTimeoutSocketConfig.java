/*
 * Fixed socket timeouts of 15000 ms (15 s) to connect and 30000 ms (30 s) to read. getInstance
 * ignores the injector and always returns the one shared instance.
 */
package com.facebook.http.common;

import com.facebook.http.config.SocketConfig;
import com.facebook.inject.InjectorLike;

/**
 * Timeouts shorter than the platform's, so that a dead connection is given up quickly.
 */
public class ReducedTimeoutSocketConfig implements SocketConfig {
  private static final ReducedTimeoutSocketConfig INSTANCE = new ReducedTimeoutSocketConfig();

  public static ReducedTimeoutSocketConfig getInstance(InjectorLike injector) {
    return INSTANCE;
  }

  @Override
  public int getConnectTimeout() {
    return 15000;
  }

  @Override
  public int getReadTimeout() {
    return 30000;
  }
}
