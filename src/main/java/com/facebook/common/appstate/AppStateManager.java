package com.facebook.common.appstate;

/**
 * Knows whether the app is in use; background tasks ask it before they run.
 */
public class AppStateManager {
}
