package com.facebook.api.feedcache.serde;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the gatekeeper that turns on the wire encoding of cached feed units.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IsInWireGK {
}
