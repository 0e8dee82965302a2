package com.facebook.common.executors;

/**
 * Knows the app's threads.
 */
public interface AndroidThreadUtil {
}
