/*
 * Implementers drop the user data they hold when clearUserData is called.
 */
package com.facebook.auth.privacy;

/**
 * Something that holds the user's data and drops it on request.
 */
public interface IHaveUserData {
  void clearUserData();
}
