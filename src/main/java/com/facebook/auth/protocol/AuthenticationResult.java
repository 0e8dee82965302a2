package com.facebook.auth.protocol;

/**
 * The result of a login, handed to each auth component.
 */
public class AuthenticationResult {
}
