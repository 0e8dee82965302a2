package com.facebook.analytics.logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The executor that analytics work runs on.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnalyticsThreadExecutor {
}
