/*
 * Reads build facts at runtime from JVM system properties.
 */
package com.facebook.common.build;

/**
 * Facts about the build. An internal build is one started with the system property
 * {@code com.facebook.internal_build=true}.
 */
public class BuildConstants {
  public static final String INTERNAL_BUILD_PROPERTY = "com.facebook.internal_build";

  public static boolean isInternalBuild() {
    // Boolean.getBoolean is true only for the text "true" in any case; an absent or other value
    // gives false.
    return Boolean.getBoolean(INTERNAL_BUILD_PROPERTY);
  }
}
