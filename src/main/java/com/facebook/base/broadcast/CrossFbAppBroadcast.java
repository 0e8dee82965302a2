package com.facebook.base.broadcast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the FbBroadcastManager for broadcasts between the company's apps.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CrossFbAppBroadcast {
}
