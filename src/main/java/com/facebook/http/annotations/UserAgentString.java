package com.facebook.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the User-Agent the app sends.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UserAgentString {
}
