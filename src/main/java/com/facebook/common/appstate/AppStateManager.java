package com.facebook.common.appstate;

/**
 * The app state that the bookmark background tasks are handed; it holds nothing.
 */
public class AppStateManager {
}
