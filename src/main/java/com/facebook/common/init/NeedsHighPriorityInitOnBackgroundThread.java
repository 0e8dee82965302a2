package com.facebook.common.init;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the inits to run first, off the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedsHighPriorityInitOnBackgroundThread {
}
