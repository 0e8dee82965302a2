package com.facebook.analytics.useractions.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the gatekeeper that turns user action recording on.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UserActionsRecorderGK {
}
