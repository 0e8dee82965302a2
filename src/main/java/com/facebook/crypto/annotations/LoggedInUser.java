package com.facebook.crypto.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the key chain of the logged-in user.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedInUser {
}
