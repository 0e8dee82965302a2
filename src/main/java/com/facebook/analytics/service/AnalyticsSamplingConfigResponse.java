/*
 * Holds the sampling config text returned by the server together with the checksum that came with
 * it. Both are stored as given, with no checking.
 */
package com.facebook.analytics.service;

/**
 * The analytics sampling config the server sent back, with its checksum.
 */
public class AnalyticsSamplingConfigResponse {
  private final String checksum;
  private final String config;

  public AnalyticsSamplingConfigResponse(String checksum, String config) {
    this.checksum = checksum;
    this.config = config;
  }

  public String getChecksum() {
    return checksum;
  }

  public String getConfig() {
    return config;
  }
}
