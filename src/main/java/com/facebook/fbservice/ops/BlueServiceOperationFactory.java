package com.facebook.fbservice.ops;

/**
 * Starts the app's background service operations.
 */
public interface BlueServiceOperationFactory {
}
