package com.facebook.base.broadcast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the FbBroadcastManager for broadcasts within the app.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalBroadcast {
}
