package com.facebook.base.activity;

/**
 * Statistics of the app's activities.
 */
public class DefaultFbActivityStatistics {
}
